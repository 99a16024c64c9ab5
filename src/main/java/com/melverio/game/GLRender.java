/*
 * Drives each GL frame: it advances the GameContext clock and lets the ComponentManager load
 * pending components. It then clears the screen and updates and renders the current scene,
 * optionally inside a shared lock. A surface change updates Screen, then the camera, then the
 * context; a new surface re-runs GL setup and refreshes and reloads the components.
 */
package com.melverio.game;

import android.opengl.GLSurfaceView;

import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.AbstractScene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer {

	private GameContext _context;
	private Camera _camera;
	private ComponentManager _compMgr;
	private Object _lock;
	
	/**
	 * Leaves the camera unset, so setCamera must be called before onSurfaceChanged, which uses it.
	 */
	public GLRender(GameContext context){
		_context = context;
		_compMgr = context.getComponentManager();
	}
	
	public GLRender(GameContext context, Camera camera){
		this(context, camera, null);
	}
	
	public GLRender(GameContext context, Camera camera, Object lock){
		_context = context;
		_compMgr = context.getComponentManager();
		_camera = camera;
		_lock = lock;
	}
	public void setCamera(Camera camera){
		_camera =  camera;
	}
	
	
	public void setupGL(GL10 gl) {
		gl.glClearDepthf(1.0f);																										
		gl.glDisable( GL10.GL_DEPTH_TEST );																							
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel( GL10.GL_SMOOTH );

		gl.glClearColor( 0, 0, 0, 0 );																
		gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );							
		gl.glEnable( GL10.GL_POLYGON_SMOOTH_HINT );
	
		
		gl.glHint( GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST );							
	
		gl.glEnable(GL10.GL_TEXTURE_2D);
		

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,  GL10.GL_MODULATE);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		final long current = System.currentTimeMillis();
		
		// The value returned here is what the scene's timepass receives below.
		long cost = _context.update(current);
		
		long jump = current;
		boolean loaded = false;
		
		// When loading happened, the time after it is recorded and clearText is called. That time
		// is passed to jump once an unpaused frame has rendered.
		boolean change = _compMgr.load(gl);
		if(change){
			jump = System.currentTimeMillis();
			_context.clearText();
			loaded = true;
		}
		final AbstractScene scene = _context.currentScene(); 
		if( scene != null ){
			try{
				// Both branches run the same steps; the lock only serialises them with other code
				// that holds the same object.
				if (_lock != null) {
					synchronized (_lock) {
						gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
						gl.glMatrixMode(GL10.GL_MODELVIEW);
						gl.glLoadIdentity();
						// A paused scene is drawn but gets no time or update, and a pending jump
						// is skipped for that frame.
						if( scene.isPaused() ){
							scene.render(gl);
						}else{
							scene.timepass(cost);
							scene.update(_context);
							scene.render(gl);
							if(loaded) {
								_context.jump(jump);
							}
						}
					}
				} else {
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					if (scene.isPaused()) {
						scene.render(gl);
					} else {
						scene.timepass(cost);
						scene.update(_context);
						scene.render(gl);
						if(loaded) {
							_context.jump(jump);
						}
					}
				}
			}catch(Throwable e){
				// Any throwable is printed and swallowed, so the render thread goes on drawing
				// later frames.
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// Order matters here: reset reads Screen._current's size, and setup then loads the
		// projection and viewport from it.
		Screen._current.onChange(width, height);
		_camera.reset();
		_camera.setup(gl);
		_context.onChange(width, height);
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		setupGL(gl);
		
		_compMgr.refresh();
		_compMgr.load(gl);

		
	}
	

}
