/*
 * Spawns petals at random intervals, reuses finished ones from a pool, and rebuilds the
 * interleaved position and texture buffer each frame for the petals still alive. beginUpdate
 * rewinds the buffer and may add one petal, onEachUpdate advances and writes each survivor, and
 * endUpdate rewinds the buffer again.
 */
package com.melverio.game.particle;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.cache.FixArray;
import com.melverio.game.textures.Texture;
import com.melverio.game.utils.RandomUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SakuraContainer extends ParticleContainer<Sakura> {

	private float _time;
	private float _nextsakura;
	
	
	private byte[] _tarr;
	private ArrayQueue<Sakura> _sakuraPool;
	
	
	public SakuraContainer(Texture t, int cap) {
		super(t, cap);
		_drawtype = GL10.GL_TRIANGLES;
		_buffermask = GL_TEX | GL_VERTEX;
		_stride = getStride(_buffermask);
		
		_tarr = t._tileBytes;
		// Each petal takes six 20-byte vertex records.
		_glbuffer = ByteBuffer.allocateDirect( cap * 20 * 6);
		
		
		_sakuraPool = new ArrayQueue<Sakura>(new Sakura[cap]);
	}

	@Override
	protected boolean onEachUpdate(Sakura e, float stride) {
		e.update(stride);
		if(e.isFinished()){
			return true;
		}
		
		e.fillBuffer(_glbuffer);
		
		_points += 6;
		
		// Each live petal takes the next 6 * _stride bytes, so the next write starts right after
		// it.
		_glbuffer.position(_points * _stride);
		
		return false;
	}
	
	@Override
	protected void beginUpdate(float stride){
		_glbuffer.position(0);
		_points = 0;
		_time += stride;
		if(_nextsakura < _time){
			// Leftover time carries over, and at most one petal spawns per update; for example,
			// _time 0.2 against an interval of 0.1 spawns one petal and leaves 0.1.
			_time -= _nextsakura;
			_nextsakura = RandomUtil.randomRange(0.07f, 0.15f);
			
			
			Sakura s = _sakuraPool.get();
			if(s == null){
				s = new Sakura();
				// Only new petals get a size, scale and tile; pooled petals keep theirs.
				s.setWidth(37);
				s.setHeight(23);
				s.setScale(RandomUtil.randomRange(0.8f, 1));
				
				// Picks one of four 48-byte texture-coordinate tiles.
				s.setBuf(_tarr, RandomUtil.nextInt(4) * 12 * 4);
				
			}
			s.init(_width, _height);
			// A result of -1 means the array is full, so the petal goes back to the pool.
			if(_particles.add(s) == -1){
				recycle(s);
			}	
		}
		
	}
	
	
	@Override
	protected void recycle(Sakura e) {
		_sakuraPool.put(e);
	}
	
	@Override
	protected void endUpdate(float stride){
		_glbuffer.position(0);
	}
	
	@Override
	protected FixArray<Sakura> createParticleArray(int cap) {
		return new FixArray<Sakura>(new Sakura[cap]);
	}

}
