/*
 * A belt of eight elements laid along the ground from _x, each with an x offset, a y offset and an
 * angle in _param. load and save keep only the x offsets, stored as shorts in tenths. rebind fills
 * in the heights and angles from the island surface and sets the bounds. update moves a highlight
 * along the elements, and the belt acts on the player through actBelt.
 */
package com.melverio.game.model.map;

import android.util.FloatMath;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.model.Ninjar;
import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PropertyBelt extends Property {

	public static final float RANGE_X = 17.0f;
	public static final int ELEMENTS = 8;
	private static final float COMPACT = 10.0f;

	private static final int OFFSET = 3;
	private static final int OFFSET_X = 0;
	private static final int OFFSET_Y = 1;
	private static final int OFFSET_DEGREE = 2;
	/**
	 * Each element takes three floats: its x offset, its y offset relative to the ground at _x,
	 * and its angle in degrees.
	 */
	private float[] _param;
	private int _index;
	private float _findex;
	private Frame[] _frames;

	public PropertyBelt(int type) {
		super(type);
		_param = new float[ELEMENTS * OFFSET];
	}

	public PropertyBelt(int type, float[] points) {
		super(type);
		_param = new float[ELEMENTS * OFFSET];
		for (int i = 0; i < ELEMENTS; i++) {
			_param[i * OFFSET + OFFSET_X] = points[i];
		}
	}

	public PropertyBelt(PropertyFactory fac, GameContext context, int type) {
		super(fac, type);
		_frames = new Frame[2];
		_frames[0] = fac.createIcon(context, 917505, 0.5f);
		_frames[1] = fac.createIcon(context, 917506, 0.7f);

		_param = new float[ELEMENTS * OFFSET];
	}

	public void load(ByteBuffer raw) {
		_x = raw.getFloat();
		for (int i = 0; i < ELEMENTS; i++) {
			// Offsets are stored in tenths, so a stored 125 becomes 12.5. save floors 12.57 to
			// 125, so precision is 0.1.
			_param[i * OFFSET + OFFSET_X] = raw.getShort() / COMPACT;
		}
		// width is the x offset of the last element
		_width = _param[(ELEMENTS - 1) * OFFSET + OFFSET_X];
	}

	public void save(ByteBuffer raw) {
		raw.putFloat(_x);
		for (int i = 0; i < ELEMENTS; i++) {
			raw.putShort((short) FloatMath
					.floor(_param[i * OFFSET + OFFSET_X] * COMPACT));
		}
	}

	public void rebind(Island island, GroundParam param) {
		island.findSurfaceParam(_x, param);
		float maxy = 0;
		float basey = param.getY();
		_param[0 + OFFSET_X] = 0;
		_param[0 + OFFSET_Y] = 0;
		_param[0 + OFFSET_DEGREE] = MathUtil.toDegrees(param.getRadius());
		for (int i = 0, index = 0; i < ELEMENTS; i++, index += OFFSET) {
			island.findSurfaceParam(_x + _param[index + OFFSET_X], param);
			// Heights are relative to the ground at _x. _height is the largest rise and stays 0
			// when every element sits at or below that base.
			float y = param.getY() - basey;
			if (y > maxy) {
				maxy = y;
			}
			_param[index + OFFSET_Y] = y;
			_param[index + OFFSET_DEGREE] = MathUtil
					.toDegrees(param.getRadius());
		}
		_y = basey + PropertyManager.PROPER_OFFSET_Y;
		_height = maxy;

	}

	protected void drawComponent(GL10 gl) {

		Frame frame;
		for (int i = 0; i < ELEMENTS; i++) {
			// Two shared frames are moved to each element in turn. The element at _index uses the
			// larger one, at scale 0.7 instead of 0.5.
			if (_index == i) {
				frame = _frames[1];
			} else {
				frame = _frames[0];
			}
			frame.setPosition(_param[i * OFFSET + OFFSET_X], _param[i * OFFSET
					+ OFFSET_Y]);
			frame._degree = _param[i * OFFSET + OFFSET_DEGREE];
			frame.drawing(gl);
		}

	}

	@Override
	public float getRight() {
		return _x + _width + 30;
	}

	@Override
	public float getTop() {
		return _y + _height + 30;
	}

	@Override
	public void update(float delta) {
		_findex += delta * 12.0f;
		// Advances 12 elements per unit of delta and wraps past 8, so 7.9 plus 0.2 becomes 0.1,
		// which is index 0. A value of exactly 8 is not wrapped, and the modulo maps it to 0.
		if (_findex > ELEMENTS) {
			_findex -= ELEMENTS;
		}

		_index = (int) FloatMath.floor(_findex) % ELEMENTS;
	}

	@Override
	public int getOverlapX(float start, float end) {
		return start > _x + _width + _radian ? -1 : end < _x - _radian ? 1 : 0;
	}

	@Override
	public boolean compliant(Ninjar ninjar) {
		return !ninjar.isReplay();
	}

	@Override
	public boolean onAct(Ninjar ninjar) {
		ninjar.actBelt(this);
		return false;
	}

	public String toString() {
		return "belt {\n\tx:" + _x + ", type:" + _type + "\n}";
	}

	public boolean detectTouch(Ninjar ninjar, float[] result, float[] trace) {
		// Ignores the trace: the belt counts as touched whenever the player is on the ground or
		// less than 40 above its ground reference.
		if (ninjar.isOnground()) {
			return true;
		}
		if (ninjar._modely - ninjar.getGroundRef().getY() < 40) {
			return true;
		}
		return false;
	}

	@Override
	public void recycle() {
		_fac.recycle(this);
	}
}
