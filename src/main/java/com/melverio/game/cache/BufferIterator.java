package com.melverio.game.cache;

import java.util.Iterator;

/**
 * A reusable cursor over an IBuffer. remove takes out the item last returned by next.
 */
public class BufferIterator<E> implements Iterator<E> {

	private IBuffer<E> _buffer;
	private int _cursor;

	public BufferIterator(IBuffer<E> buffer) {
		_buffer = buffer;
	}

	public void reset() {
		_cursor = 0;
	}

	public void reset(int begin) {
		_cursor = begin;
	}

	@Override
	public boolean hasNext() {
		return _cursor < _buffer.size();
	}

	@Override
	public E next() {
		return _buffer.get(_cursor++);
	}

	@Override
	public void remove() {
		_buffer.remove(--_cursor);
	}
}
