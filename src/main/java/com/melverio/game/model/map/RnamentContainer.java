/*
 * Holds up to 32 ornaments in a packed array, draws them in insertion order, and recycles any
 * whose x falls more than 500 units left of the screen's left edge.
 */
package com.melverio.game.model.map;

import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.theme.Rnament;

import javax.microedition.khronos.opengles.GL10;

public class RnamentContainer implements IDrawAble{

	
	
	private Rnament[] _rnaments;
	private int _rcount;
	
	
	public RnamentContainer() {
		_rnaments = new Rnament[32];
		_rcount = 0;
	}
	
	public void update(float stride, float screenleft, float screenright){
		
		int released = 0;
		for(int i = 0; i < _rcount; i++){
			// For example, screenleft 1200 recycles ornaments with x below 700, while survivors
			// shift down and keep their order.
			if(_rnaments[i]._x < screenleft - 500){
				_rnaments[i].recycle();
				released++;
			} else {
				_rnaments[i - released] = _rnaments[i];
			}
		}
		_rcount -= released;
		
	}


	public void drawing(GL10 gl) {
		
		for(int i = 0; i < _rcount; i++){
			_rnaments[i].drawing(gl);
		}
	}


	public void release() {
		for(int i = 0; i < _rcount; i++){
			_rnaments[i].recycle();
		}
		_rcount = 0;
	}

	public void add(Rnament element) {
		// When the array is full, the new ornament is recycled instead of stored.
		if(_rcount < _rnaments.length){
			_rnaments[_rcount++] = element;
		}else{
			element.recycle();
		}
	}

}
