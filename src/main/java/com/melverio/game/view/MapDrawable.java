/*
 * Positions and draws the ground layers around the player. A camera setup call records the world
 * x, ground bottom and scale, derives the visible world range and configures the near and far
 * GroundDrawable pairs. The bind calls attach island geometry to those pairs and choose which pair
 * is main and which is the tail. Other view code asks for screen positions through the same camera
 * state. onChange must run before any camera setup, because the view range divides the screen
 * width, and a bind call must run before drawing, because the main layers start out null.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.AbstractDrawable;
import com.melverio.game.drawable.frame.ColorFrame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.Island;
import com.melverio.game.model.MapFactory;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarPositions;
import com.melverio.game.model.map.PropertyManager;
import com.melverio.game.textures.Texture;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class MapDrawable{

	/**
	 * Far-layer vertical offset at scale 1; getFarOffset multiplies it by the ground scale, so at
	 * scale 0.5 the far layer is shifted by 40.
	 */
	public static final float FAR_OFFSETY = 80.0f;
	/**
	 * Screen x where the camera's world x is drawn; the player is placed here and every
	 * world-to-screen conversion is measured from it.
	 */
	private float _balancex = 240.0f;

	private GameContext _context;

	private GroundDrawable _main;
	private GroundDrawable _tail;
	private GroundDrawable _short;
	private GroundDrawable _shortfar;
	
	
	private GroundDrawable _long;
	private GroundDrawable _longfar;
	private float[] _farend;

	private boolean _drawtail;
	
	private float _screenwidth;
	private float _screenscale;

	private float _x;
	private float _bottom;
	private float _viewstart;
	private float _viewend;
	private float _groundscale;
	private float _ninjarscale;
	
	private float _animaoffset;
	
	private int _island;
	private ColorFrame _mask;
	
	
	public MapDrawable(GameContext context) throws IOException{
		_context = context;
		_farend = GroundManager.loadPoints(context.getAssets(), "map/farend");

		// The short pair only ever serves as the tail during a level-up; main is the long pair in
		// every bind call and in arrive.
		_short = new GroundDrawable(400);
		_shortfar = new GroundDrawable(400);
		
		_long = new GroundDrawable(MapFactory.ISLANDS_LEN);
		_longfar = new GroundDrawable(MapFactory.ISLANDS_LEN);
		
		_mask = new ColorFrame(800, 480, 0x33000000);
	}
	
	/**
	 * Widths above 800 scale proportionally and narrower ones keep 1, so width 1200 gives scale
	 * 1.5 and an anima offset of 2500 * 0.5 = 1250, while width 800 or less gives offset 0.
	 */
	public void onChange(float width){
		_screenwidth = width;
		_screenscale = _screenwidth > 800 ? _screenwidth / 800 : 1;
		
		_animaoffset = 2500 * (_screenscale - 1);
		
		_mask.setSize(width, 480);
	}
	

	public void setupCamera(int island, Ninjar ninjar){
		
		NinjarPositions pos = ninjar.getPositions();
		float bottom = pos.getBottom();
		float scale = pos.getScale();
		_x = ninjar.getWorldX();
		_island = island;
		_bottom = bottom;
		_groundscale = scale;
		_ninjarscale = pos.getNinjarScale();
		
		// With x 1000, scale 0.5 and width 800, viewstart = 1000 - 480 = 520 and viewend = 520 +
		// 1600 = 2120.
		_viewstart = _x - _balancex / scale;
		_viewend = _viewstart + _screenwidth / scale;
		

		_long.setup(_x, bottom, _balancex, 0, scale);
		_long.setDrawRange(_viewstart, _viewend - _viewstart);
		
		// The far layer shrinks faster than the ground: scale 1 gives 0.4 and scale 0.5 gives
		// 0.275, and its draw range divides by that smaller factor.
		float farscale = 0.4f - 0.25f * (1- scale);
		_longfar.setup(_x, getFarFromY(ninjar), _balancex, getFarOffset(ninjar), farscale);
		_longfar.setDrawRange(_x - _balancex / farscale, _screenwidth / farscale);
		
		// The player stays at the screen anchor while the ground moves under it.
		ninjar.setPosition(_balancex, 0);
	}
	
	/**
	 * Same camera as setupCamera but from explicit values; the ninjar scale equals the ground
	 * scale and the far layer sits at world y 0.
	 */
	public void setupCameraEnd(int island, float x, float groundy, float scale){
		
		_x = x;
		_island = island;
		_bottom = groundy;
		_groundscale = scale;
		_ninjarscale = scale;
		
		_viewstart = _x - _balancex / scale;
		_viewend = _viewstart + _screenwidth / scale;
		

		_long.setup(_x, groundy, _balancex, 0, scale);
		_long.setDrawRange(_viewstart, _viewend - _viewstart);
		
		float farscale = 0.4f - 0.25f * (1 - scale);
		_longfar.setup(_x, 0, _balancex, getFarOffset(scale), farscale);
		_longfar.setDrawRange(_x - _balancex / farscale, _screenwidth / farscale);
	}

	private float getFarOffset(Ninjar ninjar) {
		return FAR_OFFSETY * ninjar.getPositions().getScale() ;
	} 
	
	private float getFarOffset(float scale) {
		return FAR_OFFSETY * scale ;
	} 
	
	private float getFarFromY(Ninjar ninjar) {
		return 0;
	}
	
	
	/**
	 * The short pair shows the island being left at the player's bottom, and the long pair shows
	 * the next island over the same view range but with a shifted bottom.
	 */
	public void setupLevelupCamera(int island, Ninjar ninjar){
		
		NinjarPositions pos = ninjar.getPositions();
		float bottom = pos.getBottom();
		float scale = pos.getScale();
		_x = ninjar.getWorldX();
		_island = island;
		_bottom = bottom;
		_groundscale = scale;
		_ninjarscale = pos.getNinjarScale();

		_viewstart = _x - _balancex / scale;
		_viewend = _viewstart + _screenwidth / scale;
		
		//prev ground
		_short.setup(_x, bottom, _balancex, 0, scale);
		_short.setDrawRange(_viewstart, _viewend - _viewstart);
		
		float farscale = 0.4f - 0.25f * (1 - scale);
		float farbegin = _x - _balancex / farscale;
		float farwidth =  _screenwidth / farscale;
		_shortfar.setup(_x, getFarFromY(ninjar), _balancex, getFarOffset(ninjar), farscale);
		_shortfar.setDrawRange(farbegin, farwidth);

		//next ground
		_long.setup(_x, bottom - -1165f - 240f, _balancex, 0f, scale);
		_long.setDrawRange(_viewstart, _viewend -_viewstart);
		
		
		_longfar.setup(_x, getFarFromY(ninjar), _balancex, getFarOffset(ninjar), farscale);
		_longfar.setDrawRange(farbegin, farwidth);
		
		ninjar.setPosition(_balancex, 0);
	}
	
	public void setupProperties(PropertyManager pm, float x, float y){
		pm.setup(_x - x, _bottom - y, _balancex, 0, _groundscale);
	}
	/**
	 * A point at the camera's x lands on screen x 240, and one 100 units to the left at scale 0.5
	 * lands on 240 - 50 = 190.
	 */
	public void setupDrawable(AbstractDrawable d, float x, float y){
		d.setScale(_groundscale);
		d.setPosition(_balancex - (_x - x) * _groundscale, -(_bottom - y) * _groundscale);
	}
	public float getViewStart(){
		return _viewstart;
	}
	public float getViewEnd(){
		return _viewend;
	}
	
	public float getX(){
		return _x;
	}
	
	/**
	 * World x = camera x + 100 at scale 0.5 gives 240 + 50 = 290.
	 */
	public float getScreenPosX(float x){
		return (x - _x)* _groundscale + _balancex;
	}
	
	/**
	 * For an island difference outside -1..1, gapy stays 0 and the result is 0.
	 */
	public float getScreenPosY(int island, float y){
		float gapy = 0;
		switch(island - _island){
		case -1:
			gapy = y - -1165f - 240f - _bottom;
			break;
		case 0:
			gapy = y - _bottom;
			break;
		case 1:
			gapy = y + -1165f + 240f - _bottom;
			break;
		}
		return gapy * _groundscale;
	}
	
	/**
	 * A replay is hidden when it is more than 100 behind viewstart, or when its silk end is more
	 * than 100 past viewend. A visible replay still counts as off screen while its own x is past
	 * viewend + 100.
	 */
	public void setupReplay(int island, Ninjar replay){
		
		float worldx = replay.getWorldX();
		
		if(worldx < _viewstart - 100){
			replay._visible = false;
			replay.setInscreen(false);
		}else{
			float silkstart = replay.getSilkEnd();
			if(silkstart > _viewend + 100){
				replay._visible = false;
				replay.setInscreen(false);
			}else{
				if(worldx > _viewend + 100){
					replay.setInscreen(false);
				}else{
					replay.setInscreen(true);
				}
				replay._visible = true;
				
				NinjarPositions replaynp = replay.getPositions();
				// A replay is never drawn larger than the player's ninjar scale; gscaleparam
				// stores the camera scale relative to the replay's own scale.
				if(replaynp.getNinjarScale() > _ninjarscale){
					replaynp.setNinjarScale(_ninjarscale);
				}
				replay.setPosition(getScreenPosX(worldx), getScreenPosY(island, replaynp.getBottom()));
				replaynp.setGscaleparam(_groundscale / replaynp.getScale());
				
			}
		}
	}
	
	public float getScreenCenter(){
		return _balancex;
	}
	
	/**
	 * With a tail, the old far layer goes first, then the new far layer and the mask, and the old
	 * near ground last so it sits over the mask.
	 */
	public void drawingFar(GL10 gl){
		if(_drawtail){
			_tailfar.drawing(gl);
			_mainfar.drawing(gl);
			_mask.drawing(gl);
			_tail.drawing(gl);
		}else{
			_mainfar.drawing(gl);
			_mask.drawing(gl);
		}
	}
	
	public void drawingNear(GL10 gl){
		_main.drawing(gl);
	}
	
	
	private GroundDrawable _mainfar;
	private GroundDrawable _tailfar;
	
	public void setDrawtail(boolean drawtail){
		_drawtail = drawtail;
	}
	
	public void bindIsland(GroundManager gm, int index){
		Island island = gm.findIsland(index);
		island.bindGround(_long, _longfar, _farend);
		_main = _long;
		_mainfar = _longfar;
		_drawtail = false;
	}
	
	/**
	 * The island being left is bound to the short pair with two extra limits, and the next island
	 * to the long pair, which becomes main.
	 */
	public void bindLevelup(GroundManager gm, int index){
		gm.findIsland(index).bindGround(_short, _shortfar, _farend, gm.getGroundLeave(index)-400, 3000);
		gm.findIsland(index + 1).bindGround(_long, _longfar, _farend);
		_main = _long;
		_mainfar = _longfar;
		
		_tail = _short;
		_tailfar = _shortfar;
		_drawtail = true;
	}
	
	
	public void arrive(){
		_main = _long;
		_mainfar =_longfar;
		_drawtail = false;
	}
	
	public void setTexture(Texture texture) {
		_short.setTexture(texture);
		_shortfar.setTexture(texture);
		
		_long.setTexture(texture);
		_longfar.setTexture(texture);
	}

	public float getAnimaoffset() {
		return _animaoffset;
	}
	
	public float getPreEndY(){
		return _short.toWorldY(-812.7903f);
	}
	
	public float getPreEndY(float y){
		return _short.toWorldY(y);
	}
	
	public float getGroundScale(){
		return _groundscale;
	}
	
}
