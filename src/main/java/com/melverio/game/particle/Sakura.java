/*
 * A petal particle that starts at a random spot and moves right with a periodically jittered speed
 * while y decreases. It finishes once it passes the right edge or drops below the bottom. Its
 * quad's positions and its tile's texture coordinates are written interleaved into the container's
 * buffer.
 */
package com.melverio.game.particle;

import com.melverio.game.utils.RandomUtil;

import java.nio.ByteBuffer;

public class Sakura extends TileParticle {

	private float _screenw;
	private float _screenh;
	
	
	private float _speedchange;
	private float _speedx;
	private float _speedy;
	private float _tx;
	
	
	private byte[] _tbuffer;
	private int _toffset;
	
	public Sakura() {
		
	}
	
	public void init(float w, float h){
		_screenw = w;
		_screenh = h;
		// The starting x is shifted left by a quarter of the screen width.
		this._x = RandomUtil.nextFloat(_screenw) - _screenw / 4;
		this._y = RandomUtil.nextFloat(_screenh);
		
		_tx = _speedx = RandomUtil.randomRange(100, 300);
		_speedy = RandomUtil.randomRange(150, 270);
		
		
		_finish = false;
	}
	
	public void update(float stride){
		// _speedchange starts at 0, so the first update picks a drift. After that, a new drift is
		// chosen once each RandomUtil.randomRound(0.3f, 0.5f) delay runs out.
		if((_speedchange -= stride) < 0){
			_speedchange = RandomUtil.randomRound(0.3f, 0.5f);
			_tx = _speedx + RandomUtil.randomRound(0, 0.5f);
		}
		
		_x += _tx * stride;
		_y -= _speedy * stride;
		
		// A margin of 30 units lets the quad leave the screen before it finishes.
		if((_x > _screenw + 30) || (_y < -30)){
			_finish = true;
		}
		
	}
	
	public void fillBuffer(ByteBuffer glbuffer){
		
		ParticleUtil.transVertex(this, _points);
		ParticleUtil.toVectorTri(_points, _pointsbytes);
	
		int position = glbuffer.position();

		ParticleUtil.fillBuffer(_pointsbytes, 0, 12, 6, glbuffer, position, 20);
		// Texture coordinates are six 8-byte chunks read one after another from _toffset into
		// bytes 12-19 of each record, so setBuf must be called first.
		ParticleUtil.fillBuffer(_tbuffer, _toffset, 8, 6, glbuffer, position + 12, 20);
	}

	public void setBuf(byte[] tarr, int offset) {
		_tbuffer = tarr;
		_toffset = offset;
	}

}
