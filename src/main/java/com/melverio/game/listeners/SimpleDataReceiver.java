package com.melverio.game.listeners;

/**
 * Receiver that a scene keeps for one DataSource: isExpired when the source changed since it last
 * looked (and on its first look).
 */
public class SimpleDataReceiver extends DataSignatureChecker {

	public SimpleDataReceiver(DataSource source) {
		super(source);
	}
}
