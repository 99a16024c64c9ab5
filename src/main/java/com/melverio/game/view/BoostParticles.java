/*
 * Runs star-particle effects for boosts. addBoost takes a generator from the _boosts pool, or
 * builds a new one, and positions it at a Ninjar's ground reference. It then starts the generator
 * and adds it to the container. Each update advances a generator and re-sets it against the map
 * until it finishes. recycle clears a generator and returns it to the pool.
 */
package com.melverio.game.view;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.cache.FixArray;
import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarPositions;
import com.melverio.game.particle.StarsFactory;
import com.melverio.game.particle.StarParticleGen;
import com.melverio.game.textures.Texture;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class BoostParticles extends SpriteContainer<StarParticleGen> implements
		IDrawAble {

	private Texture _stars;
	private StarsFactory _starfactory;
	private MapDrawable _mapdrawable;

	private ArrayQueue<StarParticleGen> _boosts;

	public BoostParticles(GameContext context, MapDrawable map) {
		super(16);
		_stars = context.getTexture(65542);
		_starfactory = new StarsFactory(_stars, 1024);
		_mapdrawable = map;
		// Idle generators wait here between boosts so addBoost can reuse them before allocating a
		// new one.
		_boosts = new ArrayQueue<StarParticleGen>(new StarParticleGen[16]);
	}
	
	@Override
	protected FixArray<StarParticleGen> createParticleArray(int size) {
		return new FixArray<StarParticleGen>(new StarParticleGen[size]);
	}

	public void drawing(GL10 gl) {
		Iterator<StarParticleGen> bitor = _particles.iterator();
		StarParticleGen b;
		while (bitor.hasNext()) {
			b = bitor.next();
			b.drawing(gl);
		}
	}

	@Override
	protected boolean onEachUpdate(StarParticleGen b, float stride) {
		b.update(stride);
		// Returning true reports the generator as finished to the container; a generator still
		// running is re-set against the map drawable after each step.
		if (b.isFinished()) {
			return true;
		}
		b.setup(_mapdrawable);
		return false;
	}

	public void recycle(StarParticleGen b) {
		b.clear();
		_boosts.put(b);
	}

	public void addBoost(Ninjar ninjar) {
		StarParticleGen p = _boosts.get();
		// When the pool hands back null, a fresh generator is built that shares the star texture
		// and factory.
		if (p == null) {
			p = new StarParticleGen(_stars, _starfactory,
					64);
		}

		GroundReffer gref = ninjar.getGroundRef();
		NinjarPositions np = ninjar.getPositions();

		p.reset(gref.getIslandIndex(), ninjar.getWorldX(), gref.getBottom(),
				np.getMappedHeight(), np.getScale());
		p.restart();
		// container full: hand the generator back to the pool
		if (_particles.add(p) == -1) {
			_boosts.put(p);
		}
	}
}
