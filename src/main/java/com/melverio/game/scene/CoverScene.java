/*
 * The title menu scene: it lays out the backdrop, logo and seven buttons, animates a
 * falling-particle layer, and turns button clicks into scene changes or activity messages. The
 * constructor builds every frame and button once. onChange places them against the screen and
 * against the background frame, update advances the particles, and render draws everything in a
 * fixed back-to-front order. Sharing is split in two steps: buttonClick only raises a flag, and
 * render acts on it after the frame is drawn. Render is the only method that receives the GL10
 * handle, so it reads the pixels back and hands the saved PNG path to ShareUtil.
 */
package com.melverio.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melverio.D;
import com.melverio.game.Screen;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.particle.SakuraContainer;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.utils.IOUtil;
import com.melverio.game.utils.PicData;
import com.melverio.game.utils.SnapUtil;
import com.game.share.ShareUtil;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class CoverScene extends Menu {
    /**
     * Button ids passed to createButton and matched in buttonClick; the values are not contiguous
     * (0 to 2, then 7 to 10).
     */
    public static final int BT_RACE = 0;
    public static final int BT_TRAINING = 1;
    public static final int BT_MORE = 2;
    public static final int BT_SHARE = 7;
    public static final int BT_CONFIG = 8;
    public static final int BT_HELP = 9;
    public static final int BT_RATE = 10;

    private Button _btRace = Button.createButton(_context,
            D.ui_common.B_RACE_01, 2, BT_RACE);
    private Button _btLocal = Button.createButton(_context,
            D.ui_cover.BT_TRAIN01, 2, BT_TRAINING);
    private Button _btMore = Button.createButton(_context,
            D.ui_cover.B_MORE_01, 2, BT_MORE);
    private Button _btShare = Button.createButton(_context, D.ui_common.ICON_SHARE, 1,
            BT_SHARE);

    private Button _btConf;
    private Button _btHelp;
    private Button _btRate;

    private Frame _bg;
    private Frame _bgMoon;
    private Frame _bgNinjar;
    private Frame _bgTr;

    private Frame _logo;
    private Frame _imgLeft;
    private Frame _imgRight;

    private SakuraContainer _anima;

    /**
     * _sharing is a share request raised by buttonClick and consumed by render; _issharing is true
     * only while render is taking the snapshot, and during that time buttonClick ignores new
     * requests.
     */
    private boolean _sharing;
    private boolean _issharing;

    public CoverScene(int id, GameContext context) {
        super(id, context);

        // Only the four small icon buttons get a touch padding of 10; the race, training and more
        // buttons keep whatever createButton gives them.
        _btShare.setTouchPadding(10);

        _btConf = Button.createButton(_context, D.ui_connect.SOUND, 1,
                BT_CONFIG);
        _btConf.setTouchPadding(10);

        _btHelp = Button.createButton(_context, D.ui_connect.HELP, 1, BT_HELP);
        _btHelp.setTouchPadding(10);

        _btRate = Button.createButton(_context, D.ui_connect.RATE, 1, BT_RATE);
        _btRate.setTouchPadding(10);

        registerButtons(new Button[] { _btRace, _btLocal, _btMore, _btShare,
                _btConf, _btHelp, _btRate });

        _bg = context.createFrame(D.ui_cover.BG);

        _bgMoon = context.createFrame(D.ui_cover.BG_MOON);
        _bgNinjar = context.createFrame(D.ui_cover.BG_NINJAR);
        _bgTr = context.createFrame(D.ui_cover.BG_TR);

        _logo = context.createFrame(D.ui_cover.LOGO);

        _imgLeft = context.createFrame(D.ui_cover.BG_LEFT);
        _imgRight = context.createFrame(D.ui_cover.BG_RIGHT);

        _anima = new SakuraContainer(context
                .getTexture(D.ui_common.FL), 48);
    }

    @Override
    public void onStart(GameContext context) {
        // Clearing both flags on each start means a share request left over from an earlier visit
        // cannot fire when the scene is shown again.
        _issharing = false;
        _sharing = false;
	}

	/**
	 * Builds a button from two text renderings of the same string that differ only in the colour
	 * value of their FontStyle, and gives it the same touch padding of 10 as the icon buttons.
	 */
	public static Button createTestButton(GameContext context, String str, int id)
	{
		PlainText pt1 = context.getTextPool().getPlainText(new FontStyle("arial",30,true,0xFFFFFFFF), str);
		PlainText pt2 = context.getTextPool().getPlainText(new FontStyle("arial",30,true,0xFF00FF00), str);
		Button bt = new Button(pt1,pt2,id);
		bt.setTouchPadding(10);
		return bt;
	}

    @Override
    public void buttonClick(AbstractButton button) {
        int id = button.getId();
        // Each case either switches scene or posts a message to the activity, except BT_SHARE,
        // which only raises a flag; the click sound after the switch plays for every id, including
        // unmatched ones.
        switch (id) {
        case BT_HELP:
            _context.showScene(GameActivity.SCENE_HELP);
            break;
        case BT_CONFIG:
            _context.showScene(GameActivity.SCENE_COVER_CONFIG);
            break;
        // Both the game scene and the game-over scene are put in the same mode before the shop
        // opens, so the race and the result screen that follow agree on network versus local.
        case BT_RACE:
            ((GameScene) _context.getScene(GameActivity.SCENE_GAME)).modeNetwork();
            ((GameOverScene) _context.getScene(GameActivity.SCENE_GAMEOVER))
                    .modeNetwork();
            _context.showScene(GameActivity.SCENE_SHOP);
            break;
        case BT_TRAINING:
            ((GameScene) _context.getScene(GameActivity.SCENE_GAME)).modeLocal();
            ((GameOverScene) _context.getScene(GameActivity.SCENE_GAMEOVER))
                    .modeLocal();
            _context.showScene(GameActivity.SCENE_SHOP);
            break;
        case BT_MORE:
            _context.sendMessage(GameActivity.MSG_MORE_GAMES);
            break;
        case BT_SHARE:
            // A second press while a snapshot is in progress is dropped, not queued.
            if (!_issharing) {
                _sharing = true;
            }
            break;
        case BT_RATE:
            _context.sendMessage(GameActivity.MSG_RATE);
            break;
        }

        ((GameActivity) _context.getContext()).playSoundSyn(R.raw.btn_click);
    }

    @Override
    public void onChange(GameContext context, float w, float h) {
        // The particle layer is resized to the current context size on every layout change, so
        // particles cover the whole screen after a rotation or resize.
        _anima.setWidth(context.getWidth());
        _anima.setHeight(context.getHeight());
        // 布局
        context.fillScreen(_bg);

        LayoutUtil.layout(_bg, 0, 0, _context, 0, 0);
        LayoutUtil.layout(_bgTr, 0, 1.0f, _context, 0, 1.0f);
        // layoutTo places a frame at a point given in _bg's own coordinates, so the moon and the
        // figure follow the background wherever it is scaled or moved.
        LayoutUtil.layoutTo(_bgMoon, 0.5f, 0.5f, _bg, 270, 261);
        LayoutUtil.layoutTo(_bgNinjar, 1.0f, 0f, _bg, 393, 198);
        // bt
        LayoutUtil.layout(_btShare, 0, 0, _bg, 0, 0, 20, 15);
        LayoutUtil.layout(_btConf, 0, 0, _btShare, 1.0f, 0, 17, 0);
        LayoutUtil.layout(_btHelp, 0, 0, _btConf, 1.0f, 0, 17, 0);
        LayoutUtil.layout(_btRate, 0, 0, _btHelp, 1.0f, 0, 17, 0);

        // The three large buttons share x = 622 in background coordinates and step by btpadding in
        // y: race at 234, training at 168 and more at 102.
        float racex = 622f;
        float racey = 234f;
        float btpadding = 66f;
        LayoutUtil.layoutTo(_btRace, 0.5f, 0.5f, _bg, racex, racey);
        LayoutUtil
                .layoutTo(_btLocal, 0.5f, 0.5f, _bg, racex, racey - btpadding);
        LayoutUtil.layoutTo(_btMore, 0.5f, 0.5f, _bg, racex, racey - 2
                * btpadding);
        // logo
        LayoutUtil.layoutTo(_logo, 0.5f, 0.5f, _bg, racex, 370f);
        // If the logo's right edge would go past w - 10, it is realigned by its right edge to w -
        // 10; for example, with w = 800 and a computed edge of 830, the edge is moved to 790 at
        // the same y of 370.
        float wx = _logo.toWorldX_p(1f);
        if (wx > (w - 10)) {
            _logo.layoutTo(1f, 0.5f, w - 10, 370f);
        }

        LayoutUtil.layout(_imgLeft, 0, 0, _context, 0, 0);
        LayoutUtil.layout(_imgRight, 1, 0, _context, 1, 0);
    }

    @Override
    public void update(GameContext context) {
        float stride = context.getStride();
        _anima.update(stride);
    }

    @Override
    public void render(GL10 gl) {
        // Draw order is back to front, so the particle layer, drawn after the buttons, appears on
        // top of them.
        _bg.drawing(gl);
        _bgMoon.drawing(gl);
        _bgNinjar.drawing(gl);
        _bgTr.drawing(gl);

        _imgLeft.drawing(gl);
        _imgRight.drawing(gl);

        _logo.drawing(gl);
        _btShare.drawing(gl);
        _btConf.drawing(gl);
        _btHelp.drawing(gl);
        _btRate.drawing(gl);

        _btRace.drawing(gl);
        _btLocal.drawing(gl);
        _btMore.drawing(gl);

        _anima.drawing(gl);

        // The snapshot runs only after every element has been drawn, so the shared image contains
        // the full frame; both flags are cleared afterwards so the next press can start a new
        // share.
        if (_sharing) {
            _issharing = true;
            String wholepath = drawSnap(gl, "/melverio/speedhiker_cover.png");
            ShareUtil.share((Activity) _context.getContext(), wholepath);
            _issharing = false;
            _sharing = false;
        }
    }

    /**
     * Creates the file under the external storage directory and reads the whole current screen as
     * RGBA bytes into a PicData buffer. That buffer is converted to a Bitmap and saved as PNG. The
     * method returns the absolute path, or null when an IOException is thrown.
     */
    private String drawSnap(GL10 gl, String path) {
        File snapfile = null;
        String wholepath = null;
        try {
            snapfile = new File(Environment.getExternalStorageDirectory(), path);
            IOUtil.createFile(snapfile);

            int w = Screen._current._width;
            int h = Screen._current._height;
            PicData pic = new PicData(w, h);
            gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
                    pic.getBuffer());

            Bitmap bmp = pic.toBitmap();
            SnapUtil.saveBitmap(bmp, Bitmap.CompressFormat.PNG, snapfile);
            wholepath = snapfile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return wholepath;
    }

    @Override
    public void load(ComponentManager componentMgr) {
        // Loads the same three component groups that unload releases.
        componentMgr.loadComponent(D.ui_cover.__ID);
        componentMgr.loadComponent(D.ui_common.__ID);
        componentMgr.loadComponent(D.ui_connect.__ID);
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_cover.__ID);
        componentMgr.unloadComponent(D.ui_common.__ID);
        componentMgr.unloadComponent(D.ui_connect.__ID);
    }

    @Override
    public boolean onBackPressed(GameContext context) {
        // Returns false, so the back key is not handled by this scene.
        return false;
    }

    /**
     * Gives out the scene's particle container itself rather than a new one.
     */
    public SakuraContainer getAnima() {
        return _anima;
    }
}
