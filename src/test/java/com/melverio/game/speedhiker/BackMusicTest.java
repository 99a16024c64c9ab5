package com.melverio.game.speedhiker;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackMusicTest {

	@Test
	public void releaseOfMusicNeverStartedDoesNotStopIt() {
		// music off: GameActivity never starts it, and releases it when the game ends
		BackMusic music = new BackMusic(RuntimeEnvironment.getApplication());
		// a device throws when stop() finds the player not prepared
		shadowOf(music._player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		music.release();
	}
}
