/*
 * Plays one looping background track from the app's assets through a MediaPlayer on the music
 * stream. The constructor only sets the data source, and play() prepares and starts it. The
 * backgroundPlaying flag makes repeated play() calls do nothing until stop() clears it. Each
 * method skips the player when it is null, which happens when no track name is given or opening
 * the asset fails.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {
	protected MediaPlayer _player;
	protected Context context;
	protected boolean backgroundPlaying = false;
	public MusicPlayer(Context context, String bgsound) {
		if (bgsound != null) {
			try {

				AssetManager asmgr = context.getAssets();
				AssetFileDescriptor afd = asmgr.openFd(bgsound);
				
				_player = new MediaPlayer();

		        _player.setDataSource(afd.getFileDescriptor(), 
		                afd.getStartOffset(), afd.getLength());
				// The descriptor is closed right after setDataSource, and the player still reads
				// the track later.
				afd.close();
				_player.setLooping(true);
				_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (_player != null) {
			_player.setVolume(leftVolume, rightVolume);
		}
	}

	public void stop() {
		if (_player != null) {
			try {
				if (_player.isPlaying()) {
					_player.stop();
				}
			}
			catch (Exception e) {
				//do nothing
			}
		}
		
		backgroundPlaying = false;
	}

	public void play() {
		if (!backgroundPlaying) {
			// The flag is set before the null check, so even with no player play() counts as
			// playing until stop().
			backgroundPlaying = true;

			if (_player != null) {
				try {
					_player.prepare();
					_player.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void release() {
		if (_player != null) {
			stop();
			_player.release();
		}
	}
	
	public void setVolume(float vol) {
		if (_player != null) {
			_player.setVolume(vol, vol);
		}
	}
}
