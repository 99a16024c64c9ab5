package com.melverio.game.utils;

/**
 * A mutable int usable as a hash key, so one instance can be reused for lookups.
 */
public class IntKey {

	private int _value;

	public IntKey() {
	}

	public IntKey(int value) {
		_value = value;
	}

	public IntKey set(int value) {
		_value = value;
		return this;
	}

	@Override
	public int hashCode() {
		return _value;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof IntKey) && ((IntKey) o)._value == _value;
	}
}
