package com.melverio.game.listeners;

/**
 * Data that readers poll for changes. Every change calls resign(), which gives the data a new
 * signature; a reader compares the signature with the one it saw last.
 */
public class DataSource {

	private volatile int _signature;

	public DataSource(int type) {
	}

	/**
	 * Marks a change: the signature moves on, so every reader sees the data as expired once.
	 */
	protected void resign() {
		synchronized (this) {
			_signature++;
		}
	}

	public int getSignature() {
		return _signature;
	}
}
