/*
 * Anything that draws itself through the given GL10 context.
 */
package com.melverio.game.drawable;

import javax.microedition.khronos.opengles.GL10;

public interface IDrawAble {

	public void drawing(GL10 gl);
}
