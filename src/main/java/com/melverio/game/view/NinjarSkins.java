/*
 * Chooses which of five frame sequences shows the player and computes the tilt angle used to draw
 * it. updateSkin picks the skin from ground contact and slope on each tick. The optional favor
 * sequences are drawn underneath and reset to the main sequence's frame index, so both stay in
 * step. initAnima must run before any drawing or updating, because the arrays start empty.
 */
package com.melverio.game.view;

import com.melverio.game.GameDatas;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frames.FrameSequence;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.Ninjar;
import com.melverio.game.utils.MathUtil;

import javax.microedition.khronos.opengles.GL10;

public class NinjarSkins extends CombineDrawable {
	protected int _skinindex;
	
	public static final int SKIN_FLY = 0; //飞行
	public static final int SKIN_DOWN = 1; //下滑
	public static final int SKIN_RUN = 2; //步法
	public static final int SKIN_SITE = 3; //刹车动作
	public static final int SKIN_STAND = 4; //站立
	

	private FrameSequence[] _skins;
	private FrameSequence[] _favorskins;
	private boolean _landing;
	private boolean _dontfly;
	private boolean _favor;
	private boolean _dontskip;
	
	public NinjarSkins() {
		_skins = new FrameSequence[SKIN_MAX];
		_favorskins = new FrameSequence[SKIN_MAX];
	}
	
	public static final int SKIN_MAX = 5;
	
	public void initAnima(GameContext context , int id){
		
		// Texture ids run on from base: stand at 0, down at 0-1, fly at 2, run at 3-6 and site at
		// 7. The favor set repeats this layout 8 higher with a 10-unit edge gap and reuses the
		// normal stand sequence.
		int base = GameDatas.getNinjarComp(id) <<16;
		_skins[SKIN_DOWN] = NinjarTextureUtil.createDownSequence(context, base, 2, 0.34f , 0.1f, 0);
		_skins[SKIN_RUN] = NinjarTextureUtil.createSequence(context, base + 3, 4, 0.34f, 0.05f);
		_skins[SKIN_FLY] = NinjarTextureUtil.createSequence(context, base + 2, 1, 0.34f, 1f);
		_skins[SKIN_SITE] = NinjarTextureUtil.createSequence(context, base + 7, 1, 0.34f, 1f);
		_skins[SKIN_STAND] = NinjarTextureUtil.createSequence(context, base, 1, 0.34f, 1f);
		
		
		base += 8;
		_favorskins[SKIN_DOWN] = NinjarTextureUtil.createDownSequence(context, base, 2, 0.34f, 0.1f, 10 * 1.0f);
		_favorskins[SKIN_RUN] = NinjarTextureUtil.createSequence(context, base + 3, 4, 0.34f, 0.05f, 10 * 1.0f);
		_favorskins[SKIN_FLY] = NinjarTextureUtil.createSequence(context, base + 2, 1, 0.34f, 1f, 10 * 1.0f);
		_favorskins[SKIN_SITE] = NinjarTextureUtil.createSequence(context, base + 7, 1, 0.34f, 1f, 10 * 1.0f);
		_favorskins[SKIN_STAND] = _skins[SKIN_STAND];
	}
	
	protected void drawComponent(GL10 gl) {

		if(_favor){
			_favorskins[_skinindex].drawing(gl);
		}
		_skins[_skinindex].drawing(gl);
	}
	
	
	
	public float updateSkin(Ninjar n, float radius, boolean onground, float passtime){
		
		int tempskin;
		if(n.isInitOrEnd()){
			_skins[_skinindex].update(passtime);
			if(_favor){
				_favorskins[_skinindex].reset(_skins[_skinindex].getIndex());
			}
			return 0;
		}
		
		if(onground){
			float degree = MathUtil.toDegrees(radius);
			// While landing, the angle moves a third of the gap per tick only while the gap
			// exceeds 90. From 0 toward 180 it goes to 60, then 100, then landing ends, and the
			// next tick jumps to 180.
			if(_landing){
				if(degree - _degree > 90){
					_degree += (degree - _degree) / 3;
				}else{
					_landing = false;
				}
			}else{
				_degree = degree;
			}
			if(n.getGroundRef().isSlopeup() || _dontskip) {
				tempskin = SKIN_RUN;
			}
			else {
				tempskin = SKIN_DOWN;	
			}
		}else{
			
			if(radius >= 0){
				_degree = MathUtil.toDegrees(radius);
			}else{
				// Downward angles are damped by 0.42 with a 15-degree dead zone: -60 degrees gives
				// 25.2, then 10.2, and anything down to about -35.7 gives 0.
				_degree = -MathUtil.toDegrees(radius) * 0.42f;
				if(_degree > 15){
					_degree -= 15;
				}else{
					_degree = 0;
				}
			}
			tempskin = _dontfly ? SKIN_RUN : SKIN_FLY;
		}

		setType(tempskin);
		_skins[_skinindex].update(passtime);
		if(_favor){
			_favorskins[_skinindex].reset(_skins[_skinindex].getIndex());
		}

		return _degree;
	}

	
	public void landing(){
		_landing = true;
	}
	
	public void reset(){
		_skinindex = SKIN_SITE;
		_degree = 0;
		_landing = false;
		_dontfly = false;
		_favor = false;
		_dontskip = false;
	}
	
	public void setSite(){
		_skinindex = SKIN_SITE;
		_degree = 0;
	}
	
	public void setFly(){
		if(_dontfly){
			setType(SKIN_RUN);
		}else{
			setType(SKIN_FLY);
		}
	}
	
	public void setDown(){
		if(_dontskip){
			setType(SKIN_RUN);
		}else{
			setType(SKIN_DOWN);
		}
	}
	
	public void setStand() {
		setType(SKIN_STAND);
	}

	public void setUp(){
		setType(SKIN_RUN);
	}
	
	/**
	 * Restarts the old sequence only on an actual change, so repeated calls with the same skin
	 * keep it playing.
	 */
	private void setType(int i){
		if(_skinindex != i){
			_skins[_skinindex].reset();
		}
		_skinindex = i;
	}
	
	public void setFavor(boolean favor){
		_favor = favor;
	}

	public void setDontskip(boolean dontskip) {
		_dontskip = dontskip;
	}
	
	public float getSkinDegree()
	{
		// The down skin is drawn 20 degrees further than the stored angle.
		return _skinindex == SKIN_DOWN ? _degree + 20 : _degree;
	}

	public void setDontFly(boolean dontfly) {
		_dontfly = dontfly;
		if(dontfly && _skinindex == SKIN_FLY){
			setType(SKIN_RUN);
		}
	}
}
