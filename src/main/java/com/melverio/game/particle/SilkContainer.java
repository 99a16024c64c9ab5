/*
 * Draws a coloured ribbon that trails a Ninjar, as a GL triangle strip. Each updateSilk call
 * samples one new SilkPoint at the character's collar and inserts it at the front of _silkpoints.
 * When the list is full the point comes from its oldest entry; otherwise it comes from the _cache
 * pool, or is created new. The call then rewrites the vertex buffer with one head vertex, two
 * vertices per point still inside the visible lifetime and one closing vertex, and moves expired
 * points back to the pool. The constructor leaves _silkpoints unset, so reset has to run before
 * updateSilk.
 */
package com.melverio.game.particle;

import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarPositions;
import com.melverio.game.textures.utils.SimpleMatrix;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.ScreenObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class SilkContainer extends ScreenObject {

	/**
	 * Height above the feet of the rotated head anchor, before silkscale is applied.
	 */
	private static final float NINJAR_HEIGHT = 25f;

	/**
	 * The collar sits this far back from the head anchor and swings between plus and minus
	 * NINJAR_COLLAR_DEGREE degrees.
	 */
	private static final float NINJAR_COLLAR = 8f;
	private static final float NINJAR_COLLAR_DEGREE = 8f;

	/**
	 * Points older than this share of the visible lifetime are drawn with a narrowing width.
	 */
	private static final float TAIL_PERCENT = 0.85f;

	/**
	 * Upper limit on the visible lifetime, compared with differences of the time values passed to
	 * updateSilk.
	 */
	private float _showtime;

	private float _silkwidth;

	private int _capacity;

	protected ArrayList<SilkPoint> _silkpoints;

	protected ArrayList<SilkPoint> _cache;

	/**
	 * Number of vertex slots; it sizes both buffers and the colour fill.
	 */
	private int _points;

	private float _minrange;

	/**
	 * Head vertex at the unswung anchor; it is refilled on each update and never enters either
	 * list.
	 */
	private SilkPoint _lastpoint;

	protected ByteBuffer _colorBuffer;
	protected byte[] _colorBytes;

	private static final float NINJAR_COLLAR_SPEED = 300f;

	private SimpleMatrix _matrix;
	/**
	 * Scratch vector for _matrix.multiplyMV; indices 0 and 1 are read back as the transformed
	 * offset.
	 */
	private float[] _pointarray;

	private boolean _swingup;

	/**
	 * Current collar angle; _swingup gives the direction it is moving.
	 */
	private float _collardegree;

	/**
	 * World x of the oldest drawn point, as of the last visible update.
	 */
	private float _minpointx;

	public SilkContainer(int capacity, int color, int intervaltime) {
		_capacity = capacity;
		_showtime = intervaltime;
		_drawtype = GL10.GL_TRIANGLE_STRIP;

		_pointcount = 4;
		
		_silkwidth = 2;

		_cache = new ArrayList<SilkPoint>(capacity);
		SilkPoint point;

		for (int i = 0; i < capacity; i++) {
			point = new SilkPoint();
			_cache.add(point);
		}

		_lastpoint = new SilkPoint();

		// Each stored point yields two strip vertices, after the leading head vertex. Positions take 3
		// floats of 4 bytes each and colours take 4 floats of 4 bytes each.
		_points = capacity * 2 + 1;

		_verticesBytes = ByteUtil.byteBuffer(_points * 3 * 4);
		_colorBuffer = ByteUtil.byteBuffer(_points * 4 * 4);

		_colorBytes = new byte[16];

		setColor(color);

		_matrix = new SimpleMatrix();

		_pointarray = new float[4];
	}

	/**
	 * Writes the same 16-byte RGBA value into all _points colour slots, so every vertex shares one
	 * colour. The buffer is then rewound so glColorPointer reads from the start.
	 */
	private void setColor(float red, float green, float blue, float alpha) {
		_colorBuffer.position(0);

		ByteUtil.toBytes(red, _colorBytes, 0);
		ByteUtil.toBytes(green, _colorBytes, 4);
		ByteUtil.toBytes(blue, _colorBytes, 8);
		ByteUtil.toBytes(alpha, _colorBytes, 12);

		for (int i = 0; i < _points; i++) {

			_colorBuffer.put(_colorBytes);

		}
		_colorBuffer.position(0);

	}
	
	/**
	 * Unpacks ARGB from the low byte up. For example, 0x80FF0000 gives alpha 128/255 (about 0.5),
	 * red 1, and green and blue 0. Masking each byte keeps the sign-extending shift harmless.
	 */
	public void setColor(int color){
		int b = color & 0xFF;
		color = color >> 8;
		int g = color & 0xFF;
		color = color >> 8;
		int r = color & 0xFF;
		color = color >> 8;
		int a = color & 0xFF;

		setColor(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	/**
	 * Texturing is switched off while the per-vertex colour array is enabled, and both are
	 * restored afterwards.
	 */
	public void drawing(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glPushMatrix();

		// Without scaling a single translate suffices and z stays 0. With scaling, the offset is
		// applied after glScalef, so it is in scaled units.
		if (_scalex == 1f && _scaley == 1f) {
			gl.glTranslatef(_x + _offsetx, _y + _offsety, 0f);
		} else {
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1f);
			gl.glTranslatef(_offsetx, _offsety, 0f);
		}

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, _colorBuffer);

		gl.glDrawArrays(_drawtype, 0, _pointcount);

		gl.glPopMatrix();

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);

	}

	public void updateSilk(Ninjar ninjar, long time, float timepassed,
			float posz) {
		SilkPoint point;
		int size = _silkpoints.size();
		// A full list recycles its oldest point, the last element, so the count never grows past
		// _capacity.
		if (size == _capacity) {
			point = _silkpoints.remove(size - 1);
		} else if (_cache.size() == 0) {
			point = new SilkPoint();
		} else {
			point = _cache.remove(_cache.size() - 1);
		}

		NinjarPositions ninjarPositions = ninjar.getPositions();

		float ninjarx = ninjar.getWorldX();
		float bottom = ninjarPositions.getBottom();
		float groundscale = ninjarPositions.getScale();
		float ninjarscale = ninjarPositions.getNinjarScale();

		// Offsets from the matrix are scaled by the ninjar scale divided by posz.
		float silkscale = ninjarscale / posz;

		// The skin rotation and a lift of NINJAR_HEIGHT give the head anchor. The collar rotation
		// and backward shift are then applied on top of the same matrix, so the collar offset
		// follows the skin rotation.
		_matrix.identity();
		_matrix.rotate(ninjar.getSkinDegree());
		_matrix.translate(0f, NINJAR_HEIGHT);
		_matrix.multiplyMV(_pointarray, 0, _pointarray, 2, 2);

		_lastpoint.set(time, ninjarx - _startx + silkscale * _pointarray[0],
				bottom, ninjarPositions.getMappedHeight() + silkscale
						* _pointarray[1], groundscale);
		
		// The collar angle advances before it is applied, so each update samples a new swing
		// position.
		updateCollarDegree(timepassed);

		_matrix.rotate(_collardegree);
		_matrix.translate(-NINJAR_COLLAR, 0);
		_matrix.multiplyMV(_pointarray, 0, _pointarray, 2, 2);

		point.set(time, ninjarx - _startx + silkscale * _pointarray[0], bottom,
				ninjarPositions.getMappedHeight() + silkscale * _pointarray[1],
				groundscale);

		_silkpoints.add(0, point);

		size = _silkpoints.size();

		// A single point cannot form a strip, so the silk stays hidden until there are two.
		if (size < 2) {
			_visible = false;
			return;
		}

		SilkPoint temp = _silkpoints.get(size - 1);

		// Age of the oldest point, capped at _showtime. When it is not capped, no point is older
		// than it, and the loop below releases nothing.
		float lasting = (float) (time - temp._time);

		if (lasting > _showtime) {
			lasting = _showtime;
		}
		// Very short trails are hidden rather than drawn as a sliver.
		if (lasting < 0.03) {
			_visible = false;
			return;
		} else {
			_visible = true;
		}

		_lastpoint.fillSingleBuffer(groundscale, 0, _verticesBytes);

		float currentpointx = 0;

		int i = 0;
		// Counts the vertices written, starting with the head vertex; releaseindex stays at size
		// unless some point is too old.
		int buffersize = 1;
		int releaseindex = size;

		float width;

		for (; i < size; i++) {
			temp = _silkpoints.get(i);
			// The first point older than the lifetime adds one closing vertex and ends the strip.
			// It and every older point are released below.
			if (time - temp._time > lasting) {
				temp.fillSingleBuffer(groundscale, 0, _verticesBytes);
				buffersize++;
				releaseindex = i;
				break;
			}
			currentpointx = temp._x;

			width = _silkwidth;
			// the tail of the silk narrows down to zero width
			if (time - temp._time > TAIL_PERCENT * lasting) {
				// Example: with _silkwidth 2, lasting 100 and age 92.5, the age ratio past 0.85 is
				// 0.075, inside a tail range of 0 to 0.15. The resulting width is multiplied by
				// ninjarscale.
				width = MathUtil.mapLinear(0, 1 - TAIL_PERCENT, (time - temp._time) / lasting
					- TAIL_PERCENT, _silkwidth, 0);
			}
			temp.fillBuffer(groundscale, width * ninjarscale, _verticesBytes);
			buffersize += 2;
		}

		_verticesBytes.position(0);
		// Example: three live points with none expired give 1 + 3 × 2 = 7 vertices; the buffer
		// holds at most 2 × _capacity + 1.
		_pointcount = buffersize;

		_minpointx = _startx + currentpointx;

		setup(ninjarx, bottom * groundscale, 0f, 0f, groundscale, 1f);

		// Walking back from the end keeps the indices valid while removing; the closing point and
		// all older ones return to the pool.
		for (i = size - 1; i >= releaseindex; i--) {
			_cache.add(_silkpoints.remove(i));
		}

	}

	/**
	 * Moves the angle by 300 degrees per unit of timepassed and reflects it off the ±8 limits. For
	 * example, at 6 degrees swinging up with timepassed 0.01, the angle reaches 9, is folded back
	 * to 16 − 9 = 7, and the direction flips.
	 */
	private void updateCollarDegree(float timepassed) {
		if (_swingup) {
			_collardegree += (NINJAR_COLLAR_SPEED * timepassed);
			if (_collardegree > NINJAR_COLLAR_DEGREE) {
				_collardegree = 2 * NINJAR_COLLAR_DEGREE - _collardegree;
				_swingup = !_swingup;
			}
		} else {
			_collardegree -= (NINJAR_COLLAR_SPEED * timepassed);
			if (_collardegree < -NINJAR_COLLAR_DEGREE) {
				_collardegree = -2 * NINJAR_COLLAR_DEGREE - _collardegree;
				_swingup = !_swingup;
			}
		}		
	}

	/**
	 * Shifts every stored point back by worldwidth, with SilkPoint also raising its bottom, then
	 * takes the new start x.
	 */
	public void changeIsland(float worldwidth ,float newstartx) {
		int size = _silkpoints.size();
		for(int j = 0; j< size; j++){
			SilkPoint temp = _silkpoints.get(j);			
			temp.changeIsland(worldwidth);
		}
		_startx = newstartx;
	}

	public void reset(int color) {
		setColor(color);
		
		// Fresh lists replace both the live points and the cache. _swingup=true makes the collar
		// swing upward first.
		ArrayList<SilkPoint> cache = new ArrayList<SilkPoint>(_capacity);
		SilkPoint point;

		for (int i = 0; i < _capacity; i++) {
			point = new SilkPoint();
			cache.add(point);
		}
		
		_silkpoints = new ArrayList<SilkPoint>(_capacity);
		_cache = cache;
		_startx = 0f;
		_minpointx = 0f;
		_swingup = true;
		_pointcount = 0;
		Arrays.fill(_pointarray, 0);
	}

	/**
	 * Holds the value set by the last updateSilk that got past the visibility checks; reset sets
	 * it to 0.
	 */
	public float getStartPointX() {
		return _minpointx;
	}

}
