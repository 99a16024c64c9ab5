package com.melverio.game.model;

import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the components by id. Scenes ask for components with loadComponent and
 * unloadComponent; load applies those requests on the GL thread.
 */
public class ComponentManager {

	private Component[] _components;

	/**
	 * Slot i must hold the component whose id is i.
	 */
	public void init(Component[] components) {
		_components = components;
	}

	public Component findComponent(int id) {
		return _components[id];
	}

	public FixComponent findFixComponent(int id) {
		return (FixComponent) _components[id];
	}

	/**
	 * Returns the texture of a resource id: component << 16 | texture index.
	 */
	public Texture getTexture(int resid) {
		return _components[resid >>> 16].getTexture(resid & 0xffff);
	}

	public Texture[] getTextures(int resid, int count) {
		return _components[resid >>> 16].getTextures(resid & 0xffff, count);
	}

	public void loadComponent(int id) {
		_components[id].require(true);
	}

	public void unloadComponent(int id) {
		_components[id].require(false);
	}

	/**
	 * Uploads and deletes images as the requests since the last call ask. Runs on the GL thread
	 * and returns whether anything changed.
	 */
	public boolean load(GL10 gl) {
		boolean changed = false;
		for (int i = 0; i < _components.length; i++) {
			if (_components[i].sync(gl)) {
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * After a new GL surface all textures are gone, so the next load uploads every requested
	 * component again.
	 */
	public void refresh() {
		for (int i = 0; i < _components.length; i++) {
			_components[i].refresh();
		}
	}
}
