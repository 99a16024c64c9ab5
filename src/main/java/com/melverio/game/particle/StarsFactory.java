/*
 * Pools StarParticle objects so bursts can reuse them. capacity stars are created up front;
 * createParticle takes one from the queue, or makes a new one when the queue is empty, and recycle
 * puts it back.
 */
package com.melverio.game.particle;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.TextureUtil;

public class StarsFactory{

	private byte[] _tbuffer;

	private int _capacity;

	private ArrayQueue<StarParticle> _cache;

	public StarsFactory(Texture t, int capacity) {
		_tbuffer = TextureUtil.split(t, 1, 4);
		_capacity = capacity;
		_cache = new ArrayQueue<StarParticle>(new StarParticle[capacity + 1]);
		for(int i=0; i< capacity;i++){
			_cache.put(createStarParticle());
		}
	}

	private StarParticle createStarParticle() {
		StarParticle particle = new StarParticle(this);
		particle.setWidth(100f);
		particle.setHeight(100f);
		return particle;
	}

	public StarParticle createParticle(int type) {
		StarParticle p = _cache.get();
		if(p == null){
			p = createStarParticle();
		}		
		// Each type selects a 48-byte block of the texture bytes: six vertices of 8 bytes of
		// texture coordinates.
		p.setTextureCache(_tbuffer, type * 48);
		return p;
	}
	
	public void recycle(StarParticle star){
		_cache.put(star);
	}

}
