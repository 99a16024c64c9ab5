package com.melverio.game;

import android.view.MotionEvent;

import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

/**
 * What a scene does each frame and on screen events.
 */
public interface IVisibleComp {

	/** The surface changed; width and height are the world size of the screen. */
	public void onChange(GameContext context, float width, float height);

	public void update(GameContext context);

	public void render(GL10 gl);

	/** x and y are already mapped to world coordinates. */
	public boolean onTouch(float x, float y, MotionEvent event);
}
