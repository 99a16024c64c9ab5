package com.melverio.game.widget;

/**
 * Supplies the elements of a list by index.
 */
public interface ListAdapter<T extends IListElement> {

	public int getSize();

	public T getElement(int index);
}
