/*
 * Holds one island's ground heights and draws its props and ornaments. load copies the main
 * points, optionally followed by slope points, into a fixed buffer, records for each point whether
 * the ground rose, and hands property data to PropertyManager. findSurfaceParam then interpolates
 * height, angle and rise flag at a given x. bindGround passes slices of the buffer to the near and
 * far GroundDrawables, and update spawns ornaments across the visible range before advancing the
 * props. Positions inside the island are relative to _startx, and world positions add the screen
 * offset.
 */
package com.melverio.game.model;

import android.util.FloatMath;

import com.melverio.game.dataacc.BitArray;
import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.model.map.PropertyManager;
import com.melverio.game.theme.Rnament;
import com.melverio.game.theme.Theme;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.GroundDrawable;
import com.melverio.game.view.MapDrawable;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Island implements IDrawAble{
	private float[] _surfaces;
	protected float _startx;
	private float _nextRnamentX;
	private float _endRnamentX;
	/**
	 * One bit per point: 1 when its height is above the previous point's, 0 when below, and equal
	 * heights repeat the last bit.
	 */
	private BitArray _slope;
	/**
	 * Count of main points; indices from here up to _points hold slope points, which the non-split
	 * bindGround does not pass to the far layer.
	 */
	private int _mainpoints;
	protected float _screenoffset;
	private PropertyManager _props;
	private int _points;
	
	public Island(GameContext context){
		// Both buffers are sized ISLANDS_LEN, so main plus slope points above that make the
		// arraycopy throw.
		_surfaces = new float[MapFactory.ISLANDS_LEN];
		_slope = new BitArray(MapFactory.ISLANDS_LEN);
		_props = new PropertyManager(context);
	}
	
	public void load(float startx, float[] points, float[] slope, ByteBuffer props, float slopestart, ByteBuffer slopeprops){
		_startx = startx;
		System.arraycopy(points, 0, _surfaces, 0, points.length);
		_mainpoints = points.length;
		System.arraycopy(slope, 0, _surfaces, _mainpoints, slope.length);
		_points = _mainpoints + slope.length;
		float starty = 0f;
		int pres = 0;
		// Example: heights 0, 5, 5, 3 give bits 0, 1, 1, 0, because the first point is compared
		// against 0.
		for(int i = 0; i < _points; i++){
			if(_surfaces[i] == starty){
				_slope.set(i, pres);
			}else{
				pres = _surfaces[i] > starty ? 1 : 0;
				_slope.set(i, pres);
			}
			starty = _surfaces[i];
		}
		_props.reset(startx);
		_props.load(props, slopestart, slopeprops, this);
	}
	
	public void setRnamentRange(float normalend){
		_nextRnamentX = 0;
		_endRnamentX = normalend;
	}
	
	public void load(float[] points, float startx){
		_startx = startx;
		System.arraycopy(points, 0, _surfaces, 0, points.length);
		_mainpoints = _points = points.length;
		float starty = 0f;
		int pres = 0;
		for(int i = 0; i < _points; i++){
			if(_surfaces[i] == starty){
				_slope.set(i, pres);
			}else{
				pres = _surfaces[i] > starty ? 1 : 0;
				_slope.set(i, pres);
			}
			starty = _surfaces[i];
		}
		_props.reset(startx);
	}

	public void findSurfaceParam(float x, GroundParam gparam) {
		int start = (int)(x / GroundDrawable.MAP_X_INTERVAL);
		// From the last point onward there is no segment to interpolate, so the last height is
		// used with angle 0. Example: x at 2.5 intervals gives start 2 and height s[2] + 0.5 *
		// (s[3] - s[2]).
		if(start >= _points - 1){
			gparam.setSurface(_surfaces[_points - 1], 0);
			gparam.setSlopeup(_slope.get(_points - 1) == 1);
		}else{
			if(start < 0){
				start = 0;
			}
			float deltay = _surfaces[start + 1] - _surfaces[start];
			gparam.setSurface(_surfaces[start] + ((x / GroundDrawable.MAP_X_INTERVAL) - start) * deltay, MathUtil.getRadianX(0f, 0f, GroundDrawable.MAP_X_INTERVAL, deltay));
			gparam.setSlopeup(_slope.get(start) == 1);
		}
	}	
	
	public void bindGround(GroundDrawable ground, GroundDrawable far, float[] farend){
		ground.bind(_surfaces, _points);
		far.bind(_surfaces, _mainpoints, farend, 2000);
		ground.setStartx(_startx, _screenoffset);
		far.setStartx(_startx, _screenoffset);
	}
	
	
	public void bindGround(GroundDrawable ground, GroundDrawable far, float[] farend, float split, float thickness){
		// p is the point at or left of split, and startx snaps to it so both drawables begin on a
		// point boundary; once p is past the main points, the far layer draws only from farend,
		// offset by the main point count.
		int p = (int) FloatMath.floor((split - _startx) / GroundDrawable.MAP_X_INTERVAL);
		float startx = _startx + p * GroundDrawable.MAP_X_INTERVAL;
		
		ground.bind(_surfaces, p, _points - p);
		
		if(p >= _mainpoints){
			p = p - _mainpoints;
			far.bind(farend, p, farend.length - p, thickness);
		}else{
			far.bind(_surfaces, p, _mainpoints - p, farend, thickness);
		}

		ground.setStartx(startx, _screenoffset);
		far.setStartx(startx, _screenoffset);
	}

	public PropertyManager getPropMgr(){
		return _props;
	}
	
	public void update(float stride, MapDrawable map, Theme theme){
		float worldx = getWorldStartX();
		// The view edges are turned into island-relative x, the same space used by the ornament
		// cursor and the props.
		float start = map.getViewStart() - worldx;
		float end = map.getViewEnd() - worldx;
		randomRnament(start, end, theme);
		_props.update(stride, start, end);
	}
	
	public void randomRnament(MapDrawable map, Theme theme){
		float worldx = getWorldStartX();
		float start = map.getViewStart() - worldx;
		float end = map.getViewEnd() - worldx;
		randomRnament(start, end, theme);
	}
	
	public void randomRnament(float left, float right, Theme theme){
		// Stops once the view's right edge passes the range end set by setRnamentRange. Otherwise
		// it places ornaments 300 to 600 units apart, in island-relative x, until the cursor
		// reaches the right edge.
		if(right > _endRnamentX){ //finished
			return;
		}
		while(_nextRnamentX < right){
			float step = RandomUtil.randomRange(300, 600);
			_nextRnamentX += step;
			Rnament element = theme.randomElement(_nextRnamentX, this);
			_props.addRnament(element);
		}
	}
	
	public float getWorldStartX(){
		return _startx + _screenoffset;
	}
	
	public void updateProps(Ninjar ninjar) {
		_props.actProperties(ninjar);	
	}
	
	public float getScreenoffset() {
		return _screenoffset;
	}

	public void setScreenoffset(float screenoffset) {
		_screenoffset = screenoffset;
	}
	
	
	@Override
	public void drawing(GL10 gl) {
		_props.drawing(gl);
	}

	public void setup(GameContext context, MapDrawable camera, float offsety) {
		camera.setupProperties(_props, _screenoffset, offsety);
	}

	public void drawingFar(GL10 gl) {
		
	}

	public void drawingNear(GL10 gl) {
		
	}
}
