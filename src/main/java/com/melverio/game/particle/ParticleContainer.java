/*
 * Holds particles in a fixed-capacity array and runs each frame as beginUpdate, then one
 * onEachUpdate per particle, then endUpdate. A particle whose onEachUpdate returns true is removed
 * through the iterator and passed to recycle. Subclasses supply the array, the per-particle step
 * and the hooks.
 */
package com.melverio.game.particle;

import com.melverio.game.cache.FixArray;
import com.melverio.game.model.ISprite;
import com.melverio.game.textures.Texture;

import java.util.Iterator;

public abstract class ParticleContainer<E extends Particle> extends MixDrawable implements ISprite{
	
	protected FixArray<E> _particles;

	public ParticleContainer(Texture t, int cap){
		_texture = t;
		_particles = createParticleArray(cap);
	}
	
	public void update(float stride) {
		
		beginUpdate(stride);
		
		Iterator<E> eitor = _particles.iterator();
		
		while(eitor.hasNext()){
			E e = eitor.next();
			boolean remove  = onEachUpdate(e, stride);
			if(remove){
				eitor.remove();
				recycle(e);
			}
		}
		
		endUpdate(stride);
	}
	
	protected abstract boolean onEachUpdate(E e, float stride);
	
	protected abstract FixArray<E> createParticleArray(int cap);

	
	protected void recycle(E e){
		
	}
	
	
	protected void beginUpdate(float stride) {
		
	}
	
	protected void endUpdate(float stride) {
		
	}
	
	
	/**
	 * Resets the drawn vertex count, recycles every non-null stored particle, then empties the
	 * array.
	 */
	public void clear(){
		_points = 0;
		
		
		Particle[] earr = _particles.getInnerArray();
		
		int size = _particles.size();
		for(int i = 0; i< size; i++){
			E e = (E)earr[i];
			if(e != null){
				recycle(e);
			}
		}
		
		
		_particles.setSize(0);
	}
	
	/**
	 * Returns FixArray.add's result; SakuraContainer treats -1 as a full array.
	 */
	public int add(E e){
		return _particles.add(e);
	}
	
	public boolean isEmpty(){
		return _particles.size() == 0;
	}
	
	public boolean isFull(){
		return _particles.isFull();
	}

}
