package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.game.NormalActivity;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.AbstractScene;
import com.melverio.game.scene.MultipScene;
import com.melverio.game.speedhiker.GameActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The host's part of running the game: what Android's GL thread and screen do on a device.
 * It starts GameActivity through Robolectric, hands the renderer of its GLSurfaceView a GL10
 * stand-in, draws frames in real time (about 30 per second) with the main looper idled between
 * them, plays the script named by -Dhost.script and prints each scene change, dialog, toast and
 * started intent. The stand-in for the game's servers runs in the same process meanwhile.
 * Without -Dhost.script the test is skipped, so a plain "mvn test" passes over it.
 *
 * Script lines: wait MS | tap X Y | down X Y | up X Y | back | type NAME | restart | server stop
 * (X and Y are pixels of the 800x480 surface, y downward, as a touch screen gives them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class HostRunner {

    private static final int WIDTH = 800;
    private static final int HEIGHT = 480;
    private static final long FRAME_MS = 33;
    private static final int MUSIC_LENGTH_MS = 10 * 3600 * 1000;
    private static final String DEVICE_ID = "5e1f0c2a9b3d4e71";

    private ActivityController<GameActivity> _controller;
    private GameActivity _activity;
    private GLSurfaceView _view;
    private GLSurfaceView.Renderer _renderer;
    private GameContext _context;
    private GL10 _gl;

    private long _lastIdle;
    private long _downTime;
    private String _lastScene;
    private Dialog _lastDialog;
    private Toast _lastToast;
    private GameServer _server;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.script");
        Assume.assumeTrue("no -Dhost.script given", script != null && script.length() > 0);
        List<String> lines = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);

        prepareDevice();
        _gl = createGL();
        _server = startServer();
        try {
            play(lines);
        } finally {
            if (_server != null) {
                _server.stop();
            }
        }
    }

    /**
     * What a device has and Robolectric lacks: a device id, and music that plays silently.
     */
    public static void prepareDevice() {
        // A device has its own id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The host has no audio: every music file plays silently. The length is longer than any
        // run, so a looping track never has to wrap (Robolectric's player, when time jumps past
        // the end of a looping track, keeps posting its completion without end).
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(MUSIC_LENGTH_MS, 0);
            }
        });
    }

    /** The value of a field the host reads from outside, such as the GLSurfaceView's renderer. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> owner, String name, Object of) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(of);
    }

    private void play(List<String> lines) throws Exception {
        startActivity();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (_activity.isFinishing()) {
                break;
            }
            System.out.println("> " + line);
            String[] p = line.split("\\s+", 2);
            String cmd = p[0];
            String arg = p.length > 1 ? p[1] : "";
            if (cmd.equals("wait")) {
                runFor(Long.parseLong(arg.trim()));
            } else if (cmd.equals("tap")) {
                float[] xy = point(arg);
                touch(MotionEvent.ACTION_DOWN, xy);
                runFor(FRAME_MS * 2);
                touch(MotionEvent.ACTION_UP, xy);
                runFor(FRAME_MS * 2);
            } else if (cmd.equals("down")) {
                touch(MotionEvent.ACTION_DOWN, point(arg));
                runFor(FRAME_MS);
            } else if (cmd.equals("up")) {
                touch(MotionEvent.ACTION_UP, point(arg));
                runFor(FRAME_MS);
            } else if (cmd.equals("back")) {
                long t = SystemClock.uptimeMillis();
                _activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                _activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                runFor(FRAME_MS * 2);
            } else if (cmd.equals("type")) {
                type(arg);
                runFor(FRAME_MS * 2);
            } else if (cmd.equals("restart")) {
                stopActivity();
                startActivity();
            } else if (line.equals("server stop")) {
                // the game then finds no server, as when its servers are down
                if (_server != null) {
                    _server.stop();
                    _server = null;
                    System.out.println("game server stand-in stopped");
                } else {
                    System.out.println("the server on port 80 is not this runner's: not stopped");
                }
            } else {
                System.out.println("unknown script line: " + line);
            }
        }
        if (_activity.isFinishing()) {
            System.out.println("activity finished");
        }
        stopActivity();
    }

    /**
     * Starts the stand-in for the game's servers (stubs/server/GameServer.java) in this process on
     * port 80, where stubs/hosts sends the game's host names. A server already listening there is
     * used as it is.
     */
    private static GameServer startServer() throws Exception {
        try {
            GameServer server = GameServer.start(80, GameServer.DEFAULT_DATA);
            System.out.println("game server stand-in started on 127.0.0.1:80");
            return server;
        } catch (BindException e) {
            System.out.println("port 80 is taken: using the server already running there");
            return null;
        }
    }

    private void startActivity() throws Exception {
        _controller = Robolectric.buildActivity(GameActivity.class).setup();
        _activity = _controller.get();
        _view = find(_activity.getWindow().getDecorView(), GLSurfaceView.class);
        _renderer = field(GLSurfaceView.class, "mRenderer", _view);
        _context = field(NormalActivity.class, "context", _activity);
        _lastScene = null;
        _lastIdle = System.currentTimeMillis();
        System.out.println("activity started: " + _activity.getClass().getName());

        _renderer.onSurfaceCreated(_gl, null);
        _renderer.onSurfaceChanged(_gl, WIDTH, HEIGHT);
    }

    private void stopActivity() {
        if (_controller != null) {
            _controller.pause().stop().destroy();
            _controller = null;
            System.out.println("activity destroyed");
        }
    }

    /** The first view of the given type in the tree under v, depth first. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static float[] point(String arg) {
        String[] p = arg.trim().split("\\s+");
        return new float[] { Float.parseFloat(p[0]), Float.parseFloat(p[1]) };
    }

    private void touch(int action, float[] xy) {
        long t = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            _downTime = t;
        }
        MotionEvent e = MotionEvent.obtain(_downTime, t, action, xy[0], xy[1], 0);
        _view.dispatchTouchEvent(e);
        e.recycle();
    }

    private void type(String name) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) {
            System.out.println("no dialog to type into");
            return;
        }
        EditText edit = find(d.getWindow().getDecorView(), EditText.class);
        if (edit == null) {
            System.out.println("the dialog has no text field");
            return;
        }
        edit.setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws frames for ms of real time, one every FRAME_MS, and lets the main looper run what
     * became due in the time that passed.
     */
    private void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            long start = System.currentTimeMillis();
            _renderer.onDrawFrame(_gl);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - _lastIdle)));
            _lastIdle = now;
            report();
            if (_activity.isFinishing()) {
                return;
            }
            long sleep = FRAME_MS - (System.currentTimeMillis() - start);
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
        } while (System.currentTimeMillis() < end);
    }

    private void report() {
        String scene = describe(_context.currentScene());
        if (!scene.equals(_lastScene)) {
            System.out.println("scene: " + scene);
            _lastScene = scene;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != _lastDialog && d.isShowing()) {
            _lastDialog = d;
            CharSequence title = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : null;
            System.out.println("dialog: " + d.getClass().getSimpleName() + (title != null ? " \"" + title + "\"" : ""));
        }
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != _lastToast) {
            _lastToast = t;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent i;
        while ((i = shadowOf(_activity).getNextStartedActivity()) != null) {
            System.out.println("intent: " + describe(i));
        }
    }

    private static String describe(AbstractScene s) {
        if (s == null) {
            return "none";
        }
        StringBuilder sb = new StringBuilder(s.getClass().getSimpleName()).append(" (").append(s.getId()).append(')');
        if (s instanceof MultipScene) {
            sb.append(" [");
            List<AbstractScene> inner = ((MultipScene) s).getScenes();
            for (int i = 0; i < inner.size(); i++) {
                sb.append(i > 0 ? ", " : "").append(inner.get(i).getClass().getSimpleName())
                        .append(" (").append(inner.get(i).getId()).append(')');
            }
            sb.append(']');
        }
        return sb.toString();
    }

    private static String describe(Intent i) {
        StringBuilder sb = new StringBuilder();
        sb.append(i.getAction());
        if (i.getDataString() != null) {
            sb.append(' ').append(i.getDataString());
        }
        if (i.getType() != null) {
            sb.append(" type=").append(i.getType());
        }
        Bundle extras = i.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                sb.append(' ').append(key).append('=').append(v instanceof Intent ? "{" + describe((Intent) v) + "}" : v);
            }
        }
        return sb.toString();
    }

    /**
     * GL10 (and GL11) stand-in: every call does nothing and returns 0, false or null, except
     * glGenTextures and glGenBuffers, which hand out increasing names as a driver does.
     */
    public static GL10 createGL() {
        InvocationHandler h = new InvocationHandler() {
            private int _next = 1;

            @Override
            public Object invoke(Object proxy, Method m, Object[] args) {
                String name = m.getName();
                if (m.getDeclaringClass() == Object.class) {
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return "GL10 stand-in";
                }
                if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
                    int n = (Integer) args[0];
                    if (args[1] instanceof int[]) {
                        int[] ids = (int[]) args[1];
                        int off = (Integer) args[2];
                        for (int i = 0; i < n; i++) {
                            ids[off + i] = _next++;
                        }
                    } else {
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = 0; i < n; i++) {
                            ids.put(ids.position() + i, _next++);
                        }
                    }
                    return null;
                }
                Class<?> r = m.getReturnType();
                if (r == boolean.class) {
                    return false;
                }
                if (r == int.class) {
                    return 0;
                }
                if (r == float.class) {
                    return 0f;
                }
                if (r == long.class) {
                    return 0L;
                }
                return null;
            }
        };
        return (GL10) Proxy.newProxyInstance(HostRunner.class.getClassLoader(),
                new Class<?>[] { GL10.class, GL11.class }, h);
    }
}
