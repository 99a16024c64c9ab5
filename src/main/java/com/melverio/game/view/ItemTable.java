/*
 * Lays out the adapter's elements as rows 68 high with 3 between them and sends a touch to the
 * element under it. Drawing starts with the last element and steps up after each, so touch row i
 * maps back to element count - i - 1.
 */
package com.melverio.game.view;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.model.PropertyAdapter;

import javax.microedition.khronos.opengles.GL10;

public class ItemTable extends CombineDrawable {

	private static final float MARGIN = 3;
	public static final float LIST_E_WIDTH = 415;
	public static final float LIST_E_HEIGHT = 68;
	private PropertyAdapter _adapter;
	
	public ItemTable(float width, PropertyAdapter adapter) {
		_adapter = adapter;
		_width = width;
		// Room for five rows: 5 * 68 + 4 * 3 = 352.
		_height = LIST_E_HEIGHT * 5 + MARGIN * 4;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		int count = _adapter.getSize();
		
		for(int i = count -1; i > -1; i--) {
			_adapter.drawElement(gl, i);
			
			if(i > 0) {
				// Translations build up in the current matrix, one per row drawn.
				gl.glTranslatef(0, LIST_E_HEIGHT + MARGIN,0);
			}
		}
		
	}
	
	public boolean onTouch(float modelx, float modely ,MotionEvent event) {
		
		float x = toLocalX(modelx);
		
		if (x < 0) {
			return false;
		}

		if (x > _width) {
			return false;
		}

		float y = toLocalY(modely);
		if (y < 0) {
			return false;
		}

		if (y > _height) {
			return false;
		}

		float yFull = y / (LIST_E_HEIGHT + MARGIN);
		
		// Position inside the row; e.g. y 150 gives row 2 and yy 150 - 142 = 8. The 3-unit gap
		// after a row belongs to it, with yy from 68 to 71.
		float yy = y - (int)(FloatMath.floor(yFull)) * (LIST_E_HEIGHT + MARGIN);

		int i = (int)(FloatMath.floor(yFull)) ;
		
		int count = _adapter.getSize();
		
		if(i >= 0 && i < count) {
			 
			_adapter.onTouch(count - i - 1, x, yy, event.getAction());
		}
		
		// Any touch inside the bounds is consumed, even on a row with no element.
		return true;
		
	}
	
}
