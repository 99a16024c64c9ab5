/*
 * Orthographic camera whose world units follow a design height. reset sizes the view from
 * Screen._current, keeping _designHeight units across the screen's width in portrait and across
 * its height in landscape, then places the view around a center given as fractions. setup loads
 * that projection and a full-screen viewport, and the mapping methods turn touch pixels into world
 * coordinates.
 */
package com.melverio.game;

import android.content.pm.ActivityInfo;

import javax.microedition.khronos.opengles.GL10;

public class Camera {

	public float _left, _right, _top, _bottom, _near, _far;

	/**
	 * Fractions of the view size: 0 puts the origin at the left or bottom edge, and 0.5 centers
	 * it.
	 */
	private float _centerx, _centery;

	public float _width, _height;

	
	private float _designHeight = 480f;
	
	public Camera(float centerx, float centery, float near, float far){
		_centerx = centerx;
		_centery = centery;
		_near = near;
		_far = far;
		reset();
	}
	
	public Camera(){
		this(0, 0, -1, 1);
	}
	
	public Camera(float centerx, float centery){
		this(centerx, centery, -1, 1);
	}
	
	public void setDesignHeight( float designHeight ){
		_designHeight = designHeight;
		reset();
	}
	

	public void initGL(GL10 gl) {
		
		gl.glClearDepthf(1.0f);																										
		gl.glDisable( GL10.GL_DEPTH_TEST );																							
		
		gl.glEnable(GL10.GL_BLEND);
		// This blend function expects colours already premultiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel( GL10.GL_SMOOTH );

		gl.glClearColor( 0, 0, 0, 0 );																
		gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );							
		gl.glEnable( GL10.GL_POLYGON_SMOOTH_HINT );
		
		
		gl.glHint( GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST );							
	
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	public void setup(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(_left, _right, _bottom, _top, _near, _far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glViewport(0, 0, Screen._current.getWidth(), Screen._current.getHeight());
	}
	
	
	public float getLeft(){
		return _left;
	}
	
	public float getBottom(){
		return _bottom;
	}
	
	private float scaleReciprocal = 1;
	
	public float mappingX(float f ){
		return f * scaleReciprocal + _left;
	}
	
	public float mappingY(float f ){
		// Screen y grows downward, so it is flipped. Example: portrait 720x1280 with design 480
		// gives a scale of 1/1.5 and a height of 853.3, so pixel y 0 maps to 853.3 plus _bottom.
		return _height - f * scaleReciprocal + _bottom;
	}
	
	public float getPointX(float f ){
		return f * _width + _left;
	}
	
	public float getPointY(float f ){
		return f * _height + _bottom;
	}
	
	

	/**
	 * Must run again after the screen size or orientation changes. Example: landscape 800x480 with
	 * design 480 gives param 1, width 800 and height 480.
	 */
	public void reset() {
		int realw = Screen._current.getWidth();
		int realh = Screen._current.getHeight();
		float param;
		if( Screen._current._orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ){
			param = realw / _designHeight;
			scaleReciprocal = 1f / param;
			_width = _designHeight;
			_height = realh / param;
			
		}else if( Screen._current._orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			param = realh / _designHeight;
			scaleReciprocal = 1f / param;
			_width = realw / param;
			_height = _designHeight;
		}
		
		_left = -_width * _centerx;
		_right = _left + _width;
		
		_bottom = _height * -_centery;
		_top = _bottom + _height;
		
	
	}


	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}
	
}
