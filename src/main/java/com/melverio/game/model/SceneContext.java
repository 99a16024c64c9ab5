package com.melverio.game.model;

import com.badlogic.gdx.utils.IntArray;

/**
 * The lifecycle states that scenes ask for while a scene switch binds and unbinds them. A later
 * setStatus for the same scene id replaces the earlier one, and synStatus applies them in the
 * order the ids were first set.
 */
public class SceneContext {

	private IntArray _ids = new IntArray(16);
	private IntArray _states = new IntArray(16);

	public void reset() {
		_ids.clear();
		_states.clear();
	}

	public void setStatus(int sceneid, int state) {
		int index = _ids.indexOf(sceneid);
		if (index == -1) {
			_ids.add(sceneid);
			_states.add(state);
		} else {
			_states.set(index, state);
		}
	}

	public void synStatus(SceneManager manager) {
		int size = _ids.size;
		for (int i = 0; i < size; i++) {
			manager.synLifecycle(_ids.get(i), _states.get(i));
		}
	}
}
