package com.melverio.game.drawable;

/**
 * A named anchor: the proportions of the width and the height it stands for.
 */
public class AlineType {

	public static final AlineType CENTER = new AlineType(0.5f, 0.5f);

	public final float _paramx;
	public final float _paramy;

	private AlineType(float paramx, float paramy) {
		_paramx = paramx;
		_paramy = paramy;
	}
}
