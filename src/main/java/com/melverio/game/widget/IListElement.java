package com.melverio.game.widget;

/**
 * An element of a list. The coordinates are local to the element.
 */
public interface IListElement {

	public void onClick(float localX, float localY);

	public void onSelect(float localX, float localY);

	public void onUnSelect(float localX, float localY);
}
