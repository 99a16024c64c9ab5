/*
 * Turns the character's height above the ground bottom into a compressed drawn height and two
 * scale factors, and keeps two flags for the landing logic. Ninjar calls map or mapAnimation once
 * a frame. mapAnimation always uses the logarithmic branch, while map uses it only above 380. The
 * height flag stays set until clearHeightFlag or reset, and the slope-change flag is recomputed on
 * every call.
 */
package com.melverio.game.model;

public class NinjarPositions {
	private float _bottom;
	private float _height;
	private float _mappedheight;
	private float _scale;
	private float _gscaleparam;
	
	private float _ninjarscale;
	
	private boolean _slopechange;
	private boolean _slopeup;
	
	private boolean _enoughHeight;
	
	
	/**
	 * mapHeight(x) is 190 times log base 8 of (500 + x); CURVE_0 = mapHeight(0), about 567.9, so
	 * the curve adds 0 at the 380 limit.
	 */
	private final static float BASE_LOG = (float)Math.log(8);
	
	private final static float HEIGHT_LIMIT = 380;
	private final static float MAP_HEIGHT = 304;	
	private final static float SCALE = 0.2F;
	
	private final static float CURVE_0 = mapHeight(0);
	
	
	private static float mapHeight (float x) {
		return (float) Math.log(500+x) / BASE_LOG * 190;
	}
	
	
	/**
	 * Below 380 the scale falls linearly from 1 at the surface to 0.8 at the limit. Above it, the
	 * mapped height is 304 plus the log curve's growth. The two branches meet because 380 * 0.8 =
	 * 304.
	 */
	public void map (GroundReffer ground,float y) {
		_bottom = ground.getBottom();
		float surface = ground.getY() - _bottom;
		
		_height = y - _bottom;
		
		if (_height > HEIGHT_LIMIT){
			_mappedheight = MAP_HEIGHT + (mapHeight(_height - HEIGHT_LIMIT) - CURVE_0);			
			_scale =  _mappedheight / _height;
		} else {
			_scale = 1 - SCALE * (_height - surface)/(HEIGHT_LIMIT - surface ) ;
			_mappedheight = _height * _scale ;
		}
		
		_ninjarscale = mapNinjarAnimation(_scale);
		
		// Sticky: once more than 100 above the surface it stays true until cleared.
		if (_height - surface > 100) {
			_enoughHeight = true;
		}
		
		checkSlopeChange(ground.isSlopeup());
	}
	
	public void mapAnimation (GroundReffer ground, float y){
		_bottom = ground.getBottom();
		float surface = ground.getY() - _bottom;
		
		_height = y - _bottom;
		
		float curve = mapHeight(_height - HEIGHT_LIMIT) - CURVE_0;			
		
		_mappedheight = MAP_HEIGHT + curve;
		
		_scale =  _mappedheight / _height;
		
		_ninjarscale = mapNinjarAnimation(_scale);
		
		if (_height - surface > 100) {
			_enoughHeight = true;
		}
		
		checkSlopeChange(ground.isSlopeup());
	}
	
	/**
	 * True only on the call where the ground switches from slope up to not up.
	 */
	private void checkSlopeChange(boolean slopeup) {
		if (slopeup != _slopeup && slopeup == false){ //slope down
			_slopechange = true;
		} else {
			_slopechange = false;
		}		
		_slopeup = slopeup;
	}
	
	public void reset() {
		_enoughHeight = false;
		_slopechange = false;
	}
	
	public boolean isSlopeChange() {
		return _slopechange;
	}
	
	
	public void clearHeightFlag() {
		_enoughHeight = false;	
	}
	
	public void clearSlopeChange() {
		_slopechange = false;
	}
	
	public boolean wasEnoughHeight() {
		return _enoughHeight;
	}
	
	/**
	 * Keeps 90% of the shrink, for example a scale of 0.8 becomes 0.82.
	 */
	private float mapNinjarAnimation(float scale){
		return 1 - (1 - scale) * 0.9f;
	}

	public float getBottom() {
		return _bottom;
	}

	public void setBottom(float bottom) {
		_bottom = bottom;
	}

	public float getHeight() {
		return _height;
	}
	
	public float getMappedHeight() {
		return _mappedheight;
	}

	public float getScale() {
		return _scale;
	}

	public void setScale(float scale) {
		_scale = scale;
	}

	public float getGscaleparam() {
		return _gscaleparam;
	}

	public void setGscaleparam(float gscaleparam) {
		_gscaleparam = gscaleparam;
	}

	public void setNinjarScale(float scale) {
		_ninjarscale = scale;
	}


	public float getNinjarScale() {
		return _ninjarscale;
	}
}
