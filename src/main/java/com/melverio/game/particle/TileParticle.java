/*
 * Base for quad particles. It holds an 8-float array and a 72-byte array sized for six vertices of
 * three 4-byte floats, which matches the 12 bytes per vertex that StarParticle copies out.
 */
package com.melverio.game.particle;

public abstract class TileParticle extends Particle {

	protected float[] _points;
	protected byte[] _pointsbytes;

	/**
	 * 构造函数
	 * 
	 * @param width
	 *            像素宽度
	 * @param height
	 *            像素高度
	 */
	public TileParticle(float width, float height) {
		_width = width;
		_height = height;

		_points = new float[8];
		_pointsbytes = new byte[72];
	}

	/**
	 * 构造函数
	 */
	public TileParticle() {
		_points = new float[8];
		_pointsbytes = new byte[72];
	}

	public TileParticle(float width, float height, float alignx, float aligny) {
		this(width, height);
		setAlign(alignx, aligny);
	}

}
