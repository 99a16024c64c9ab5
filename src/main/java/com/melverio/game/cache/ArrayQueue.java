package com.melverio.game.cache;

/**
 * A bounded FIFO ring over the array it is given. One slot always stays empty, so an array of
 * length n holds at most n - 1 items. Taken slots keep their objects, so a full queue can serve as
 * a pool of preallocated items.
 */
public class ArrayQueue<T> {

	protected T[] _array;
	protected int _capacity;
	/** The slot that get reads next. */
	protected int _first;
	/** The slot that put writes next. */
	protected int _next;

	public ArrayQueue(T[] wrapped) {
		this(wrapped, false);
	}

	/**
	 * With full set, the items already in the array (all but the last slot) count as queued.
	 */
	public ArrayQueue(T[] wrapped, boolean full) {
		_array = wrapped;
		_capacity = wrapped.length;
		_first = 0;
		_next = full ? _capacity - 1 : 0;
	}

	/**
	 * Returns false and drops the item when the queue is full.
	 */
	public boolean put(T item) {
		if (full()) {
			return false;
		}
		_array[_next] = item;
		_next = (_next + 1) % _capacity;
		return true;
	}

	/**
	 * Returns the oldest item, or null when the queue is empty.
	 */
	public T get() {
		if (_first == _next) {
			return null;
		}
		T item = _array[_first];
		_first = (_first + 1) % _capacity;
		return item;
	}

	public boolean full() {
		return (_next + 1) % _capacity == _first;
	}

	public int size() {
		return (_next - _first + _capacity) % _capacity;
	}

	public void clear() {
		_first = 0;
		_next = 0;
	}
}
