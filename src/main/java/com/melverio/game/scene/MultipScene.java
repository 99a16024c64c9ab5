/*
 * Groups several child scenes under one parent scene and passes lifecycle, drawing and input calls
 * on to them. Each child added with addScene gets two slots in a parallel status array. The first
 * slot holds the status to set when the parent binds. The second holds the status to set when it
 * unbinds. update and timepass reach only children that report themselves resumed. render,
 * onChange, load and unload reach every child in insertion order. Touch and back events walk the
 * list backwards, so the child added last is asked first.
 */
package com.melverio.game.scene;

import android.view.MotionEvent;

import com.badlogic.gdx.utils.IntArray;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.SceneContext;
import com.melverio.game.model.SceneManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 一个包含多个场景的scene
 *
 */
public class MultipScene extends AbstractScene{

    /**
     * List order is draw order, and child i owns status slots 2i and 2i+1 in _states.
     */
    private ArrayList<AbstractScene> _scenes;
    //同时也保存了每个子场景的那与父场景绑定的状态
    private IntArray _states;
    public MultipScene(int id, GameContext context) {
        super(id, context);
        _scenes = new ArrayList<AbstractScene>();
        _states = new IntArray(10);
    }
    @Override
    public void onChange(GameContext context, float w, float h){
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
            _scenes.get(i).onChange(context, w, h);
        }
    }
    public void addScene(AbstractScene scene, int bind, int unbind){
        // i is the new child's bind slot; with two children already added, i = 4, so bind lands at
        // 4 and unbind at 5, which appends while the two-slots-per-child pairing holds.
        int i = _scenes.size() << 1;
        _scenes.add(scene);
        //每个场景占两个位置 - 绑定状态 解绑状态
        _states.insert(i, bind);
        _states.insert(i + 1, unbind);
    }
    public void addScene(AbstractScene scene, int bind){
        // Without an explicit unbind status, the child is set to STATUS_STOP when the parent
        // unbinds.
        addScene(scene, bind, SceneManager.STATUS_STOP);
    }
    @Override
    public void update(GameContext context) {
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
        	AbstractScene as = _scenes.get(i);
            // Children that are not resumed are skipped, so paused overlays keep their state
            // frozen.
            if(as.isResume()) {
            	as.update(context);
            } 
        }
    }   
    
    @Override
    public void timepass(long interval){
        super.timepass(interval);
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
        	AbstractScene as = _scenes.get(i);
            if(as.isResume()) {
            	as.timepass(interval);
            } 
        }
    }

    @Override
    public void render(GL10 gl) {
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
            _scenes.get(i).render(gl);
        }
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent e) {
        // Scans from the last-added (topmost) child and stops at the first one that consumes the
        // touch; the parent reports the touch consumed even when no child did.
        int i = _scenes.size() - 1;
        for (; i > -1; i--) {
            if(_scenes.get(i).onTouch(x, y, e)){
                break;
            }
        }
        return true;
    }

    @Override
    public void load(ComponentManager componentMgr) {
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
            _scenes.get(i).load(componentMgr);
        }
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
            _scenes.get(i).unload(componentMgr);
        }
    }
    
    @Override
    public void bind(SceneContext scontext) {
    	//super负责绑定的是 multipscene本身
        super.bind(scontext);
        //然后绑定子场景
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
        	AbstractScene as = _scenes.get(i);
        	// Runs after super.bind, so the children's statuses are set after the parent's own;
        	// the even slot i << 1 is the bind status.
        	scontext.setStatus(as.getId(), _states.get(i << 1));
        }
    }
    public void printStates(){
        System.out.println(_states);
    }
    
    @Override
    public void unbind(SceneContext scontext) {
    	//super负责bind的是 multipScene本身
        super.unbind(scontext);
        int size = _scenes.size();
        for (int i = 0; i < size; i++) {
        	AbstractScene as = _scenes.get(i);
        	// The odd slot 1 + (i << 1) is the unbind status, e.g. child 1 reads slot 3.
        	scontext.setStatus(as.getId(), _states.get(1 + (i << 1)));
        }
    }

    @Override
	public boolean onBackPressed(GameContext context) {
		// Returns true as soon as any child, asked last-added first, handles the back key;
		// otherwise the key is left to the caller.
		int i = _scenes.size() - 1;
        for (; i > -1; i--) {
            if(_scenes.get(i).onBackPressed(context)){
            	return true;
            }
        }
		return false;
	}	
	
	/**
	 * Returns the live list; scenes must still be added through addScene so each keeps its pair of
	 * status slots.
	 */
	public ArrayList<AbstractScene> getScenes(){
		return _scenes;
	}
    public AbstractScene getSceneById(int id) {
        // Searches from the end, so with duplicate ids the child added last is returned; null when
        // none match.
        for (int i = _scenes.size() - 1; i > -1; i--) {
        	AbstractScene s = _scenes.get(i);
            if (s.getId() == id) {
                return s;
            }
        }
        return null;
    }
    public AbstractScene getSceneByType(Class<? extends AbstractScene> clazz) {
        for (int i = _scenes.size() - 1; i > -1; i--) {
        	AbstractScene s = _scenes.get(i);
            // isInstance also matches subclasses, so the last-added child of that type or any
            // subtype is returned.
            if (clazz.isInstance(s)) {
                return s;
            }
        }
        return null;
    }
    public AbstractScene getScene(int index) {
        // Out-of-range indexes, including negative ones, yield null instead of throwing.
        if (index > -1 && index < _scenes.size()) {
            return _scenes.get(index);
        }
        return null;
    }
}
