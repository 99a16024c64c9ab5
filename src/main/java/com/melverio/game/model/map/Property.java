/*
 * Base class for items placed along an island's surface. It provides a position, an active flag, a
 * horizontal extent of _radian around _x, and a touch test against a moving trace. Subclasses
 * place the item in rebind, read and write it as bytes, and return it to their pool in recycle.
 * onObtain activates the item and onAct deactivates it by default.
 */
package com.melverio.game.model.map;

import com.melverio.game.archive.IByteObj;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.model.Ninjar;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.LineUtils;

import javax.microedition.khronos.opengles.GL10;

public abstract class Property extends CombineDrawable implements IByteObj {

	public final static float[] RESULT = new float[4];

	protected boolean _active;

	public Frame _icon;

	private boolean _inscreen;

	protected float[] _line2;
	protected int _type;

	protected float _radian;

	protected PropertyFactory _fac;

	protected static final int ACT = 1;
	protected static final int NORMAL = 2;

	protected int _status;

	public Property(int type) {
		_line2 = new float[4];
		_type = type;

		_radian = 30;
	}

	public Property(PropertyFactory fac, int type) {
		_fac = fac;
		_line2 = new float[4];
		_type = type;

		_radian = 30;
	}

	protected void drawComponent(GL10 gl) {
		_icon.drawing(gl);
	}

	public boolean detectTouch(Ninjar ninjar, float[] result, float[] trace) {
		// The segment starts at the point rebind stored in _line2 and is stretched by the trace
		// offsets trace[4] and trace[5] before the crossing test.
		_line2[2] = _line2[0] + trace[4];
		_line2[3] = _line2[1] + trace[5];
		boolean cross = LineUtils.getCrossPointAll(result, trace, _line2);
		if (cross) {
			// The point tested against the octagon depends on result[0]: above 1 it is the trace
			// end, above 0 the crossing point, and otherwise the trace start.
			if (result[0] > 1) {
				return GeometryUtils.testOctagon(_x, _y, trace[2], trace[3],
						_radian);
			} else if (result[0] > 0) {
				return GeometryUtils.testOctagon(_x, _y, result[2], result[3],
						_radian);
			} else {
				return GeometryUtils
						.testOctagon(_x, _y, trace[0], trace[1], _radian);
			}
		}
		return false;
	}

	public void inactive() {
		_active = false;
	}

	public void update(float delta) {

	}

	public float getLeft() {
		return _x - _radian;
	}

	public int getOverlapX(float start, float end) {
		// With _x at 100 and _radian at 30, a range starting at 140 gives -1, one ending at 60
		// gives 1, and [50, 80] gives 0.
		return start > _x + _radian ? -1 : end < _x - _radian ? 1 : 0;
	}

	public float getRight() {
		return _x + _radian;
	}

	public float getTop() {
		return _y + 30;
	}

	public int getId() {
		return _type;
	}

	@Override
	public String toString() {
		return "{x:" + _x + ", type:" + _type + "}";
	}

	public void onObtain() {
		_active = true;
	}

	public abstract void rebind(Island island, GroundParam param);

	public abstract void recycle();

	public boolean isActive() {
		return _active;
	}

	public boolean onAct(Ninjar ninjar) {
		_active = false;
		return false;
	}

	public boolean compliant(Ninjar ninjar) {
		return true;
	}

	public void setInScreen(boolean inScreen) {
		_inscreen = inScreen;
	}

	public boolean isInScreen() {
		return _inscreen;
	}
}
