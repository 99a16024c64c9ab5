package com.melverio.game.listeners;

/**
 * Polls a DataSource. isExpired is true once after each change, and also on the first call, so
 * the reader shows the current value the first time it looks.
 */
public class DataSignatureChecker {

	protected DataSource _source;

	private int _signature;

	private boolean _checked;

	public DataSignatureChecker(DataSource source) {
		_source = source;
	}

	/**
	 * Compares the source's signature with the one seen at the last call and takes the new one.
	 */
	public boolean isExpired() {
		int s = _source.getSignature();
		if (!_checked || s != _signature) {
			_checked = true;
			_signature = s;
			return true;
		}
		return false;
	}
}
