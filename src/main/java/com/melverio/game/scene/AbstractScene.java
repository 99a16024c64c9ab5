/*
 * Base for game scenes: each holds an id, the shared GameContext and a lifecycle status. start,
 * resume, pause and stop first record the matching SceneManager status and then call an empty hook
 * for subclasses to override, so a hook already sees the new status. timepass adds elapsed time
 * only while the status is resume. The static findScene helpers look a scene up by id or by class,
 * searching inside a MultipScene when the given scene does not itself match.
 */
package com.melverio.game.scene;

import android.view.KeyEvent;

import com.melverio.game.IVisibleComp;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.SceneContext;
import com.melverio.game.model.SceneManager;
import com.melverio.game.model.TimerContext;

public abstract class AbstractScene extends TimerContext implements IVisibleComp {

    public static boolean debug = false;

    protected long[] _tstamps;

    protected int _tstampsid;

    public int _id = -1;

    protected GameContext _context;

    // 0 = started, 1 = resumed, 2 = paused, 3 = stopped
    protected int _scenestatus;

    public AbstractScene(int id, GameContext context) {
        _context = context;
        _id = id;
        _tstamps = new long[8];
        // New scenes begin stopped, so isPaused and isResume both return false until resume or
        // pause is called.
        _scenestatus = SceneManager.STATUS_STOP;
    }

    /**
     * Unlike start and stop, pause and resume pass the context given at construction to their
     * hooks rather than a caller-supplied one.
     */
    public synchronized void pause() {
        if (debug) {
            System.out.println("AbstractScene.pause():" + this);
        }
        _scenestatus = SceneManager.STATUS_PAUSE;
        onPause(_context);
    }

    public synchronized void resume() {
        if (debug) {
            System.out.println("AbstractScene.resume():" + this);
        }
        _scenestatus = SceneManager.STATUS_RESUME;
        onResume(_context);
    }

    public void stop(GameContext context) {
        if (debug) {
            System.out.println("AbstractScene.stop():" + this);
        }
        _scenestatus = SceneManager.STATUS_STOP;
        onStop(context);
    }

    public void start(GameContext context) {
        if (debug) {
            System.out.println("AbstractScene.start():" + this);
        }
        _scenestatus = SceneManager.STATUS_START;
        onStart(context);
    }

    public void onStart(GameContext context) {
    };

    public void onStop(GameContext context) {
    };

    public void onPause(GameContext context) {
    };

    public void onResume(GameContext context) {
    };

    /**
     * Back and key handlers report the event as handled by default.
     */
    public boolean onBackPressed(GameContext context) {
        return true;
    }

    public boolean onKeyDown(KeyEvent e) {
        return true;
    }

    public boolean onKeyUp(KeyEvent e) {
        return true;
    }

    public boolean isPaused() {
        return _scenestatus == SceneManager.STATUS_PAUSE;
    }

    public boolean isResume() {
        return _scenestatus == SceneManager.STATUS_RESUME;
    }

    /**
     * _totaltime comes from TimerContext; e.g. a paused scene given cost 16 keeps its total
     * unchanged.
     */
    public void timepass(long cost) {
        if (_scenestatus == SceneManager.STATUS_RESUME) {
            _totaltime += cost;
        }
    }

    /**
     * bind and unbind record a status in the SceneContext under this scene's id and leave
     * _scenestatus untouched.
     */
    public void bind(SceneContext scontext) {
        scontext.setStatus(_id, SceneManager.STATUS_RESUME);
    }

    public void unbind(SceneContext scontext) {
        scontext.setStatus(_id, SceneManager.STATUS_STOP);
    }

    public int getSceneState() {
        return _scenestatus;
    }

    public int getId() {
        return _id;
    }

    public abstract void load(ComponentManager componentMgr);

    public abstract void unload(ComponentManager componentMgr);

    public void invalid() {
    }

    /**
     * Returns the scene itself on an id match, the MultipScene child lookup when it is a
     * MultipScene, otherwise null; e.g. a plain scene with id 3 searched for 5 gives null.
     */
    public static AbstractScene findScene(AbstractScene scene, int id) {
        if (scene == null) {
            scene = null;
        } else if (scene.getId() != id) {
            if (scene instanceof MultipScene) {
                scene = ((MultipScene) scene).getSceneById(id);
            } else {
                scene = null;
            }
        }
        return scene;

    }

    /**
     * isInstance also matches subclasses, so searching for AbstractScene.class returns any
     * non-null scene unchanged.
     */
    public static AbstractScene findScene(AbstractScene enter,
            Class<? extends AbstractScene> type) {
        if (enter == null) {
            enter = null;
        } else if (!type.isInstance(enter)) {
            if (enter instanceof MultipScene) {
                enter = ((MultipScene) enter).getSceneByType(type);
            } else {
                enter = null;
            }
        }
        return enter;
    }

}
