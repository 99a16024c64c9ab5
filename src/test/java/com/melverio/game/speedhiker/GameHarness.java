package com.melverio.game.speedhiker;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.game.NormalActivity;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.AbstractScene;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import javax.microedition.khronos.opengles.GL10;

import host.HostRunner;

/**
 * Starts GameActivity as the host runner does (a GL10 stand-in, an 800x480 surface) and plays
 * frames, touches and the back key, for the tests of the start and the jobs behind it.
 */
public class GameHarness {

	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	public GameContext context;
	private GLSurfaceView _view;
	private GLSurfaceView.Renderer _renderer;
	private final GL10 _gl = HostRunner.createGL();

	public GameHarness() {
		HostRunner.prepareDevice();
		start();
	}

	/** Builds the activity anew, as after a restart of the game. */
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		_view = HostRunner.find(activity.getWindow().getDecorView(), GLSurfaceView.class);
		try {
			_renderer = HostRunner.field(GLSurfaceView.class, "mRenderer", _view);
			context = HostRunner.field(NormalActivity.class, "context", activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		_renderer.onSurfaceCreated(_gl, null);
		_renderer.onSurfaceChanged(_gl, 800, 480);
		frames(2);
	}

	public void stop() {
		controller.pause().stop().destroy();
	}

	/** Draws n frames, letting the main looper run between them. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			_renderer.onDrawFrame(_gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A tap at pixel (x, y) of the surface, y downward. */
	public void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		_view.dispatchTouchEvent(e);
		frames(1);
		e = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		_view.dispatchTouchEvent(e);
		frames(2);
	}

	/** From a first start: cover Training, then the help's three Next taps and Continue, at the same place. */
	public void toShop() {
		tap(622, 312);
		for (int i = 0; i < 4; i++) {
			tap(690, 430);
		}
	}

	/** One touch event at pixel (x, y), then a frame. */
	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		_view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		frames(1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	public AbstractScene scene() {
		return context.currentScene();
	}
}
