/*
 * Plays a background track from the assets path set by setPath, using one MediaPlayer created up
 * front. start() does nothing while the player is playing. Otherwise it resets the player, applies
 * the stored loop and volume, loads and prepares the track, and starts it. So setPath and
 * setVolume take effect only on the next start.
 */
package com.melverio.game.speedhiker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class BackMusic {

	protected MediaPlayer _player;
	protected Context context;
	protected boolean loop;
	protected float volume;
	protected String path;
	public BackMusic(Context context){
		this.context = context;
		volume = 1;
		loop = true;
		_player = new MediaPlayer();
		
	}
	public void start(){
		if(!_player.isPlaying()){
			try {
				AssetManager asmgr = context.getAssets();
				AssetFileDescriptor afd = asmgr.openFd(path);
				// Reset returns the player to idle so that a new data source can be set on it.
				_player.reset();
				_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				_player.setLooping(loop);
				_player.setVolume(volume, volume);
				
				_player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				_player.prepare();
				_player.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public void setVolume(float volume){
		this.volume = volume;
	}
	
	public void stop(){
		if(_player.isPlaying()){
			_player.stop();
		}
	}
	
	public void release(){
		stop();
		_player.release();
	}
}
