/*
 * Pools FramesEffect objects that share one frame array, and creates a new one only when the pool
 * is empty.
 */
package com.melverio.game.model.map;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;

public class EffectFac {
	private ArrayQueue<FramesEffect> _cache;
	private Frame[] _frames;

	public EffectFac(GameContext context) {
		_cache = new ArrayQueue<FramesEffect>(new FramesEffect[32]);
		_frames = context.createFrameArray(65536, 5, 0.5f, 0.5f);

	}

	public FramesEffect createEffect() {
		FramesEffect r = _cache.get();
		if (r == null) {
			// Each of the 5 frames lasts 0.25 / 5 = 0.05, so the sequence spans the 0.25 lifetime
			// passed to restart.
			r = new FramesEffect(this, _frames, 0.25f / 5);
		}
		r.restart(0.25f);
		return r;
	}

	public void recycle(FramesEffect e) {
		_cache.put(e);
	}
}
