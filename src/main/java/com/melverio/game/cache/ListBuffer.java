/*
 * Capacity-bounded wrapper over an ArrayList. Adds past the limit are logged and return -1, and
 * the list does not grow. Static helpers move all elements between buffers and copy a snapshot
 * into an array under a lock. iterator() reuses one iterator instance.
 */
package com.melverio.game.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ListBuffer<E> implements IBuffer<E> {

	protected BufferIterator<E> it = null;
	protected int capacity = 0;	
	protected ArrayList<E> innerlist = null;

	public ListBuffer(int capacity) {
		this.capacity = capacity;
		innerlist = new ArrayList<E>(capacity);
		it = new BufferIterator<E>(this);
	}
	
	/**
	 * Each element is offered to dest and then removed from source through the iterator, whether
	 * or not dest had room for it.
	 */
	public static <T> void release(ListBuffer<T> source, ListBuffer<T> dest){
		Iterator<T> eitor = source.iterator();
		while(eitor.hasNext()){
			T b = eitor.next();
			dest.add(b);
			eitor.remove();
		}
	}
	
	public static <T> int takeSnap(ListBuffer<T> list, T[] array){
		return takeSnap(list, array, list);
	}
	
	/**
	 * Copies while holding the given lock, which is the list itself by default. Per
	 * ArrayList.toArray, a larger array gets null after the last element.
	 */
	public static <T> int takeSnap(ListBuffer<T> list, T[] array, Object lock){
		synchronized(lock){
			int size = list.size();
			if(size  > 0){
				list.toArray(array);
			}
			return size;
		}
	}

	@Override
	public int size() {
		return innerlist.size();
	}

	@Override
	public E get(int index) {
		return innerlist.get(index);
	}
	

	@Override
	public int add(int index, E item) {
		// A full buffer refuses the insert; ArrayList still rejects an index above size.
		if ((index) <= capacity - 1 && innerlist.size() < capacity) {
			innerlist.add(index, item);

		} else {
			Log.d("ICacheableQueue.append", "memory leak[" + item + "]");
			index = -1;
		}
		return index;
	}
	
	public boolean isFull(){
		return size() >= capacity;
	}

	@Override
	public int add(E item) {
		int index;
		if (innerlist.size() > capacity - 1) {
			Log.d("ICacheableQueue.append", "memory leak[" + item + "]");
			index = -1;
		} else {
			innerlist.add(item);
			index = innerlist.size() - 1;
		}
		return index;
	}

	
	/**
	 * An empty buffer yields null; otherwise ArrayList throws on an index outside the range.
	 */
	@Override
	public E remove(int id) {
		
		return innerlist.size()==0?null:innerlist.remove(id);
	}

	@Override
	public Iterator<E> iterator() {
		it.reset();
		return it;
	}
	
	public Iterator<E> iterator(int begin) {
		it.reset(begin);
		return it;
	}

	public void swap(int i, int j){
		Collections.swap(innerlist, i, j);
	}
	
	public void clear(){
		innerlist.clear();
	}
	
	public void toArray(E[] snap){
		innerlist.toArray(snap);
	}
	
	/**
	 * Copies in order until this buffer reaches capacity, then stops without reporting the items
	 * left over.
	 */
	public void addAll(ListBuffer<E> source){
		int s = source.size();
		for(int i =0; i<s; i++){
			if(innerlist.size() < capacity)
				innerlist.add(source.get(i));
			else
				break;
		}
	}
}
