/*
 * Draws geometry kept in one interleaved ByteBuffer. Each vertex record holds, in a fixed order,
 * an optional position, texture coordinate and color, chosen by a bit mask. Subclasses fill
 * _glbuffer, _buffermask, _stride, _drawtype and _points. drawing applies the layout transform and
 * binds the texture, and drawBuffer points GL at each field that is present.
 */
package com.melverio.game.particle;

import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.drawable.LayoutSupport;
import com.melverio.game.textures.Texture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MixDrawable extends LayoutSupport implements IDrawAble {

	public final static int VERTEX_BYTES = 12;
	public final static int TEX_BYTES = 8;
	public final static int COLOR_BYTES = 16;
	
	/**
	 * Mask bits: vertex is 1, texture is 2, color is 4.
	 */
	public final static int GL_VERTEX = getMask(0);
	public final static int GL_TEX = getMask(1);
	public final static int GL_COLOR = getMask(2);
	
	
	
	protected ByteBuffer _glbuffer;
	protected Texture _texture;
	protected int _buffermask;
	protected int _points;
	protected int _drawtype;
	protected int _stride;

	
	
	private static int getMask(int bit){
		return 1 << bit;
	}
	
	public void drawing(GL10 gl) {
		
		if(!_visible){
			return;
		}
		
		boolean usealpha = false;
		// Alpha is applied by setting all four color channels to _alpha, and the color is reset to
		// opaque white after drawing.
		if (_alpha != 1) {
			usealpha = true;
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		}
		
		gl.glPushMatrix();

		// GL applies these to vertices in reverse order: offset first, then rotation about z, then
		// scale, then the final translation.
		gl.glTranslatef(_x, _y, _z);
		
		if ((_scalex != 1) || (_scaley != 1)) {
			gl.glScalef(_scalex, _scaley, 1f);
		}
		
		if(_degree != 0){
			gl.glRotatef(_degree, 0, 0f, 1f);					
		}
		gl.glTranslatef(_offsetx, _offsety, 0);

		_texture.bind(gl);
		drawBuffer(gl, _glbuffer, _buffermask, _stride, _drawtype, _points);
		
		gl.glPopMatrix();
		
		if (usealpha) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	
	public static void drawBuffer(GL10 gl, ByteBuffer glbuffer, int mask, int stride, int type, int point){
		int offset = 0;
		boolean usecolor = false;
		//buffer format:
		//vertex(facultative)-tex(facultative)-color(facultative) mix
		if((GL_VERTEX & mask) > 0) {
			// Each pointer starts at the buffer's current position, so position is moved to the
			// field's byte offset before each call. All fields share the same stride.
			glbuffer.position(offset);
			gl.glVertexPointer(3, GL10.GL_FLOAT, stride, glbuffer);
			offset += VERTEX_BYTES;
		}
		
		if((GL_TEX & mask) > 0) {
			glbuffer.position(offset);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, stride, glbuffer);
			offset += TEX_BYTES;
		}
		
		if((GL_COLOR & mask) > 0) {
			usecolor = true;
			glbuffer.position(offset);
			// Only the color array is enabled and disabled here; the vertex and texture client
			// states must already be enabled by the caller.
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, stride, glbuffer);
			offset += COLOR_BYTES;
		}
		glbuffer.position(0);
		gl.glDrawArrays(type, 0, point);
		if(usecolor){
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}
	
	/**
	 * Returns the record size in bytes for a mask; for example, GL_VERTEX | GL_TEX gives 12 + 8 =
	 * 20.
	 */
	public static int getStride(int typemask){
		int stride = 0;
		if((GL_VERTEX & typemask) > 0) {
			stride += VERTEX_BYTES;
		}
		
		if((GL_TEX & typemask) > 0) {
			stride += TEX_BYTES;
		}
		
		if((GL_COLOR & typemask) > 0) {
			stride += COLOR_BYTES;
		}		
		return stride;
	}
	
}
