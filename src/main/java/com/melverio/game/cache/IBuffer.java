/*
 * Index-based store shared by FixArray and ListBuffer; both return -1 from a refused add.
 */
package com.melverio.game.cache;

import java.util.Iterator;

public interface IBuffer<E> {

	public int add(E item);

	public int add(int index, E item);

	public E remove(int id);

	public E get(int index);

	public int size();

	public Iterator<E> iterator();
}
