package com.melverio.game.widget;

import android.view.MotionEvent;

import com.melverio.game.drawable.AbstractDrawable;

/**
 * A list that scrolls its content along one axis. The scroll offset is where the content starts
 * relative to _begin; it runs from 0 (content start in view) down to the negative offset that
 * shows the content end. A drag moves the offset, a release lets it glide to where calcStick puts
 * it, and onStop may then move the rested offset to an equal place.
 */
public abstract class Scrollable extends AbstractDrawable {

	/**
	 * Along the scroll axis the elements are _ewidth long when horizontal and _eheight long
	 * otherwise.
	 */
	public static class LayoutParam {
		public float _width;
		public float _height;
		public float _ewidth;
		public float _eheight;
		public float _margin;
		// where the element band sits across the scroll axis: 0 at the start, 1 at the end
		public float _align = 0.5f;
		public boolean _horizontal;
		// space before the first and after the last element
		public float _prefix;
		public float _suffix;
		// how far a drag may pull the content past its start (inner) and past its end (outer)
		public float _maxInner;
		public float _maxOuter;
	}

	public static LayoutParam getLayoutParam(float width, float height,
			float ewidth, float eheight, float margin) {
		LayoutParam param = new LayoutParam();
		param._width = width;
		param._height = height;
		param._ewidth = ewidth;
		param._eheight = eheight;
		param._margin = margin;
		return param;
	}

	// _rtype values
	protected static final int RUN_NONE = 0;
	protected static final int RUN_STICK = 1;

	/** Share of the remaining distance covered each update while gliding. */
	private static final float GLIDE = 0.25f;

	/** A release carries on this many times the last move. */
	private static final float FLING = 6f;

	protected LayoutParam _layoutparam;
	protected boolean _horizontal;
	protected boolean _stickelement;

	/** Visible length along the scroll axis. */
	protected float _showRange;
	/** Where the content starts in the view at offset 0. */
	protected float _begin;
	/** Length of the content along the scroll axis. */
	protected float _contentRange;

	protected int _rtype;

	private float _scroll;
	private float _target;

	private boolean _touched;
	private float _lastpos;
	private float _lastmove;

	public Scrollable(LayoutParam param) {
		_layoutparam = param;
		_horizontal = param._horizontal;
		_width = param._width;
		_height = param._height;
		_showRange = _horizontal ? _width : _height;
		_begin = param._prefix;
	}

	protected void initContentSize(float content) {
		_contentRange = content;
		_scroll = _target = clamp(_scroll, 0, 0);
	}

	/**
	 * The content now holds size elements over the given length; the offset is kept in range.
	 */
	protected void changeContent(int size, float content) {
		_contentRange = content;
		_scroll = clamp(_scroll, 0, 0);
		_target = clamp(_target, 0, 0);
	}

	public float getScroll() {
		return _scroll;
	}

	/** True while the offset glides after a release. */
	public boolean isScroll() {
		return _rtype != RUN_NONE;
	}

	/** True between a press on the list and its release. */
	public boolean isTouched() {
		return _touched;
	}

	/**
	 * Puts the offset there at once (kept in range) and stops any glide.
	 */
	public void scrollTo(float offset) {
		_scroll = _target = clamp(offset, 0, 0);
		_rtype = RUN_NONE;
	}

	private float getMinScroll() {
		return Math.min(0, _showRange - _begin - _layoutparam._suffix - _contentRange);
	}

	private float clamp(float offset, float inner, float outer) {
		float max = inner;
		float min = getMinScroll() - outer;
		if (offset > max) {
			return max;
		}
		if (offset < min) {
			return min;
		}
		return offset;
	}

	/**
	 * Where a glide that would end at offset stops: on an element boundary when _stickelement is
	 * set, and always inside the range.
	 */
	protected float calcStick(float offset) {
		if (_stickelement) {
			float space = (_horizontal ? _layoutparam._ewidth : _layoutparam._eheight)
					+ _layoutparam._margin;
			if (space > 0) {
				offset = Math.round(offset / space) * space;
			}
		}
		return clamp(offset, 0, 0);
	}

	/**
	 * Called with the offset once a glide comes to rest; the returned offset replaces it.
	 */
	protected float onStop(float projection) {
		return projection;
	}

	/**
	 * localx is across the scroll axis, localy is the distance from the content start along it.
	 */
	protected abstract void onContentTouch(float localx, float localy, int action);

	/**
	 * Advances a glide by one step.
	 */
	protected void updateAnima() {
		if (_rtype == RUN_NONE) {
			return;
		}
		float d = _target - _scroll;
		if (Math.abs(d) < 0.5f) {
			_rtype = RUN_NONE;
			_scroll = _target = onStop(_target);
		} else {
			_scroll += d * GLIDE;
		}
	}

	/**
	 * x and y are local to the list. A press outside the list is not handled; once pressed, every
	 * touch until the release is.
	 */
	public boolean onModelTouch(float x, float y, MotionEvent event) {
		int action = event.getAction();
		float along = _horizontal ? x : _height - y;
		float across = _horizontal ? y : x;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (x < 0 || x > _width || y < 0 || y > _height) {
				return false;
			}
			_touched = true;
			_rtype = RUN_NONE;
			_target = _scroll;
			_lastpos = along;
			_lastmove = 0;
			onContentTouch(across, along - _scroll - _begin, action);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!_touched) {
				return false;
			}
			_lastmove = along - _lastpos;
			_lastpos = along;
			_scroll = _target = clamp(_scroll + _lastmove,
					_layoutparam._maxInner, _layoutparam._maxOuter);
			onContentTouch(across, along - _scroll - _begin, action);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!_touched) {
				return false;
			}
			_touched = false;
			onContentTouch(across, along - _scroll - _begin, action);
			_target = calcStick(_scroll + _lastmove * FLING);
			_rtype = RUN_STICK;
			break;
		default:
			return false;
		}
		return true;
	}
}
