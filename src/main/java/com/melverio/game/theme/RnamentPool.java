/*
 * Reuses Rnament objects through an ArrayQueue and builds a new pool-bound one whenever the queue
 * returns null.
 */
package com.melverio.game.theme;

import com.melverio.game.cache.ArrayQueue;

public class RnamentPool {
	private ArrayQueue<Rnament> _cache = new ArrayQueue<Rnament>(new Rnament[32]);
	
	public RnamentPool(){
	
	}
	
	public Rnament createRnament(){
		Rnament r = _cache.get();
		if(r == null){
			r = new Rnament(this);
		}
		return r;
	}
	
	public void recycle(Rnament r) {
		_cache.put(r);		
	}
}
