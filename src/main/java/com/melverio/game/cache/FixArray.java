/*
 * Fixed-capacity buffer over a caller-supplied array, where the first _count slots hold the
 * elements and the array length is the capacity. Items are appended, inserted with shifting, or
 * kept in comparator order through one binary search that the ordered add and search methods
 * share. Every add returns the slot used, or -1 when the buffer is full.
 */
package com.melverio.game.cache;

import java.util.Comparator;
import java.util.Iterator;

public class FixArray<E> implements IBuffer<E> {

	

	protected E[] _array;
	protected int _count;
	protected int _capacity;

	protected BufferIterator<E> _itor;

	public FixArray(E[] array) {
		_array = array;
		_count = 0;
		_capacity = array.length;
		_itor = new BufferIterator<E>(this);
	}

	public boolean isFull(){
		return _count >= _capacity;
	}

	/**
	 * Sorted insert that skips an item equal to one already stored and returns -1 for it, the same
	 * result as for a full buffer.
	 */
	public int optAdd(E item, Comparator<E> comp) {
		int result = -1;
		int index = searchNearest(item, comp);
		if (index == -1) {
			result = add(item);
		} else {
			int flag = comp.compare(item, get(index));
			if(flag == 0){
				//do nothing
			}else if (flag < 0) {
				result = add(index, item);
			} else {
				result = add(index + 1, item);
			}
		}
		return result;
	}

	/**
	 * Sorted insert that keeps duplicates and places the new item after the equal one the search
	 * lands on.
	 */
	public int add(E item, Comparator<E> comp) {
		int result = -1;
		int index = searchNearest(item, comp);
		if (index == -1) {
			result = add(item);
		} else {
			int flag = comp.compare(item, get(index));

			if (flag < 0) {
				result = add(index, item);
			} else {
				result = add(index + 1, item);
			}
		}
		return result;
	}

	
	public int search(E target, Comparator<E> comp) {
		int result = searchNearest(target, comp);
		if (result == -1) {
			return -1;
		}

		if (comp.compare(target, get(result)) != 0) {
			return -1;
		}

		return result;
	}
	
	

	/**
	 * Returns the index of the equal element, the first element greater than target, or the last
	 * element when target is greater than all of them, so callers must compare again; -1 means
	 * empty. For [2,5,8] and 9, low reaches 3 and is clamped to 2. For 6, the loop ends with low
	 * at 2, which holds 8.
	 */
	public int searchNearest(E target, Comparator<E> comp) {
		if (_count == 0) {
			return -1;
		}
		int low = 0;
		int high = _count - 1;
		while (low <= high) {
			int mid = (low + high) / 2;
			int flag = comp.compare(target, get(mid));
			if (flag < 0) {
				high = mid - 1;
			} else if (flag > 0){
				low = mid + 1;
				if(low >= _count){
					low = _count - 1;
					break;
				}
			}else{
				low = mid;
				break;
			}
		}
		return low;
	}

	@Override
	public int add(E item) {
		if (_count >= _capacity) {
			return -1;
		} else {
			_array[_count] = item;
			return _count++;
		}
	}

	@Override
	public int add(int index, E item) {
		if ((index > _count) || (_count >= _capacity)) {
			return -1;
		}

		// Shifts the tail one slot right to open index; the check above ensures a free slot
		// exists.
		System.arraycopy(_array, index, _array, index + 1, _count - index);

		_array[index] = item;

		_count++;
		return index;
	}

	public boolean init(E[] list, int count) {
		_count = count;
	
		System.arraycopy(list, 0, _array, 0, count);

		return true;
	}

	@Override
	public E remove(int index) {
		E result = null;
		if (index < _count) {
			result = _array[index];
			int count = _capacity - index - 1;
			if (count > 0) {
				System.arraycopy(_array, index + 1, _array, index, _capacity
						- index - 1);
			}
			_count--;
		}
		return result;
	}

	public void clear() {
		_count = 0;
	}

	@Override
	public int size() {
		return _count;
	}
	
	public E[] getInnerArray(){
		return _array;
	}


	public void cloneTo(FixArray<E> dest) {
		System.arraycopy(_array, 0, dest._array, 0, _count);
		dest._count = _count;
	
	}

	/**
	 * Every call resets and returns the same iterator object.
	 */
	@Override
	public Iterator<E> iterator() {
		_itor.reset();
		return _itor;
	}
	
	public Iterator<E> iterator(int begin) {
		_itor.reset(begin);
		return _itor;
	}

	@Override
	public E get(int index) {
		return _array[index];
	}

	public boolean setSize(int count) {
		if (count > _count) {
			_count = count;
			return false;
		} else {
			_count = count;
			return true;
		}
	}

}
