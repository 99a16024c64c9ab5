/*
 * Pops up a rating label: good, great or perfect. Only perfect also shows a coin number. show sets
 * the type and the coin value, hides both fade animations, positions the parts for that type,
 * starts the animations it needs, and makes the sprite visible. update advances and applies only
 * the animations for the current type. A type outside 0 to 2 draws and animates nothing, though
 * the sprite is still made visible.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.NumberFrames;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;

import javax.microedition.khronos.opengles.GL10;

public class SliceBonus extends CombineDrawable implements ISprite{

	public SliceBonus(GameContext context) {
		_good = context.createFrame(D.game.GOOD);
		_good.align(0.5f,0);
		_good.setScale(0.8f);
		
		_great = context.createFrame(D.game.GREAT); 
		_great.align(0.5f,0);
		_great.setScale(0.8f);
		
		_perfect = context.createFrame(D.game.PERFECT);
		_perfect.align(0.5f,0);
		_perfect.setScale(0.8f);
		
		_coinsnum = new NumberFrames(context.getTexture(D.game.BONUSNUMBER),-6,5);
		_coinsnum.setAlign(0.5f,0);
		_coinsnum.setPrefix(10);
		
		_labelAnima = new FadeAnimia();
		_scoreAnima = new FadeAnimia();
	}
	
	private Frame _good;
	private Frame _great;
	private Frame _perfect;
	
	private NumberFrames _coinsnum;
	
	private  FadeAnimia _labelAnima;
	private  FadeAnimia _scoreAnima;
	
	// 0 good, 1 great, 2 perfect
	private int _bonustype;
	@Override
	protected void drawComponent(GL10 gl) {
		
		switch(_bonustype)
		{
		case 0:
			_good.drawing(gl);
			break;
		case 1:
			_great.drawing(gl);
			break;
		case 2:
			_perfect.drawing(gl);
			_coinsnum.drawing(gl);
			break;
		}
		
	}
	public void show(int type, int coins)
	{
		_bonustype = type;
		_coinsnum.setNumber(coins);
		_labelAnima.hide();
		_scoreAnima.hide();
		switch(_bonustype)
		{
		case 0:
			// Good and great are moved down by half their height from the origin.
			_good.setPosition(0, -_good.getRectHeight()/2);
			_labelAnima.start(0);
			break;
		case 1:
			_great.setPosition(0, -_great.getRectHeight()/2);
			_labelAnima.start(0);
			break;
		case 2:
			// Perfect is raised 10 units and the coin number is lowered by 0.8 of its own height,
			// so a height of 40 gives y -32.
			_perfect.setPosition(0, 0+10);
			_coinsnum.setPosition(0, -_coinsnum.getRectHeight()*0.8f);
			_labelAnima.start(0);
			// The coin number's animation gets 0.3 as its start value, while the label's gets 0.
			_scoreAnima.start(.3f);
			break;
		}
		// Clears any leftover vertical offset so each popup starts from the same place.
		_offsety=0;
		_visible = true;
	}
	
	@Override
	public void update(float stride) {
		switch(_bonustype)
		{
		case 0:
			_labelAnima.update(stride);
			_labelAnima.apply(_good);
			break;
		case 1:
			_labelAnima.update(stride);
			_labelAnima.apply(_great);
			break;
		case 2:
			_labelAnima.update(stride);
			_labelAnima.apply(_perfect);
			_scoreAnima.update(stride);
			_scoreAnima.apply(_coinsnum);
			break;
		}
	}
	
	public void hide() {
		// Both animations are hidden whatever the current type is.
		_labelAnima.hide();
		_scoreAnima.hide();
		_visible = false;
	}
	
	
	
}
