/*
 * Holds a point's position, velocity components, scalar speed, angle and timestamp, plus the last
 * touch state. The components and the stored speed are set separately: calcResultantSpeed only
 * computes the magnitude, which setResultantSpeed or setSpeed must then store.
 */
package com.melverio.game.model;

import android.util.FloatMath;

public class MotionPoint {
	private long _time;
	private float _speedx;
	private float _speedy;
	private float _x, _y;
	private float _speed;
	private float _radius;
	private boolean _keeptouch;
	public MotionPoint() {
		
	}
	
	/**
	 * Leaves the scalar speed, time and touch state unchanged.
	 */
	public void set(float x, float y, float speedx, float speedy, float radius) {
		_x = x;
		_y = y;
		_speedx = speedx;
		_speedy = speedy;
		_radius = radius;
	}
	
	/**
	 * Returns true when the touch state differs from the one stored by the previous call, then
	 * stores the new state.
	 */
	public boolean isUserAct(boolean kp){
		boolean res = _keeptouch ^ kp;
		_keeptouch = kp;
		return res;
	}

	public void setPosition(float modelx, float modely) {
		_x = modelx;
		_y = modely;
		
	}
	
	public void setTime(long time){
		_time = time;
	}

	public void setRadius(float r) {
		_radius = r;
		
	}
	
	@Override
	public String toString() {
		return "point {\n\tx:" + _x + ", y:" + _y + "\n\tspx:" + _speedx + ", spy:" + _speedy + ", speed:" + _speed + "\n\tradius:" + _radius + ", time:" + _time + "\n}";
	}

	public void setTouch(boolean keeptouch) {
		_keeptouch = keeptouch;
	}

	public boolean isKeepTouch() {
		return _keeptouch;
	}
	
	/**
	 * Example: components 3 and 4 give 5; _speed is left unchanged.
	 */
	public float calcResultantSpeed() {
		return FloatMath.sqrt(_speedx * _speedx + _speedy * _speedy);
	}

	public void setResultantSpeed(float speed) {
		_speed = speed;		
	}

	public float getRadius() {
		return _radius;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public long getTime() {
		return _time;
	}

	public float getSpeed() {
		return _speed;
	}

	public float getSpeedX() {
		return _speedx;
	}

	public float getSpeedY() {
		return _speedy;
	}

	public void setSpeed(float speed) {
		_speed = speed;
	}

	public void setSpeedAll(float speedx, float speedy, float speed) {
		_speedx = speedx;
		_speedy = speedy;
		_speed = speed;
	}

	/**
	 * Splits r along the stored radius angle: angle 0 gives speedx r and speedy 0.
	 */
	public void initwithResultantSpeed(float r) {
		_speedx = FloatMath.cos(_radius) * r;
		_speedy = FloatMath.sin(_radius) * r;
	}

	public void setSpeed(float speedx, float speedy) {
		_speedx = speedx;
		_speedy = speedy;
	}
}
