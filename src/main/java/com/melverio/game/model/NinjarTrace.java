/*
 * Holds the latest motion segment in six floats: start x and y, end x and y with y shifted by a
 * fixed offset, then start y minus end y and end x minus start x. The get methods return -1, 0 or
 * 1 for a coordinate below, inside or above the segment's span.
 */
package com.melverio.game.model;

public class NinjarTrace {

	private float[] _points = new float[6];
	private float _offsety;

	public NinjarTrace(float offsetY) {
		_offsety = offsetY;
	}

	/**
	 * Same layout as reset, filled from two motion points; getPoints returns this live array, not
	 * a copy.
	 */
	public void refresh(MotionPoint last, MotionPoint current) {
		_points[0] = last.getX();
		_points[1] = last.getY() + _offsety;
		_points[2] = current.getX();
		_points[3] = current.getY() + _offsety;
		_points[4] = _points[1] - _points[3];
		_points[5] = _points[2] - _points[0];
	}
	
	public void reset(float x1, float y1, float x2, float y2){
		_points[0] = x1;
		_points[1] = y1 + _offsety;
		_points[2] = x2;
		_points[3] = y2 + _offsety;
		_points[4] = _points[1] - _points[3];
		_points[5] = _points[2] - _points[0];
	}
	
	public float[] getPoints() {
		return _points;
	}
	
	
	public String toString(){
		return "trace: {\n" +
				"\tx1:"+_points[0] +", y1:"+ _points[1] +"\n" +
				"\tx2:"+_points[2] +", y2:"+ _points[3] +"\n" +
				"\tvx:"+_points[4] +", vy:"+ _points[5] +"\n}";
	}

	public int getPositionX(float worldx) {
		int rs = 0;
		if (worldx < _points[0]){
			rs = -1;
		} else if (worldx > _points[2]){
			rs = 1;
		}
		return rs;
	}
	/**
	 * Orders the two y values first, so the result is the same whichever way the segment runs.
	 */
	public int getPositionY(float worldy) {
		int rs = 0;
		if (_points[1] < _points[3]){ // down 
			
			if (worldy < _points[1]){
				rs =  -1;
			} else if (worldy > _points[3]){
				rs =  1;
			}
		} else {
			if (worldy < _points[3]){
				rs =  -1;
			} else if (worldy > _points[1]){
				rs =  1;
			}
		}
		return rs;
	}

	public float getLastX() {
		return _points[0];
	}

	public float getCurrentX() {
		return _points[2];
	}

	public void testPrint() {
	}

}
