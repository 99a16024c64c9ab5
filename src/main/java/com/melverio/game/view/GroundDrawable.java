/*
 * Builds and draws a ground strip from a row of heights. Each height becomes a top vertex at that
 * height and a bottom vertex a set thickness below it, with points 4.5 units apart. Each bind
 * overload rewinds the vertex and texture buffers and fills them through appendPoint, optionally
 * appending a slope array that continues x and the texture counter, then rewinds them for drawing.
 * setDrawRange narrows the drawn vertex window to the points under the visible span, measured from
 * the start set by setStartx or setOffset, and drawing issues one triangle-strip draw over that
 * window.
 */
package com.melverio.game.view;

import com.melverio.game.textures.Texture;
import com.melverio.game.utils.ByteUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GroundDrawable extends ScreenObject {
	/**
	 * the result won't be less than 768, this can make sure pick the best
	 * resolution for the ground,otherwise we'll get a mixed ground texture,
	 * because of no alpha test, the under layer will display
	 * */
	private final static float FAKE_SCALE = 1.5f;

	/**
	 * this number is used for texture size choose, we try to get texture as
	 * more as possible, so the texture should as big as possible, we make its
	 * height as 3 times of normal ground size
	 */
	private final static float GROUND_THICKNESS = FAKE_SCALE * 512;

	/**
	 * Total points written by the last bind, main heights plus any slope; setDrawRange clamps its
	 * point window to this.
	 */
	private int _parts;
	
	private static final float MAP_WIDTH = 256;
	
	/**
	 * the point interval of ground
	 * */
	public static final float MAP_X_INTERVAL = 4.5f;
	
	/**
	 * texture x step between two points
	 *  */
	public static final float TEXTURE_INTERVAL = MAP_X_INTERVAL / MAP_WIDTH;
	
	/**
	 * number of points after which the texture x runs back
	 * */
	private final static int WIDTH_UNIT = 255 / 3;
	
	/**
	 * Vertex window passed to glDrawArrays; each point gives two vertices, so both are twice a
	 * point index or count.
	 */
	private int _drawstart;
	private int _drawcount;
	
	/**
	 * Model start kept so setOffset can recompute _startx with a new offset.
	 */
	private float _modelstart;
	
	/**
	 * Scratch for one point, ten floats: 0 to 5 are the top and bottom vertices (x, y, z each), 6
	 * to 9 their texture coordinates (s, t each); slices of it are copied into the buffers.
	 */
	private byte[] _temp;
	
	public GroundDrawable(int maxPoints) {
		
		// Two vertices per point, so the buffers hold as many points as the original argument;
		// binding more makes a put throw BufferOverflowException.
		maxPoints *= 2;
		
		_temp = new byte[10 * 4];
		_textureBytes = ByteUtil.byteBuffer(maxPoints * 2 * 4);
		initTextureBuffer(maxPoints);
		_verticesBytes = ByteUtil.byteBuffer(maxPoints * 3 * 4);
		
		_drawtype = GL10.GL_TRIANGLE_STRIP;
	}
	
	
	/**
	 * Sets the slots that stay fixed during a run: both z values and the top t are 0, and the
	 * bottom t is thickness / 768, so the texture keeps one vertical scale, e.g. thickness 384
	 * gives t = 0.5.
	 */
	private static void initbuf(byte[] temp, float thickness) {

		final float z = 0;
		final float ty = 0;
		
		ByteUtil.toBytes(z, temp, 2 * 4);
		
		ByteUtil.toBytes(z, temp, 5 * 4);
		ByteUtil.toBytes(ty, temp, 7 * 4);
		
		ByteUtil.toBytes(thickness / GROUND_THICKNESS, temp, 9 * 4);
		
	}
	
	private ByteBuffer initTextureBuffer(int maxpoints) {

		/**
		 * puttexturBuffer
		 * */
		float myTx = 0;
		ByteBuffer tbuf = ByteUtil.byteBuffer(maxpoints * 2 * 4);
		float len = maxpoints / 2;
		for (int i = 0; i < len; i++) {
			ByteUtil.toBytes(myTx, _temp, 3 * 4);
			System.arraycopy(_temp, 3 * 4, _temp, 5 * 4, 4);
			tbuf.put(_temp, 3 * 4, 4 * 4);

			myTx += TEXTURE_INTERVAL;
		}
		((Buffer) tbuf).position(0);
		return tbuf;
	}
	
	/**
	 * reset the width to zero
	 * */
	public void reset() {
		// With zero width, setDrawRange hides the ground for any span whose left edge is past
		// _startx.
		_width = 0;
	}

	/**
	 * Positions go to 0 before filling so the relative puts start at the first vertex, and again
	 * after so drawing reads from it.
	 */
	public void bind(float[] floatMap, int points) {
		_parts = points;
		_drawstart = 0;
		_drawcount = points * 2;
		// Distance from first to last point; e.g. 100 points give 99 * 4.5 = 445.5.
		_width = (_parts - 1) * MAP_X_INTERVAL;

		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
		appendPoint(0, 0, floatMap, 0, points, _verticesBytes);
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	
	/**
	 * the vertical point should be half of the number
	 * */
	public void bind(float[] floatMap, int points, float[] slope) {
		
		// _parts counts the slope points too, but _drawcount covers only the first array until
		// setDrawRange widens it.
		_parts = slope.length + points;

		_drawstart = 0;
		_drawcount = points * 2;

		_width = (_parts - 1) * MAP_X_INTERVAL;

		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
 		int lastindex = appendPoint(0, 0, floatMap, 0, points, _verticesBytes);
		// The slope starts at x = lastindex * 4.5 with texture counter lastindex, so neither the
		// surface nor the texture wave jumps.
		appendPoint(lastindex * MAP_X_INTERVAL, lastindex, slope , 0, slope.length, _verticesBytes);
		
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	/**
	 * the vertical point should be half of the number
	 * */
	public void bind(float[] floatMap, int points, float[] slope, float thickness) {

		_parts = slope.length + points;

		_drawstart = 0;
		_drawcount = points * 2;
		_width = (_parts - 1) * MAP_X_INTERVAL;

		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
		int lastindex = appendPoint(0, 0, floatMap, 0, points, _verticesBytes);
		// The main run here uses the 768 default thickness; only the slope uses the given one.
		appendPoint(lastindex * MAP_X_INTERVAL, lastindex, slope , 0, slope.length, _verticesBytes, thickness);

		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	public void bind(float[] floatMap, int start, int points, float[] slope, float thickness) {

		_parts = slope.length + points;

		_drawstart = 0;
		_drawcount = points * 2;
		_width = (_parts - 1) * MAP_X_INTERVAL;
		
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
 		// Reads floatMap from start but still places the first point at x 0.
 		int lastindex = appendPoint(0, 0, floatMap, start, points, _verticesBytes, thickness);

		appendPoint(lastindex * MAP_X_INTERVAL, lastindex, slope , 0, slope.length, _verticesBytes, thickness);
		
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	/**
	 * the vertical point should be half of the number
	 * */
	public void bind(float[] floatMap, int start, int points) {
		_parts = points;
		
		_drawstart = 0;
		_drawcount = points * 2;
		
		_width = (_parts - 1) * MAP_X_INTERVAL;

		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
 		appendPoint(0, 0,floatMap, start, points, _verticesBytes);
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	public void bind(float[] floatMap, int start, int points, float thickness) {
		_parts = points;
		
		_drawstart = 0;
		_drawcount = points * 2;
		_width = (_parts - 1) * MAP_X_INTERVAL;
		
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
 		appendPoint(0, 0, floatMap, start, points, _verticesBytes, thickness);
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}
	
	
	/**
	 * Writes floatMap[index] up to floatMap[index + rawpoints - 1] into the member buffers at
	 * their current positions, x stepping 4.5 from startx, and returns startI advanced by
	 * rawpoints for the next run.
	 */
	private int appendPoint(float startx, int startI, float[] floatMap, int index, int rawpoints, ByteBuffer vbuf) {
		int dead = index + rawpoints;

		initbuf(_temp, GROUND_THICKNESS);
		
		float x = startx;
		while (index < dead) {

			float y = floatMap[index];
			
			ByteUtil.toBytes(x, _temp, 0);
			ByteUtil.toBytes(y, _temp, 1 * 4);
			
			System.arraycopy(_temp, 0, _temp, 4 * 3, 4);
			// Bottom vertex: same x as the top one, shifted down by the thickness.
			ByteUtil.toBytes(y - GROUND_THICKNESS, _temp, 4 * 4);
			
			_verticesBytes.put(_temp, 0, 6 * 4);
			
			// Texture s comes from the running point counter, not from x.
			updateTextureX(startI);
			_textureBytes.put(_temp,  6 * 4, 4 * 4);
			
			x += MAP_X_INTERVAL;
			
			startI++;
			index++;
		}

		return startI;
	}

	/**
	 * texture x goes from 0 to 1 over WIDTH_UNIT points and back again
	 */
	private void updateTextureX(int startI) {
		// Folds the counter into a triangle wave of period 170: e.g. 100 stays 100, is over 85,
		// becomes 170 - 100 = 70, giving s = 70 / 85 ≈ 0.82; 85 gives 1 and 170 gives 0.
		startI = startI % (WIDTH_UNIT * 2); 
		if (startI > WIDTH_UNIT) {
			startI = (WIDTH_UNIT * 2) - startI;
		} 
		
		float mytx = startI / (WIDTH_UNIT * 1.0f);
		ByteUtil.toBytes(mytx, _temp, 6 * 4);

		// Both vertices of a point share s, so texture columns stay vertical.
		System.arraycopy(_temp, 6 * 4, _temp, 8 * 4, 4);
	}
	
	
	private int appendPoint(float startx, int startI, float[] floatMap, int index, int rawpoints, ByteBuffer vbuf, float thickness) {
		int dead = index + rawpoints;
		initbuf(_temp, thickness);
		
		float x = startx;
		while (index < dead) {
			
			float y = floatMap[index];
			

			ByteUtil.toBytes(x, _temp, 0);
			ByteUtil.toBytes(y, _temp, 1 * 4);
			
			System.arraycopy(_temp, 0, _temp, 4 * 3, 4);
			ByteUtil.toBytes(y - thickness, _temp, 4 * 4);
			
			_verticesBytes.put(_temp, 0, 6 * 4);
			
			updateTextureX(startI);
			_textureBytes.put(_temp,  6 * 4, 4 * 4);
			
			x += MAP_X_INTERVAL;
			
			startI++;
			index++;
		}
		
		return startI;
	}
		
	@Override
	public void drawing(GL10 gl) {
		if (_visible) {
			gl.glPushMatrix();
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1f);


			_texture.bind(gl);

			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);

			gl.glDrawArrays(_drawtype, _drawstart, _drawcount);

			gl.glPopMatrix();
		}
	}

	/**
	 * x is the left edge of the visible span and width its length; relx places that edge relative
	 * to the first point.
	 */
	protected void setDrawRange(float x, float width) {
		float relx = x - _startx;
		if (relx > _width) {
			_visible = false;
		} else if (relx + width < 0) {
			_visible = false;
		} else {
			_visible = true;

			if(relx > 0) {
				
				// Example: relx 100, width 480 give pointstart 22 and pointend 580 / 4.5 = 128,
				// plus 2, so 130; vertices 44 to 259 are drawn.
				int pointstart = (int)(relx / MAP_X_INTERVAL);
				
				// The +2 takes the point past the truncated end and makes the end exclusive,
				// covering the partly visible last segment.
				int pointend = (int) ((relx + width) / MAP_X_INTERVAL) + 2;
				if(pointend > _parts) {//safe check
					pointend = _parts;
				}

				if(pointstart > pointend) {
					_visible = false;
				} else {
					_drawstart = pointstart * 2;
					_drawcount = (pointend - pointstart) * 2;
				}
				
			}else { // relx <= 0
				
				// The span begins before the ground, so drawing starts at point 0; e.g. relx -50,
				// width 480 gives 430 / 4.5 = 95, plus 2, so 97 points.
				int pointend = (int) ((relx + width) / MAP_X_INTERVAL) + 2;
				if(pointend > _parts) {
					pointend = _parts;
				}
				
				_drawstart = 0;
				_drawcount = pointend * 2;
			}
		}
	}


	public void setTexture(Texture texture) {
		_texture = texture;
	}
	
	/**
	 * The screen offset is added to the model position to give the x that setDrawRange measures
	 * from.
	 */
	public void setStartx(float modelx, float screenoffset) {
		_modelstart = modelx;
		_startx = modelx + screenoffset;
	}

	public void setOffset(float offset) {
		_startx = _modelstart + offset;
	}
	
}
