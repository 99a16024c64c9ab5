/*
 * Draws bursts of coin particles as textured triangles from one shared vertex buffer, with six
 * vertices per particle slot. The constructor writes texture coordinates into every slot once and
 * pre-builds a pool of particles. addCoinSeq takes particles from that pool and recycle returns
 * them. On each update, live particles write their vertices back to back from the start of the
 * buffer, and _points counts the vertices to draw.
 */
package com.melverio.game.model.map;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.cache.FixArray;
import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.particle.CoinParticle;
import com.melverio.game.particle.ParticleContainer;
import com.melverio.game.particle.ParticleUtil;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.TextureUtil;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.RandomUtil;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class CoinEffects extends ParticleContainer<CoinParticle> implements
		IDrawAble {

	private ArrayQueue<CoinParticle> _cache;

	public CoinEffects(Texture t, int capacity) {
		super(t, capacity);
		_drawtype = GL10.GL_TRIANGLES;
		_buffermask = GL_TEX | GL_VERTEX;

		_stride = getStride(_buffermask);
		_glbuffer = ByteUtil.byteBuffer(capacity * 6 * _stride);
		byte[] buf = TextureUtil.split(t, 1, 1);
		int pbytes = _stride * 6;
		int start = 0;
		for (int i = 0; i < capacity; i++) {
			// Texture data is written once here, 12 bytes into each slot of six vertices.
			ParticleUtil.fillBuffer(buf, 0, 8, 6, _glbuffer, start + 12, _stride);
			start += pbytes;
		}

		_cache = new ArrayQueue<CoinParticle>(new CoinParticle[capacity + 1]);

		for (int i = 0; i < capacity; i++) {
			CoinParticle c = new CoinParticle();
			c.setWidth(40);
			c.setHeight(40);
			c.alignCenter();
			_cache.put(c);
		}

	}

	@Override
	protected FixArray<CoinParticle> createParticleArray(int capacity) {
		return new FixArray<CoinParticle>(new CoinParticle[capacity]);
	}

	@Override
	protected void beginUpdate(float stride) {
		((Buffer) _glbuffer).position(0);
		_points = 0;
	}

	@Override
	protected boolean onEachUpdate(CoinParticle e, float stride) {
		boolean finished = false;

		e.update(stride);

		if (e.isFinish()) {
			finished = true;
		} else {
			e.fillBuffer(_glbuffer);
			_points += 6;
			((Buffer) _glbuffer).position(_points * _stride);
		}

		return finished;
	}

	@Override
	protected void endUpdate(float stride) {
		((Buffer) _glbuffer).position(0);
	}

	public void addCoinSeq(float x, float y) {
		// Each burst has six coins, each launched at a random angle in [0, 2π). When the particle
		// array is full, the coin goes back to the pool and the rest of the burst is skipped.
		for (int i = 0; i < 6; i++) {
			CoinParticle c = _cache.get();
			if (c == null) {
				c = new CoinParticle();
				c.setWidth(40);
				c.setHeight(40);
				c.alignCenter();
			}
			c.setPosition(x, y);
			c.restart(x, y, RandomUtil.nextFloat(6.2831855f), RandomUtil
					.randomRange(0.1f, 0.85f), RandomUtil.randomRange(0.1f,
					0.15f), RandomUtil.randomRange(0.4f, 0.55f));
			if (_particles.add(c) == -1) {
				recycle(c);
				break;
			}
		}
	}

	@Override
	protected void recycle(CoinParticle e) {
		_cache.put(e);
	}
}
