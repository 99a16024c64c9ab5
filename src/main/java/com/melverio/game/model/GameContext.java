package com.melverio.game.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.melverio.game.Camera;
import com.melverio.game.drawable.ILayoutSupport;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.font.TextPool;
import com.melverio.game.scene.AbstractScene;
import com.melverio.game.textures.Texture;

/**
 * The game's context held by every scene and drawable: the Android context, the components and
 * their textures, the screen through the camera, the frame clock, the scenes, and messages to the
 * activity's handler. As an ILayoutSupport it is the screen rectangle, positioned at the world
 * origin.
 */
public class GameContext implements ILayoutSupport {

	private Context _context;
	private Handler _handler;
	private ComponentManager _compMgr;
	private SceneManager _sceneMgr;
	private Camera _camera;
	private TextPool _textpool;

	/** The time of the last frame, 0 when the clock restarts. */
	private long _lasttime;
	/** The time of the current frame in milliseconds and in seconds. */
	private long _cost;
	private float _stride;
	private boolean _paused;

	/**
	 * @param handler receives the messages sent with sendMessage
	 */
	public GameContext(Context context, Handler handler, ComponentManager compMgr) {
		_context = context;
		_handler = handler;
		_compMgr = compMgr;
	}

	public void setSceneManager(SceneManager sceneMgr) {
		_sceneMgr = sceneMgr;
	}

	public Context getContext() {
		return _context;
	}

	/**
	 * The texts, drawn into the framework component's text buffer.
	 */
	public synchronized TextPool getTextPool() {
		if (_textpool == null) {
			_textpool = new TextPool(this);
		}
		return _textpool;
	}

	/**
	 * The text buffer's pixels are gone after the components reload; every text is put into it
	 * again when next drawn.
	 */
	public void clearText() {
		getTextPool().clear();
	}

	public AssetManager getAssets() {
		return _context.getAssets();
	}

	public ComponentManager getComponentManager() {
		return _compMgr;
	}

	public Texture getTexture(int id) {
		return _compMgr.getTexture(id);
	}

	/**
	 * The count textures from resource id start on, all in start's component.
	 */
	public Texture[] getTextures(int start, int count) {
		return _compMgr.getTextures(start, count);
	}

	public Frame createFrame(int id) {
		return new Frame(getTexture(id));
	}

	public Frame createFrame(int id, float alignx, float aligny) {
		Frame f = new Frame(getTexture(id));
		f.setAlign(alignx, aligny);
		return f;
	}

	/**
	 * Frames of the count textures from resource id start on.
	 */
	public Frame[] createFrameArray(int start, int count) {
		Frame[] frames = new Frame[count];
		for (int i = 0; i < count; i++) {
			frames[i] = createFrame(start + i);
		}
		return frames;
	}

	public Frame[] createFrameArray(int start, int count, float alignx, float aligny) {
		Frame[] frames = new Frame[count];
		for (int i = 0; i < count; i++) {
			frames[i] = createFrame(start + i, alignx, aligny);
		}
		return frames;
	}

	public Frame[] createFrameArray(int[] ids, float alignx, float aligny) {
		Frame[] frames = new Frame[ids.length];
		for (int i = 0; i < ids.length; i++) {
			frames[i] = createFrame(ids[i], alignx, aligny);
		}
		return frames;
	}

	public void setCamera(Camera camera) {
		_camera = camera;
	}

	/** The screen width in world units. */
	public float getWidth() {
		return _camera.getWidth();
	}

	/** The screen height in world units. */
	public float getHeight() {
		return _camera.getHeight();
	}

	/**
	 * The surface changed to width x height pixels; the camera is already reset, so every scene
	 * gets the new world size.
	 */
	public void onChange(int width, int height) {
		_sceneMgr.onChange(getWidth(), getHeight());
	}

	/**
	 * Scales the frame so it covers the whole screen.
	 */
	public void fillScreen(Frame frame) {
		frame.setScale(getWidth() / frame._width, getHeight() / frame._height);
	}

	public float mapTouchX(float x) {
		return _camera.mappingX(x);
	}

	public float mapTouchY(float y) {
		return _camera.mappingY(y);
	}

	public void setPosition(float x, float y) {
		// The screen stays where the camera shows it.
	}

	public float toWorldX_p(float px) {
		return _camera.getPointX(px);
	}

	public float toWorldY_p(float py) {
		return _camera.getPointY(py);
	}

	public float toWorldX(float x) {
		return _camera.getLeft() + x;
	}

	public float toWorldY(float y) {
		return _camera.getBottom() + y;
	}

	public float getWorldRelX_p(float px) {
		return _camera.getPointX(px);
	}

	public float getWorldRelY_p(float py) {
		return _camera.getPointY(py);
	}

	/**
	 * Starts the frame at current: switches to the scene last asked for and returns the
	 * milliseconds since the last frame, 0 for the first frame after a start, resume or pause.
	 */
	public long update(long current) {
		if (_paused || _lasttime == 0) {
			_cost = 0;
		} else {
			_cost = current - _lasttime;
		}
		_lasttime = current;
		_stride = _cost / 1000f;
		_sceneMgr.synCurrentScene();
		return _cost;
	}

	/** The time of the current frame in seconds. */
	public float getStride() {
		return _stride;
	}

	/** The time of the current frame in milliseconds. */
	public long getCost() {
		return _cost;
	}

	/**
	 * Lets the next frame count from time, leaving out what ran since the frame started (such as
	 * loading textures).
	 */
	public void jump(long time) {
		_lasttime = time;
	}

	public void pause() {
		_paused = true;
	}

	public void resume() {
		_paused = false;
		_lasttime = 0;
	}

	public void showScene(int id) {
		_sceneMgr.showScene(id);
	}

	public AbstractScene getScene(int id) {
		return _sceneMgr.getScene(id);
	}

	public AbstractScene currentScene() {
		return _sceneMgr.getCurrent();
	}

	/**
	 * Hands the back key to the current scene; false lets the activity handle it.
	 */
	public boolean onBackPressed() {
		AbstractScene scene = currentScene();
		return scene != null && scene.onBackPressed(this);
	}

	public void sendMessage(int what) {
		_handler.sendEmptyMessage(what);
	}

	/**
	 * The value arrives as the message's arg1.
	 */
	public void sendMessage(int what, int arg) {
		_handler.obtainMessage(what, arg, 0).sendToTarget();
	}
}
