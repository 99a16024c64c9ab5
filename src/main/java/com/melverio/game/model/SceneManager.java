/*
 * Keeps a registry of scenes keyed by id and switches the active scene on request. Callers queue a
 * target with showScene. synCurrentScene later drains that queue, lets the listener redirect the
 * id, and moves binding and component loading from the old scene to the new one. initCurrent must
 * run first so that a current scene exists. synLifecycle walks a scene through the start, resume,
 * pause and stop callbacks in order. The scene map (which also guards the shared lookup key) and
 * the request queue are each locked on their own object.
 */
package com.melverio.game.model;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.scene.AbstractScene;
import com.melverio.game.utils.IntKey;

import java.util.HashMap;
import java.util.Iterator;

public class SceneManager {

	public static interface SceneChangeListener{		
		public int onSceneShow(int id);
		public void onSceneChange(AbstractScene oldScene, AbstractScene newScene);	
	}

	
	public static final int STATUS_START = 0;
	public static final int STATUS_RESUME = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_STOP = 3;

	private GameContext _context;
	private AbstractScene _current;
	
	private HashMap<IntKey, AbstractScene> _all;
	
	/**
	 * Mutable key reused for lookups and removals so that no key is allocated per call. It is only
	 * changed while holding the lock on _all, so concurrent lookups cannot overwrite each other's
	 * id.
	 */
	private IntKey _reusekey;
	private ComponentManager _componentMgr;
	
	private SceneContext _scontext;
	private ArrayQueue<AbstractScene> _sceneQueue;
	private SceneChangeListener _listener;

	public SceneManager(GameContext context, SceneChangeListener listener, ComponentManager componentMgr){
		_listener = listener;
		_context = context;
		_all = new HashMap<IntKey, AbstractScene>();
		_reusekey = new IntKey();
		_componentMgr = componentMgr;
		_scontext = new SceneContext();
		_sceneQueue = new ArrayQueue<AbstractScene>(new AbstractScene[8]);
	}

	public void register(AbstractScene scene) {
		synchronized (_all) {
			// A fresh key is stored instead of _reusekey, because every later lookup changes the
			// shared key and would corrupt this entry. Registering an existing id replaces the
			// earlier scene.
			_all.put(new IntKey(scene._id), scene);
        }
	}
	
	public void remove(int id) {
		synchronized (_all) {
			_all.remove(_reusekey.set(id));
        }
	}

	public void remove(AbstractScene scene) {
		synchronized (_all) {
			_all.remove(_reusekey.set(scene._id));
        }
	}
	
	public AbstractScene getCurrent() {
		return _current;
	}

	public void showScene(int id){
		// Only records the request; the switch happens on the next synCurrentScene. Ids with no
		// registered scene are dropped here.
		AbstractScene scene = getScene(id);
		if(scene != null){
			synchronized(_sceneQueue){
				_sceneQueue.put(scene);
			}
		}
	}
	
	//同步场景
	public void synCurrentScene() {
		AbstractScene scene = null;
		// Drains every queued request and keeps only the last, so showing A and then B before a
		// sync switches straight to B.
		while(true){
			AbstractScene ts;
			synchronized(_sceneQueue){
				ts = _sceneQueue.get();
			}
			if(ts == null){
				break;
			}			
			scene = ts;
		}

		if(scene != null && _current != scene){//场景同步时序
			int id = scene.getId();
			// The listener may return a different id, and that scene is the one shown. If it maps
			// back to the current scene, nothing changes.
			id = _listener.onSceneShow(id);

			scene = getScene(id);
			if (_current != scene) {
				// The old scene is unbound and unloaded before the new one loads and binds. The
				// listener sees both scenes before _current is replaced.
				_scontext.reset();
				_current.unbind(_scontext);				
				_current.unload(_componentMgr);

				scene.load(_componentMgr);
				scene.bind(_scontext);				
				_scontext.synStatus(this);
				
				_listener.onSceneChange(_current, scene);
				_current = scene;
			}
		}
	}
	
	//同步场景生命周期
	public void synLifecycle(int sceneid, int tostate) {
		// Replays every intermediate callback from the scene's stored state to the target. START
		// and RESUME targets are handled the same way.
		AbstractScene scene = getScene(sceneid);
		int crtstate = scene.getSceneState();
		
		switch(tostate){
		case STATUS_START:
		case STATUS_RESUME:
			toResume(scene, crtstate);
			break;
			
		case STATUS_PAUSE:
			toPause(scene, crtstate);
			break;
			
		case STATUS_STOP:
			toStop(scene, crtstate);
			break;
			
		}
	}

	private void toResume(AbstractScene scene, int crtstate){
		// Cases fall through: from STOP the scene is started and then resumed, from START or PAUSE
		// it is only resumed, and an already resumed scene gets no call.
		switch(crtstate){
		case STATUS_STOP:
			scene.start(_context);		
		case STATUS_START:
		case STATUS_PAUSE:
			scene.resume();
			break;
		}		
	}
	
	private void toPause(AbstractScene scene, int crtstate){
		// From STOP this runs start, resume and pause, from START it runs resume and pause, and
		// from RESUME it only pauses. An already paused scene is left as is.
		switch(crtstate){
		case STATUS_STOP:
			scene.start(_context);
		case STATUS_START:			
			scene.resume();
		case STATUS_RESUME:
			scene.pause();
			break;
		}		
	}
	
	private void toStop(AbstractScene scene, int crtstate){
		// From START this runs resume, pause and stop, from RESUME it pauses and then stops, and
		// from PAUSE it only stops. A stopped scene gets no call.
		switch(crtstate){
		case STATUS_START:			
			scene.resume();
		case STATUS_RESUME:
			scene.pause();
		case STATUS_PAUSE:
			scene.stop(_context);
			break;
		}		
	}
	
	//surfaceChange
	public void onChange(float width, float height) {
		synchronized (_all) {
			Iterator<IntKey> kItor = _all.keySet().iterator();
			while(kItor.hasNext()){
				IntKey key = kItor.next();
				_all.get(key).onChange(_context, width, height);
			}
        }
		
	}

	//reload
	public void reload() {
		AbstractScene current = _current;
		synchronized (_all) {
			Iterator<IntKey> kItor = _all.keySet().iterator();
			AbstractScene scene;
			while(kItor.hasNext()){
				IntKey key = kItor.next();
				scene = _all.get(key);
				if(scene != current){
					scene.unload(_componentMgr);
				}
			}
        }
		current.load(_componentMgr);
		_listener.onSceneChange(current, current);
	}

	//start
	public void initCurrent(int current) {
		_current = getScene(current);
		// Binds the starting scene without unbinding anything first, and the listener receives
		// that scene as both old and new.
		_scontext.reset();
		_current.bind(_scontext);
		_scontext.synStatus(this);
		_listener.onSceneChange(_current, _current);
	}

	public AbstractScene getScene(int key) {
		synchronized (_all) {
	        return _all.get(_reusekey.set(key));
        }
	}
}
