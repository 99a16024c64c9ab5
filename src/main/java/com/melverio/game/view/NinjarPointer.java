/*
 * Keeps a pointer frame hovering around the player, recomputed in update from the player's skin
 * angle and scale.
 */
package com.melverio.game.view;

import android.util.FloatMath;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarPositions;
import com.melverio.game.utils.MathUtil;

import javax.microedition.khronos.opengles.GL10;

public class NinjarPointer extends CombineDrawable implements ISprite{

	private Ninjar _player;
	private Frame _pointer;
	
	public NinjarPointer(GameContext context, Ninjar player){
		_player = player;
		_pointer = context.createFrame(196622, 0.5f, 0);
	}
	
	protected void drawComponent(GL10 gl) {
		
		_pointer.drawing(gl);
		
	}
	
	public void reset(){
	}

	public void update(float passtime) {
		NinjarPositions nps = _player.getPositions();
		float angle = MathUtil.toRadians(_player.getSkinDegree() + 90);
		float nscale = nps.getNinjarScale();
		// The pointer sits 55 * scale from the player along the skin angle plus 90 degrees, so at
		// skin angle 0 it is straight above (vx 0, vy 55 * scale).
		float distance = 55 * nscale;
		float vx = FloatMath.cos(angle) * distance;
		float vy = FloatMath.sin(angle) * distance;
		setPosition(_player._x+vx, nps.getHeight() * nps.getScale() + vy + 5 * nscale);
		_pointer.setScale(nscale);
	}

}
