/*
 * A slider for sound level. An icon uses frame picid normally, or picid + 1 when the level is 0. A
 * bar is placed 22 units to the right of the icon, and a block marks the level. onTouch turns a
 * press or drag into a percent in [0, 1] and marks the control dirty. update then fills the bar
 * and moves the block, so visual changes appear only once update runs.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.widget.ProgressBar;

import javax.microedition.khronos.opengles.GL10;

public class SoundControl extends CombineDrawable implements ISprite {

	public SoundControl(GameContext context,int picid) {
		_normal = context.createFrame(picid);
		_disable = context.createFrame(picid+1);
		_block = context.createFrame(D.ui_connect.BLOCK);
		_bar = new ProgressBar(context.getTexture(D.ui_connect.FM01),context.getTexture(D.ui_connect.FM02), 0, 192);
		
		LayoutUtil.layout(_bar, 0, 0.5f, _normal, 1, 0.5f, 22, 0);
		// The control's width runs to the bar's right end.
		_width = _bar.toWorldX_p(1f);
		_height = _normal.getRectHeight();
	
	}
	private ProgressBar _bar;
	private Frame _normal;
	private Frame _disable;
	private Frame _block;
	
	
	
	private boolean _dirty;
	private float _percent;
	
	@Override
	protected void drawComponent(GL10 gl) {
		_bar.drawing(gl);
		if(_percent<=0.0f)
			_disable.drawing(gl);
		else
			_normal.drawing(gl);
		_block.drawing(gl);
		
	}
	
	// touchtype: the MotionEvent action
	public void onTouch(float x, float y, int touchtype) {
		x = toLocalX(x);
		y = toLocalY(y);
		
		// Touches more than 10 units above or below the control are ignored, as are touches more
		// than 40 units beyond either end of the bar.
		if(y<-10||y>_height+10)
			return;
		x = _bar.toLocalX(x);
		float oldpercent = _percent;
		switch (touchtype) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if(x<-40||x>_bar.getWidth()+40)
				return;
			// Only DOWN and MOVE change the level. With a bar width of 200, an x of 50 gives 0.25,
			// an x of -30 gives 0, and an x of -50 is ignored.
			if(x<=0)
				_percent = 0;
			else if(x>=_bar.getWidth())
				_percent = 1;
			else
				_percent = x/_bar.getWidth();
		}	
		if(oldpercent!=_percent)
			_dirty = true;
	}
	
	public void setPercent(float percent)
	{
		_percent = Math.min(Math.max(percent,0.0f),1.0f);
		_dirty = true;
	}
	public float getPercent()
	{
		return _percent;
	}
	
	@Override
	public void update(float stride) {
		if(_dirty)
		{
			float percent = _percent;
			_bar.setPercent(percent);
			// The block travels the bar width minus its own width plus 6, starting 3 units left of
			// the bar. At 1.0 the block's left edge sits 3 units past the bar's right end minus
			// the block's width.
			float w = _bar.getWidth()-_block.getWidth()+6;
			_block.layoutTo(0, 0.5f, _bar.toWorldX_p(0)-3+w*percent, _bar.toWorldY_p(0.5f));
			// The flag stays set only if _percent no longer matches the value just applied.
			_dirty = percent!=_percent;
		}
	}

}
