/*
 * Final island variant with fixed scenery in place of random ornaments and property actions: a far
 * mountain, a flag bar with an animated flag sequence, and a near tree. setup places them relative
 * to the island's world start, and update advances the flag animation along with the inherited
 * prop update.
 */
package com.melverio.game.model;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.FrameSequence;
import com.melverio.game.theme.Theme;
import com.melverio.game.view.MapDrawable;

import javax.microedition.khronos.opengles.GL10;

public class LastIsland extends Island{
	
	private Frame _tree;
	private FrameSequence _flags;
	private Frame _mountain;
	private Frame _flagbar;
	
	public LastIsland(GameContext context){
		super(context);
		_mountain = context.createFrame(131081);
		_mountain.setAlign(1f, 0f);
		_tree = context.createFrame(131087);
		_tree.setAlign(1f, 0f);
		_flagbar = context.createFrame(131080);
		_flags = new FrameSequence(context.createFrameArray(131072, 8), 0.077f);
	}
	
	@Override
	public void drawingFar(GL10 gl) {
		// The mountain is drawn with plain alpha blending, then the blend func is set to GL_ONE,
		// GL_ONE_MINUS_SRC_ALPHA so later draws do not inherit the mountain's mode.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		_mountain.drawing(gl);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public void drawing(GL10 gl){
		_flags.drawing(gl);	
		_flagbar.drawing(gl);
	}

	public void updateDrawing(float stride){
		_flags.update(stride);
	}
	
	@Override
	public void drawingNear(GL10 gl) {
		_tree.drawing(gl);
	}
	
	@Override
	public void setup(GameContext context, MapDrawable camera, float offsety) {
		super.setup(context, camera, offsety);
		camera.setupDrawable(_flagbar, getWorldStartX() + 2200, offsety + 100);
		camera.setupDrawable(_flags, getWorldStartX() + 2200, offsety + 190);
		// Tree and mountain share one x: 2200 past the island start, plus the screen width, less
		// 240. This puts them a screen width less 240 beyond the flags.
		float worldx = getWorldStartX() + 2200 + context.getWidth() - 240;
		camera.setupDrawable(_tree, worldx, offsety + 95);
		camera.setupDrawable(_mountain, worldx, offsety + 90);
	}
	
	@Override
	public void randomRnament(float left, float right, Theme theme) {
		
	}
	
	@Override
	public void updateProps(Ninjar ninjar) {

	}
	
	@Override
	public void update(float stride, MapDrawable map, Theme theme){
		super.update(stride, map, theme);
		_flags.update(stride);
	}
	
}
