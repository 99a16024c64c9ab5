/*
 * Mutable holder for the Sound a queued request should play; SoundQueue reuses these slots.
 */
package com.melverio.game.sound;

public class SoundRequest {
	public Sound _sound;

	public SoundRequest() {
	}
}
