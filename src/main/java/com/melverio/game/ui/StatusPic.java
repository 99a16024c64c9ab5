/*
 * Draws one of two frames: the first after setPic1(true), otherwise the second, which is also the
 * default. Its size is taken from the first frame.
 */
package com.melverio.game.ui;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;

import javax.microedition.khronos.opengles.GL10;

public class StatusPic extends CombineDrawable{

	public StatusPic(Frame pic1,Frame pic2) {
		_pic1 = pic1;
		_pic2 = pic2;
		
		_width = _pic1.getWidth();
		_height = _pic1.getHeight();
	}
	private Frame _pic1;
	private Frame _pic2;

	private boolean _draw1;

	public void setPic1(boolean c)
	{
		_draw1 = c;
	}
	@Override
	protected void drawComponent(GL10 gl) {
		if(_draw1)
			_pic1.drawing(gl);
		else
			_pic2.drawing(gl);
	}
	
	
}
