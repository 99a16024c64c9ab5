/*
 * Holds up to 16 running frame effects, updates and draws them, and hands finished or overflowing
 * ones back to their factory pool.
 */
package com.melverio.game.model.map;

import com.melverio.game.model.DrawableSprite;

import javax.microedition.khronos.opengles.GL10;

public class EffectContainer implements DrawableSprite {
	private static final int CAPACITY = 16;
	private int count;
	private FramesEffect[] effect = new FramesEffect[CAPACITY];

	@Override
	public void update(float stride) {
		int removed = 0;
		for (int i = 0; i < count; i++) {
			effect[i].update(stride);
			if (effect[i].isFinished()) {
				effect[i].recycle();
				removed++;
			} else {
				// Compacts in place while keeping draw order. With three effects where the second
				// finishes, the third moves to index 1 and count drops to 2.
				effect[i - removed] = effect[i];
			}
		}
		count -= removed;

	}

	@Override
	public void drawing(GL10 gl) {
		for (int i = 0; i < count; i++) {
			effect[i].drawing(gl);
		}
	}

	public void release() {
		for (int i = 0; i < count; i++) {
			effect[i].recycle();
		}
		count = 0;
	}

	public void add(FramesEffect element) {
		if (count < CAPACITY) {
			effect[count++] = element;
		} else {
			element.recycle();
		}
	}
}
