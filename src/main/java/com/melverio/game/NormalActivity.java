/*
 * Base game activity that builds a shared camera, game context and renderer, hosts them in a
 * continuously rendering GLSurfaceView, and routes touches and back presses to the context.
 */
package com.melverio.game;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.game.model.GameContext;

public abstract class NormalActivity extends AbstractGameActivity implements Handler.Callback,
    View.OnTouchListener {

    protected GameContext context;
    protected GLRender render;
    protected Camera camera;
    protected GLSurfaceView glSurfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The camera must exist before the context and renderer, which both receive it;
        // initContext runs only after the context has its camera.
        camera = createCamera();
        context = createContext();
        context.setCamera(camera);
        render = createRender();
        render.setCamera(camera);
        initContext();

        glSurfaceView = new GLSurfaceView(this);
        // Three candidate configs are registered in order; GLConfigChooser decides which one is
        // used.
        GLConfigChooser eglChooser = new GLConfigChooser();
        eglChooser.addConfig(5, 6, 5, 0, 0, 1);
        eglChooser.addConfig(4, 4, 4, 0, 0, 1);
        eglChooser.addConfig(4, 4, 4, 0, 0, 0);
        glSurfaceView.setEGLConfigChooser(eglChooser);
        glSurfaceView.setRenderer(render);
        glSurfaceView.setOnTouchListener(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Called last, so a subclass can place the already configured glSurfaceView in its layout.
        setContentView(createContentView());
    }

    protected abstract View createContentView();

    protected GLRender createRender() {
        return new GLRender(context);
    }

    protected abstract GameContext createContext();

    protected Camera createCamera() {
        return new Camera(0, 0);
    }

    protected abstract void initContext();

    @Override
    protected void onPause() {
        super.onPause();
        // Rendering stops before the context pauses; onResume reverses this, resuming the context
        // before rendering restarts.
        glSurfaceView.onPause();
        context.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        context.resume();
        glSurfaceView.onResume();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are mapped into game space before the current scene sees them, and the
        // event is always consumed.
        float x = context.mapTouchX(event.getX());
        float y = context.mapTouchY(event.getY());
        context.currentScene().onTouch(x, y, event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and search keys are swallowed; back reaches the default handling only when the
        // context does not consume it.
        if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean res = context.onBackPressed();
            if (res) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
