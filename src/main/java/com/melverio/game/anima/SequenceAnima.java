/*
 * Runs child timelines one after another. Each update goes to the current child, and the sequence
 * moves to the next child once that child reports finished. The sequence itself finishes when its
 * index reaches the child count.
 */
package com.melverio.game.anima;

import java.util.ArrayList;

public class SequenceAnima implements ITimeLine {
	protected static final int INCREASE = 8;
	private boolean _finish;
	protected int _count;
	protected int _index;
	protected int _capacity;
	protected ITimeLine[] _childs;

	public SequenceAnima(ITimeLine[] childs) {
		_count = childs.length;
		_capacity = _count;
		_childs = new ITimeLine[_capacity];
		System.arraycopy(childs, 0, _childs, 0, _count);
	}

	public SequenceAnima(ArrayList<ITimeLine> animas) {
		_count = animas.size();
		_capacity = _count;
		_childs = new ITimeLine[_capacity];
		animas.toArray(_childs);
	}

	public SequenceAnima() {
		_capacity = INCREASE;
		_childs = new ITimeLine[_capacity];
		_count = 0;
	}

	/**
	 * When the array is full it grows by 16 slots, e.g. capacity 8 becomes 24, and the existing
	 * children are copied across.
	 */
	public void addAnima(ITimeLine anima) {
		if (_count >= _capacity) {
			_capacity += INCREASE;
			ITimeLine[] childs = new ITimeLine[_capacity + INCREASE];
			System.arraycopy(_childs, 0, childs, 0, _count);
			_childs = childs;
			_capacity = _capacity + INCREASE;
		}
		_childs[_count++] = anima;
	}

	public void reset() {
		for (int i = 0; i < _count; i++) {
			_childs[i].reset();
		}
		_index = 0;
		_finish = false;
	}

	/**
	 * Leftover time from a child that just finished is returned to the caller; it is not passed to
	 * the next child in the same call.
	 */
	public float update(float timepass) {
		if (!_finish) {
			float residue = _childs[_index].update(timepass);
			if (_childs[_index].isFinish()) {
				_childs[_index].end();
				_index++;
			}
			if (_index == _count) {
				_finish = true;
			}
			timepass = residue;
		}
		return timepass;
	}

	public boolean isFinish() {
		return _finish;
	}

	/**
	 * An empty sequence is marked finished here, so later updates return the time unchanged.
	 */
	public void start() {
		if (_count > 0) {
			_childs[0].start();
		} else {
			_finish = true;
		}
	}

	public void end() {
	}
}
