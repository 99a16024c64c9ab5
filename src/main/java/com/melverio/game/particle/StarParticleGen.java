/*
 * Spawns a one-off burst of star particles and draws them as one batch of textured triangles. init
 * takes a random number of stars from the StarsFactory, each with random size, direction, speed
 * and texture and a lifetime of 1. On each container update the buffer is rewound, every live star
 * is advanced and written as six vertices, and finished stars are skipped. Once none remain,
 * isFinished reports true. reset records the map anchor, setup turns it into a screen position at
 * the current ground scale, and drawing renders the batch there.
 */
package com.melverio.game.particle;

import com.melverio.game.cache.FixArray;
import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.textures.Texture;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.MapDrawable;
import com.melverio.game.view.SpriteContainer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StarParticleGen extends
		SpriteContainer<StarParticle> implements IDrawAble {

	private int _island;
	private float _px;
	private float _py;
	private float _pmapheight;
	private float _initscale;
	
	private float _x;
	private float _y;
	private float _z;

	private float _scale;
	
	private boolean _finish;

	private StarsFactory _fac;

	private Texture _texture;

	private int _points;

	private int _mask;

	private int _stride;

	private ByteBuffer _glbuffer;

	public StarParticleGen(Texture t, StarsFactory fac, int capacity) {
		super(capacity);
		_fac = fac;
		_texture = t;

		// Texture and vertex data are interleaved, so the buffer holds stride × 6 bytes for each
		// possible star.
		_mask = MixDrawable.GL_TEX | MixDrawable.GL_VERTEX;
		_stride = MixDrawable.getStride(_mask);
		_glbuffer = ByteBuffer.allocateDirect(_stride * 6 * capacity);
	}

	public void init() {
		int count = RandomUtil.randomRoundI(45, 8);
		for (int i = 0; i < count; i++) {

			StarParticle particle = _fac
					.createParticle(RandomUtil.nextInt(4));
			particle.alignCenter();
			float width = RandomUtil.randomRound(20f, 4f);
			particle.setWidth(width);
			particle.setHeight(width);

			particle.setSpeed(0, 0,
					RandomUtil.randomRound(600f, 30f),
					RandomUtil.nextFloat(360f), 0f);
			// Each star grows from 0.3 to scale 1 over a share of its life drawn by
			// randomRange(0.6f, 0.75f), then shrinks to 0.2.
			particle.setScale(0.3f, 1f, 0.2f, RandomUtil.randomRange(0.6f,
					0.75f));

			particle.restart(1);

			// When the container is full, add returns -1; the star goes back to the pool and no
			// more are added.
			if (_particles.add(particle) == -1) {
				particle.recycle();
				break;
			}
		}
	}
	
	/**
	 * Adds a fresh burst alongside any stars still alive and clears the finished flag.
	 */
	public void restart(){
		init();		
		_finish = false;
	}
	
	public boolean isFinished(){
		return _finish;
	}

	protected FixArray<StarParticle> createParticleArray(int capacity) {
		return new FixArray<StarParticle>(new StarParticle[capacity]);
	}

	@Override
	protected void beginUpdate(float timepassed) {
		_glbuffer.position(0);
		_points = 0;
	}

	@Override
	protected boolean onEachUpdate(StarParticle particle, float timepassed) {
		// A finished star returns true without being written, so _points counts only live stars.
		particle.update(timepassed);
		
		if (particle.isFinished()) {
			return true;
		}
		
		particle.fillBuffer(_glbuffer);
		_points += 6;
		// The position is set explicitly to the next six-vertex block, because each particle's
		// writes start at the current position.
		_glbuffer.position(_points * _stride);
		
		return false;
	}

	@Override
	protected void recycle(StarParticle particle) {
		_fac.recycle(particle);
	}
	
	public void reset(int island, float px, float py, float mapheight, float initscale){
		_island = island;
		_px = px;
		_py = py;
		_pmapheight = mapheight;
		_initscale = initscale;
		_finish = false;
	}

	@Override
	protected void endUpdate(float timepassed) {
		// The burst is finished when no particles remain in the container.
		_finish = (_particles.size() == 0);
	}
	
	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, _z);
		gl.glScalef(_scale, _scale, 1f);
		_texture.bind(gl);
		MixDrawable.drawBuffer(gl, _glbuffer, _mask, _stride, GL10.GL_TRIANGLES, _points);
		gl.glPopMatrix();
	}

	public void setup(MapDrawable map) {		
		_scale = map.getGroundScale();
		float x = map.getScreenPosX(_px);
		
		// The height was recorded at _initscale, so it is rescaled to the current ground scale.
		// The extra 30 units lift the burst and also scale with the ground.
		float adjscale = map.getGroundScale() / _initscale;
		
		float y = map.getScreenPosY(_island, _py) + adjscale * _pmapheight + 30 * map.getGroundScale();

		setPosition(x, y);
	}
	
	private void setPosition(float x, float y){
		_x = x;
		_y = y;
	}
}
