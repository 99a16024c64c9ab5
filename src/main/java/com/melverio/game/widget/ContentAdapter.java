package com.melverio.game.widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Rows of a table: how many, how tall each is, how to draw one and where its touches go.
 */
public interface ContentAdapter {

	public int getSize();

	public float getRange(int element);

	public void drawElement(GL10 gl, int element);

	// touchtype: the MotionEvent action
	public void onTouch(int element, float x, float y, int touchtype);
}
