/*
 * Contract for objects that add particles to a container over time.
 */
package com.melverio.game.particle;

public interface IParticleGenerater<E extends Particle> {
	
	
	public int gen(ParticleContainer<E> container, float stride);
	
	
	public boolean isFinished();
}
