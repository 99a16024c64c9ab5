package com.melverio.game.view;

import com.melverio.game.cache.FixArray;
import com.melverio.game.model.ISprite;

import java.util.Iterator;

/**
 * A fixed-capacity set of sprites updated together. Each update runs beginUpdate, onEachUpdate
 * on every sprite and endUpdate; a true result from onEachUpdate removes the sprite and passes it
 * to recycle.
 */
public abstract class SpriteContainer<T> implements ISprite {

	protected FixArray<T> _particles;

	public SpriteContainer(int capacity) {
		_particles = createParticleArray(capacity);
	}

	protected abstract FixArray<T> createParticleArray(int capacity);

	protected abstract boolean onEachUpdate(T e, float stride);

	protected void recycle(T e) {
	}

	protected void beginUpdate(float stride) {
	}

	protected void endUpdate(float stride) {
	}

	public void update(float stride) {
		beginUpdate(stride);
		Iterator<T> eitor = _particles.iterator();
		while (eitor.hasNext()) {
			T e = eitor.next();
			if (onEachUpdate(e, stride)) {
				eitor.remove();
				recycle(e);
			}
		}
		endUpdate(stride);
	}

	/**
	 * Recycles every sprite and empties the container.
	 */
	public void clear() {
		int size = _particles.size();
		for (int i = 0; i < size; i++) {
			recycle(_particles.get(i));
		}
		_particles.clear();
	}
}
