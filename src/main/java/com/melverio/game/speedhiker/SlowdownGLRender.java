/*
 * Drives a GLSurfaceView that redraws every frame but advances the current scene only on every
 * slow-th frame. Each frame asks the GameContext for the elapsed time and lets the
 * ComponentManager load pending resources. It then clears the screen and renders the scene,
 * updating it only on advancing frames.
 */
package com.melverio.game.speedhiker;

import android.opengl.GLSurfaceView;

import com.melverio.game.Camera;
import com.melverio.game.Screen;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.AbstractScene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SlowdownGLRender implements GLSurfaceView.Renderer{

	private ComponentManager _compMgr;
	private Camera _camera;
	private GameContext _context;
	private int slowcount;
	private int slow;
	
	public SlowdownGLRender(GameContext context, Camera camera, int step){
		_context = context;
		_compMgr = context.getComponentManager();
		_camera = camera;
		slow = step;
	}
	
	public void setupGL(GL10 gl) {

		// Enables the blend for the alpha 
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		// Source colour is added unscaled and the destination is scaled by one minus source alpha,
		// which suits textures whose colours are already premultiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);
		
		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	public void onDrawFrame(GL10 gl) {
		slowcount++;
		boolean advance = false;
		// With step 3, slowcount goes 1, 2, 3; on 3 it resets to 0 and the frame advances, so one
		// frame in three updates the scene. Step 1 advances every frame; step 0 throws
		// ArithmeticException here, outside the try.
		if(slowcount % slow == 0){
			slowcount = 0;
			advance = true;
		}

		long now = System.currentTimeMillis();
		// The context is updated on every frame, but deltaT reaches the scene only on advancing
		// frames.
		long deltaT = _context.update(now);
		boolean loaded = _compMgr.load(gl);
		if(loaded){
			// After a load the clock is read again, so the later jump call gets the time after
			// loading rather than before it.
			now = System.currentTimeMillis();
			_context.clearText();
		}

		final AbstractScene scene = _context.currentScene();
		if (scene != null) {
			// Any Throwable from the scene is printed and swallowed, so one failing frame does not
			// stop later frames.
			try {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				if(advance){
					if (scene.isPaused()) {
						scene.render(gl);
					} else {
						scene.timepass(deltaT);
						scene.update(_context);
						scene.render(gl);
						if(loaded){
							_context.jump(now);
						}
					}
				}else{
					scene.render(gl);
					_context.jump(now);
				}
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

    public void onSurfaceChanged(GL10 gl, int width, int height) {

    	// The new size goes to the screen before the camera is reset and set up, and to the
    	// context last.
    	Screen._current.onChange(width, height);
		_camera.reset();
		_camera.setup(gl);
    	_context.onChange(width, height);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    	// GL state is set before the component manager refreshes and loads onto the new surface.
    	setupGL(gl);
        _compMgr.refresh();
        _compMgr.load(gl);
    }
}
