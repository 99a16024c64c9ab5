/*
 * An ornament drawn on an island's surface. Template instances hold a Frame and placement
 * settings. Pooled instances copy a template with set, are placed by init, and go back to their
 * pool through recycle.
 */
package com.melverio.game.theme;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class Rnament extends CombineDrawable {

	private RnamentPool _pool;
	private boolean _fitground;
	private float _randomdegree;
	private Frame _pic;

	public Rnament(RnamentPool pool){
		_pool = pool;		
	}
	
	public Rnament(Frame pic, boolean fitground, float randomdegree){
		_pic = pic;
		_fitground = fitground;
		_randomdegree = randomdegree;
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		_pic.drawing(gl);
	}

	public void init(float x, Island island, GroundParam ground){
		island.findSurfaceParam(x,ground);
		float y = ground.getY();
		if(_fitground){
			// With ground fitting, the tilt is the surface slope in degrees plus a random amount
			// of up to _randomdegree; otherwise it is only the random amount.
			_degree = MathUtil.toDegrees(ground.getRadius()) + RandomUtil.randomRound(0, _randomdegree);
		}else{	
			_degree = RandomUtil.randomRound(0, _randomdegree);
		}
		setPosition(x, y);
	}	
	
	public void recycle(){
		_pool.recycle(this);
	}
	
	public void set(Rnament r) {
		_fitground = r._fitground;
		// Only the reference is copied, so every pooled copy draws the template's own Frame.
		_pic = r._pic;
		_randomdegree = r._randomdegree;
	}

}
