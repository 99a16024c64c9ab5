/*
 * Base activity for the game. It sets up Screen._current from the requested orientation and routes
 * the volume keys to the music stream. Unless a subclass turns power saving off, it holds a
 * dim-screen wake lock between onStart and onStop. Subclasses supply getAppName, which is used as
 * the wake lock's tag.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.melverio.game.textures.utils.TextureUtil;

public abstract class AbstractGameActivity extends Activity {

	private PowerManager.WakeLock _wakeLock;
	private boolean _savepower;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int orientation = getRequestedOrientation();
		
		// Only landscape and portrait initialise Screen; any other requested orientation leaves it
		// as it was.
		switch(orientation){
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				Screen._current.initScreenLandscape(this);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				Screen._current.initScreenPortrait(this);
				break;
		}
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Read once here, so onStart and onStop agree on whether a lock was taken.
		_savepower = isSavingPower();
	}
	
	protected boolean isSavingPower(){
		return true;
	}

	@Override
	protected void onStart(){
		super.onStart();
		if(_savepower){
			//WAKE LOCK
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			_wakeLock = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,  getAppName());
			_wakeLock.acquire();
		}
		TextureUtil.initThreadLocal();
	}

	@Override
	protected void onStop(){
		super.onStop();
		if(_savepower){
			//WAKE LOCK
			if (_wakeLock != null)
				_wakeLock.release();
		}
	}
	
	protected abstract String getAppName();

}
