/*
 * GL renderer that, each frame, advances the game context, loads pending components, then updates
 * and draws the current scene. When takeSnap has been called, it also saves a screenshot to
 * external storage. Surface creation resets GL state and reloads components, and surface size
 * changes update Screen, the camera and the context.
 */
package com.melverio.game;

import android.opengl.GLSurfaceView;
import android.os.Environment;

import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.AbstractScene;
import com.melverio.game.utils.PicData;
import com.melverio.game.utils.SnapUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SnapRender implements GLSurfaceView.Renderer {

    private GameContext _context;
    private ComponentManager _compMgr;
    private Camera _camera;
    private int _snapcnt;

    /**
     * Static, so a takeSnap call anywhere requests a capture on the next frame drawn by any
     * SnapRender.
     */
    private static boolean _snap;

    public SnapRender(GameContext context, Camera camera) {
        _context = context;
        _compMgr = context.getComponentManager();
        _camera = camera;
    }

    /**
     * Depth testing is off, so draw order decides overlap. Blending with ONE and
     * ONE_MINUS_SRC_ALPHA is the premultiplied-alpha form, and MODULATE tints textures by the
     * current color.
     */
    public void setupGL(GL10 gl) {
        gl.glClearDepthf(1.0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        long current = System.currentTimeMillis();
        // The elapsed cost returned here is the amount the scene advances by in timepass.
        long cost = _context.update(current);

        boolean loaded = false;

        long jump = current;
        boolean change = _compMgr.load(gl);

        // When components were loaded this frame, text is cleared, and after a running scene
        // updates, jump receives the time loading finished.
        if (change) {
            jump = System.currentTimeMillis();
            _context.clearText();
            loaded = true;
        }

        AbstractScene scene = _context.currentScene();
        if (scene != null) {
            try {
                
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

                gl.glMatrixMode(GL10.GL_MODELVIEW);
                gl.glLoadIdentity();

                // A paused scene is drawn but neither advanced nor updated.
                if (scene.isPaused()) {
                    scene.render(gl);
                }
                else {
                    scene.timepass(cost);
                    scene.update(_context);
                    scene.render(gl);
                    if (loaded) {
                        _context.jump(jump);
                    }
                }
            }
            catch (Throwable e) {
                // Any throwable from a frame is printed and swallowed, so the render thread keeps
                // going.
                e.printStackTrace();
            }
            // Reads the whole screen as RGBA bytes. The timestamp and a per-renderer counter keep
            // file names apart, and the flag is cleared even when saving fails.
            if (_snap) {
                PicData pic = new PicData(Screen._current._width, Screen._current._height);
                gl.glReadPixels(0, 0, Screen._current._width, Screen._current._height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pic.getBuffer());
                Date d = new Date(System.currentTimeMillis());
                SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String stamp = sd.format(d);
                File file = new File(Environment.getExternalStorageDirectory(), "examplestudio/speedhiker/snap" + "_" + stamp + "_" + (_snapcnt++) +".png");
                try {
                    SnapUtil.saveBitmap(pic.toBitmap(), file);
                }
                catch (IOException e) {
                    System.out.println(file.getAbsolutePath());
                    e.printStackTrace();
                }
                _snap = false;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Screen is updated first, then the camera is reset and set up, then the context is given
        // the new size.
        Screen._current.onChange(width, height);
        _camera.reset();
        _camera.setup(gl);
        _context.onChange(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        setupGL(gl);
        // A new surface brings a fresh GL context, so components are refreshed and loaded again.
        _compMgr.refresh();
        _compMgr.load(gl);
    }

    public static void takeSnap() {
        _snap = true;
    }
}
