package com.melverio.game.utils;

import com.melverio.game.drawable.frame.ColorFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class GLUtilities {

	/**
	 * A direct buffer in native byte order, as glVertexPointer and glTexCoordPointer read them.
	 */
	public static ByteBuffer createBuffer(int bytes) {
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Clips what is drawn next to the shape of mask, through the stencil buffer, until
	 * disableMask. The mask itself leaves no colour.
	 */
	public static void enableMask(GL10 gl, ColorFrame mask) {
		gl.glClearStencil(0);
		gl.glClear(GL10.GL_STENCIL_BUFFER_BIT);
		gl.glEnable(GL10.GL_STENCIL_TEST);
		gl.glStencilFunc(GL10.GL_ALWAYS, 1, 1);
		gl.glStencilOp(GL10.GL_REPLACE, GL10.GL_REPLACE, GL10.GL_REPLACE);
		gl.glColorMask(false, false, false, false);
		mask.drawing(gl);
		gl.glColorMask(true, true, true, true);
		gl.glStencilFunc(GL10.GL_EQUAL, 1, 1);
		gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
	}

	public static void disableMask(GL10 gl) {
		gl.glDisable(GL10.GL_STENCIL_TEST);
	}
}
