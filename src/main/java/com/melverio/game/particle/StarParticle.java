/*
 * A single textured star that flies from a start point in a fixed direction, spins, and grows then
 * shrinks over a fixed lifetime. The setters store the motion and scale curves, and restart resets
 * the clock. Each update derives position, angle and scale from the elapsed time, and marks the
 * particle finished once the lifetime passes. fillBuffer writes its six vertices with position and
 * texture bytes interleaved, and recycle returns the star to its StarsFactory.
 */
package com.melverio.game.particle;

import android.util.FloatMath;

import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

public class StarParticle extends TileParticle {

	private StarsFactory _fac;
	private byte[] _tbuffer;
	private int _offset;

	private float _rspeed;

	private float _initx;
	private float _inity;
	private float _speed;
	private float _speedcos;
	private float _speedsin;
	private float _acc;

	private float _startscale;
	private float _maxscale;
	private float _endscale;
	private float _scalepercent;

	private float _current;
	private float _lasting;

	public StarParticle(StarsFactory fac) {
		_fac = fac;
	}

	/**
	 * The texture bytes are shared; offset selects this star's block.
	 */
	public void setTextureCache(byte[] tb, int offset) {
		_tbuffer = tb;
		_offset = offset;
	}

	public void setRotate(float startdegree, float rspeed) {
		_degree = startdegree;
		_rspeed = rspeed;
	}

	public void setSpeed(float x, float y, float speed, float degree, float accelerated) {
		_initx = x;
		_inity = y;
		_speed = speed;
		float rotated = MathUtil.toRadians(degree);
		_speedcos = FloatMath.cos(rotated) ;
		_speedsin = FloatMath.sin(rotated);
		_acc = accelerated;
	}

	public void setScale(float startscale, float maxscale, float endscale,
			float scalepercent) {
		_startscale = startscale;
		// The scale grows from start to max during the first _scalepercent of life, then shrinks
		// from max to end.
		_maxscale = maxscale;
		_endscale = endscale;
		_scalepercent = scalepercent;
		setScale(_startscale);
	}

	public void restart(int lasting) {
		_lasting = lasting;
		_current = 0f;
		_finish = false;
	}

	public void update(float timepassed) {
		_current += timepassed;
		if (_current > _lasting) {
			_finish = true;
			return;
		}

		// Speed grows linearly with elapsed time, and with _acc at 0 it stays constant. For
		// example, speed 600, acc 0 and 0.5 elapsed put the star 300 units from the start along
		// its direction.
		float speednow = _speed + _speed * _current * _acc * 0.5f;

		float x = _initx + _current * speednow * _speedcos;
		float y = _inity + _current * speednow * _speedsin;

		setPosition(x, y);

		// Rotation accumulates per frame, unlike position, which is computed from the total
		// elapsed time.
		_degree += timepassed * _rspeed;

		// Example: with lasting 1 and scalepercent 0.6, the particle grows over 0–0.6 and shrinks
		// over 0.6–1.
		float scaletime = _lasting * _scalepercent;
		if (_current > scaletime) {
			float scale = MathUtil.mapLinear(scaletime, _lasting,
					_current, _maxscale, _endscale);
			setScale(scale);
		} else {
			float scale = MathUtil.mapLinear(0f, scaletime,
					_current, _startscale, _maxscale);
			setScale(scale);
		}
	}

	public void recycle() {
		_fac.recycle(this);
	}

	public void fillBuffer(ByteBuffer glbuffer) {

		ParticleUtil.transVertex(this, _points);
		ParticleUtil.toVectorTri(_points, _pointsbytes);
		int position = glbuffer.position();
		
		// Each vertex becomes a 20-byte record, 12 bytes of position then 8 bytes of texture
		// coordinates, starting at the buffer's current position.
		ParticleUtil.fillBuffer(_pointsbytes, 0, 12, 6, glbuffer, position, 20);
		ParticleUtil.fillBuffer(_tbuffer, _offset, 8, 6, glbuffer, position + 12, 20);
	}

}
