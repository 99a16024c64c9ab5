/*
 * A coin particle that flies in a straight line at 60 units per time unit and holds its full scale
 * before shrinking. It writes its quad's six vertex positions into an interleaved GL buffer.
 */
package com.melverio.game.particle;

import android.util.FloatMath;

import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

public class CoinParticle extends TileParticle {

	
	private static final float PARAM = 0.38200003f;
	
	
	private float _speedx;
	private float _speedy;
	
	
	private float _maxscale;
	private float _minscale;
	
	
	
	
	private float _crtlife;
	private float _life;

	
	public void update(float stride){
		
		_crtlife += stride;
		
		// Finish is only flagged here; movement and scaling still run for this step.
		if(_crtlife >= _life){
			_finish = true;
		}
		
		_x += _speedx * stride;
		_y += _speedy * stride;
		
		
		float percent = _crtlife / _life;
		
		// Scale stays at _maxscale for the first PARAM fraction of life. After that,
		// MathUtil.mapLinear maps percent over PARAM..1 onto _maxscale.._minscale.
		if(percent < PARAM){
			setScale(_maxscale);
		}else{
			setScale(MathUtil.mapLinear(PARAM, 1, percent, _maxscale, _minscale));
		}
		
	}
	
	public void fillBuffer(ByteBuffer glbuffer){
		
		ParticleUtil.transVertex(this, _points);
		ParticleUtil.toVectorTri(_points, _pointsbytes);
	
		int position = glbuffer.position();

		// Six 12-byte positions go into 20-byte slots starting at the current position; the 8
		// bytes after each position are left as they are.
		ParticleUtil.fillBuffer(_pointsbytes, 0, 12, 6, glbuffer, position, 20);
	}
	
	public void restart(float x, float y, float radius, float maxscale, float minscale, float life){
		
		setPosition(x, y);
		// The particle stays at scale 0 until its first update. radius is the launch angle in
		// radians, given to cos and sin.
		setScale(0);
		
		_speedx = 60 * FloatMath.cos(radius);
		_speedy = 60 * FloatMath.sin(radius);

		_maxscale = maxscale;
		_minscale = minscale;
		
		_finish = false;
		
		_crtlife = 0;
		_life = life;
	}

	public boolean isFinish() {
		return _finish;
	}
	
	
}
