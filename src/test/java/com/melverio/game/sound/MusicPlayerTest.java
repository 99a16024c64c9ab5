/*
 * Checks two edge cases of MusicPlayer under Robolectric. One releases a player that was never
 * started, while its shadow is set to fail on any call made in a wrong state. The other sets the
 * volume on a player given no music path.
 */
package com.melverio.game.sound;

import static org.robolectric.Shadows.shadowOf;

import com.melverio.game.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import host.HostRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	@Test
	public void releaseOfAPlayerNeverPlayedDoesNotStopIt() {
		HostRunner.prepareDevice();
		MusicPlayer music = new MusicPlayer(RuntimeEnvironment.getApplication(), Theme.getMusicPath(0));
		// a device throws when stop() finds the player not prepared
		shadowOf(music._player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		music.release();
	}

	@Test
	public void volumeOfAPlayerWithoutMusicIsIgnored() {
		// Passes as long as no exception is thrown; there is no assertion.
		new MusicPlayer(RuntimeEnvironment.getApplication(), null).setVolume(0.5f);
	}
}
