package com.melverio.game.drawable;

/**
 * Something with a position and a rectangle that LayoutUtil can align. The _p forms take a
 * proportion of the rectangle (0 the left or bottom edge, 1 the right or top edge); the plain forms
 * take a local coordinate.
 */
public interface ILayoutSupport {

	public void setPosition(float x, float y);

	/** World x of the point at proportion px of the width. */
	public float toWorldX_p(float px);

	/** World y of the point at proportion py of the height. */
	public float toWorldY_p(float py);

	/** World x of the local x-coordinate x. */
	public float toWorldX(float x);

	/** World y of the local y-coordinate y. */
	public float toWorldY(float y);

	/** Distance in world units from the position to the point at proportion px of the width. */
	public float getWorldRelX_p(float px);

	/** Distance in world units from the position to the point at proportion py of the height. */
	public float getWorldRelY_p(float py);
}
