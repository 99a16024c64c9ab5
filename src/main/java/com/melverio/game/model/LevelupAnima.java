/*
 * Moves the Ninjar through a timed transition along two cubic Bezier curves: one carries the model
 * from its start by rangex and rangey, the other raises the ground bottom by rangeb. reset fixes
 * the start x and start time. Each update maps elapsed seconds to a percent, positions the model,
 * sets its bottom and eases its radius to 0. Once the duration has passed, it snaps to the end
 * state and reports the overshoot.
 */
package com.melverio.game.model;

import com.melverio.game.utils.MathUtil;

public class LevelupAnima {
	
	private BezierLine _modelcurve;
	private BezierLine _bottomcurve;
	private float _starty;
	private float _bstart;

	private float _rangex;
	private float _rangey;
	private float _rangeb;
	private float _tan;
	private float _time;

	private float _startx;
	private float _current;
	private boolean _finish;
	private float _percent;
	private long _starttime;
	private float _screenoffset;
	
	public LevelupAnima(float starty, float bstart, float rangex, float rangey, float rangeb, float tan, float time) {
		_modelcurve = new BezierLine();
		_modelcurve.setNode(0, 0, 0);
		float param = 0.5f;
		// The two inner nodes lie on a line of slope tan from the origin, at half and at full
		// rangey, so the curve leaves at that angle before running flat to rangex.
		_modelcurve.setNode(1, rangey / tan * param, rangey * param);
		_modelcurve.setNode(2, rangey / tan, rangey);
		_modelcurve.setNode(3, rangex, rangey);
		
		_bottomcurve = new BezierLine();
		_bottomcurve.setNode(0, 0, 0);
		_bottomcurve.setNode(1, rangeb / tan, rangeb);
		_bottomcurve.setNode(2, rangeb / tan, rangeb);
		_bottomcurve.setNode(3, rangex, rangeb);
		
		_starty = starty;
		_bstart = bstart;
		
		
		_rangex = rangex;
		_rangey = rangey;
		_rangeb = rangeb;
		_tan = tan;
		_time = time;
	}	
	
	public static LevelupAnima createAnima(){
		// With these values the end y is -812.7903 + 887.7903 - (-1165 + 240) = 75 + 925 = 1000;
		// -1165 is also the bottom GroundReffer.updateRaw sets past the ground's end.
		return new LevelupAnima(-812.7903f, -1165, 2500, 887.7903f, 240, Ninjar.ANIMA_TAN, 2);
	}
	
	public void reset(float startx, long starttime){
		_startx = startx;
		_current = 0;
		_finish = false;
		_percent = 0f;
		_starttime = starttime;
	}

	public float update(Ninjar ninjar, long time) {
		float remaining = 0;
		_current = (time - _starttime) / 1000f;
		// The end y is taken relative to the final bottom because the bottom is reset to 0 in the
		// same step. Example: with a 2 second duration, an update at 2.3 seconds returns 0.3.
		if(_current >= _time){
			_finish = true;
			_percent = 1;
			float endy = _starty + _rangey - (_bstart + _rangeb);
			ninjar.setRadius(0);
			ninjar.setModelPosition(_startx + _rangex, endy);
			ninjar.getGroundRef().setBottom(0);
			remaining =  _current - _time;
		}else{
			_percent = _current / _time;
			float[] mpos = _modelcurve.getPoint(_percent);
			ninjar.setModelPosition(_startx + mpos[0], _starty + mpos[1]);
			float[] bpos = _bottomcurve.getPoint(_percent);
			ninjar.getGroundRef().setBottom(_bstart + bpos[1]);
			// The radius goes from Ninjar.ANIMA_RADIAN to 0 as the percent runs from 0 to 1.
			ninjar.setRadius(MathUtil.mapLinear(_percent, Ninjar.ANIMA_RADIAN, 0));
		}
		return remaining;
	}

	public boolean isFinished() {
		return _finish;
	}

	public float getPercent() {
		return _percent;
	}

	/**
	 * Takes milliseconds, while setLastingF takes seconds directly.
	 */
	public void setLasting(long time) {
		_time = time / 1000f;
	}
	
	public void setLastingF(float time) {
		_time = time;
	}

	public void setOffset(float screenoffset) {
		_screenoffset = screenoffset;
		
	}
}
