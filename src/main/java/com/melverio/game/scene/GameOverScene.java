/*
 * The results screen shown after a race. It ranks up to five records into animated slots, shows a
 * coin breakdown in local mode, and offers continue and share buttons over a translucent overlay.
 * One of the two bindRecord methods fills _data: a single record in network mode, or several
 * sorted by order in local mode. Each update, updateOrder re-sorts the part of _data not yet fixed
 * and rebinds slots, growing _orderedcount as records receive a positive namelist. Mode is set
 * from outside through modeNetwork and modeLocal; the constructor starts in network mode. Sharing
 * uses the same two steps as the cover scene: buttonClick raises a flag, and render saves and
 * shares a snapshot.
 */
package com.melverio.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Screen;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.ColorFrame;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.GridsFrame;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.NinjarsLocal;
import com.melverio.game.model.Record;
import com.melverio.game.particle.SakuraContainer;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.CoinsEntry;
import com.melverio.game.ui.RecordBg;
import com.melverio.game.ui.RecordDrawable;
import com.melverio.game.ui.RecordSlot;
import com.melverio.game.utils.IOUtil;
import com.melverio.game.utils.PicData;
import com.melverio.game.utils.SnapUtil;
import com.melverio.game.widget.TouchChecker;
import com.game.share.ShareUtil;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class GameOverScene extends Menu {
    public static final int BT_CONTINUE = 0;
    public static final int BT_SHARE = 1;

    public static final int BG_WIDTH = 121;
    public static final int BG_HEIGHT = 61;

    private Button _continue;
    private Button _share;
    private GridsFrame _bg;

    private Frame _labelgameover;
    private SakuraContainer _anima;

    private RecordBg _recordBg;
    private RecordSlot[] _slots;
    private RecordDrawable[] _records;
    private Record[] _data;
    private ColorFrame _undercolor;

    private CoinsEntry[] _coinsEntry;

    private Namelist _namelist;

    private boolean _sharing;
    private boolean _issharing;

    /**
     * _mode selects the local-only coin entries; _count is how many entries of _data are in use
     * and drawn, and _orderedcount is the length of the prefix of _data that updateOrder no longer
     * moves.
     */
    private int _mode;
    private int _count;
    private int _orderedcount;

    public GameOverScene(int id, GameContext context, SakuraContainer anima) {
        super(id, context);
        _anima = anima;
        _namelist = new Namelist();

        _continue = Button.createButton(context
                .getTexture(D.ui_gameover.B_CONTINUE_01), context
                .getTexture(D.ui_gameover.B_CONTINUE_02),
                BT_CONTINUE);

        _share = Button.createButton(context.getTexture(D.ui_common.ICON_SHARE),
                BT_SHARE);

        registerButtons(new Button[] { _continue, _share });

        // The grid frame is built from two arrays of cell sizes; setColWidth and setRowHeight then
        // resize single cells by index, and rebind is called after each round of size changes,
        // here and in onChange.
        _bg = new GridsFrame(_context.getTexture(D.ui_gameover.BG),
                new float[] { 12, 12, 37 }, new float[] { 15, 21, 15, 19, 15,
                        21, 15 });

        _bg.setAlign(0.5f, 0.5f);
        _bg.setColWidth(1, 200);
        _bg.setColWidth(3, 268);
        _bg.setColWidth(5, 200);

        _bg.setRowHeight(1, 352);
        _bg.rebind();

        _labelgameover = context.createFrame(D.ui_gameover.GAMEOVER);

        _recordBg = new RecordBg(context, 626f, 51f);
        _slots = new RecordSlot[5];
        _records = new RecordDrawable[5];

        // Slots are fixed screen positions, while drawables are indexed by record index, so a
        // record's drawable follows it when sorting moves it to another slot.
        for (int i = 0; i <= 4; ++i) {
            _slots[i] = new RecordSlot(context, _recordBg, i);
            _records[i] = new RecordDrawable(context);
        }

        _data = new Record[5];

        // A full-screen translucent overlay, drawn first in render so the previous scene shows
        // dimmed behind the results; onChange resizes it to the new screen size.
        _undercolor = new ColorFrame(context.getWidth(), context.getHeight(),
                0x78000000);

        // The three entries show the coins split into base, time bonus and perfect bonus; they are
        // drawn and positioned only in local mode, over slots 1 to 3.
        _coinsEntry = new CoinsEntry[3];

        _coinsEntry[0] = new CoinsEntry(_context, D.ui_gameover.LB_COINS);
        _coinsEntry[1] = new CoinsEntry(_context, D.ui_gameover.LB_TIME);
        _coinsEntry[2] = new CoinsEntry(_context, D.ui_gameover.LB_PERFECTS);

        // The constructor leaves the scene in network mode until a caller switches it.
        modeNetwork();
    }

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

    public void modeNetwork() {
        _mode = GameScene.MODE_NETWORK;

        _recordBg.setShowshell(true);

        for (int i = 0; i <= 4; ++i) {
            _records[i].showShells(true);
        }
    }

    /**
     * Only drawable 0 has its shells hidden; drawables 1 to 4 keep whatever setting the last
     * modeNetwork call gave them.
     */
    public void modeLocal() {
        _mode = GameScene.MODE_LOCAL;

        _recordBg.setShowshell(false);

        _records[0].showShells(false);
    }

    @Override
    public void onChange(GameContext context, float w, float h) {
        _anima.setWidth(context.getWidth());
        _anima.setHeight(context.getHeight());

        GameActivity game = (GameActivity) _context.getContext();
        // The ad-free branch makes the background taller (row height 370 instead of 360) and uses
        // different top offsets; otherwise both branches chain the slots the same way.
        if (game.isAdFree()) {
            _bg.setRowHeight(1, 370);
            _bg.rebind();
            LayoutUtil.layout(_bg, 0.5f, 1f, _context, 0.5f, 1f, 0, -18);
            LayoutUtil.layout(_slots[0], 0.5f, 1f, _bg, 0.5f, 1f, 0, -50);
            // Each slot's top is placed at the bottom of the slot before it with a gap of 10, so
            // only slot 0 is positioned against the background.
            for (int i = 1; i < _slots.length; ++i) {
                LayoutUtil.layout(_slots[i], 0.0f, 1f, _slots[i - 1], 0.0f, 0f,
                        0, -10);
            }
        } else {
            _bg.setRowHeight(1, 360);
            _bg.rebind();
            LayoutUtil.layout(_bg, 0.5f, 1f, _context, 0.5f, 1f, 0, -2);
            LayoutUtil.layout(_slots[0], 0.5f, 1f, _bg, 0.5f, 1f, 0, -45);
            for (int i = 1; i < _slots.length; ++i) {
                LayoutUtil.layout(_slots[i], 0.0f, 1f, _slots[i - 1], 0.0f, 0f,
                        0, -10);
            }
        }

        // h1 is the bottom of the last slot and h2 the bottom of the background; the continue
        // button is centred half-way between them, plus 2. For example, h1 = 120 and h2 = 40 give
        // an offset of 42, so the button sits at 82.
        float h1 = _slots[_slots.length - 1].toWorldY_p(0.0f);
        float h2 = _bg.toWorldY_p(0.0f);
        LayoutUtil.layout(_continue, 0.5f, 0.5f, _bg, 0.5f, 0f, 0, (h1 - h2)
                / 2 + 2);

        _namelist.setPosition(_bg.toWorldX_p(0.5f), _bg.toWorldY_p(0.5f) + 9);

        LayoutUtil.layout(_labelgameover, 0.5f, 1f, _bg, 0.5f, 1f, 0, -7);

        LayoutUtil.layout(_share, 1.0f, 0, _bg, 1.0f, 0f, -10, 10);

        _undercolor.setSize(w, h);
    }

    @Override
    public void onStart(GameContext context) {
        // Layout is refreshed before the slide-in starts so that the start positions and the
        // screen width agree.
        onChange(context, context.getWidth(), context.getHeight());

        _issharing = false;
        _sharing = false;

        float right = context.getWidth() + 10;
        float initdelay = 0.4f;

        // Slots start just off the right edge (width + 10) and are staggered: slot i starts at 0.4
        // + i × delay, so with a delay of 0.1 slot 3 starts at 0.7.
        _slots[0].startAnima(right, initdelay);
        float delay = _slots[0].getAnima().getDelay(150);
        for (int i = 1; i <= 4; ++i) {
            _slots[i].startAnima(right, initdelay + delay * i);
        }

        _context.sendMessage(GameActivity.MSG_GAME_OVER);
    }

    @Override
    public void update(GameContext context) {
        float stride = context.getStride();
        _anima.update(stride);

        // Ordering runs before the slots update, so a record that moves in this frame is already
        // drawn in its new slot.
        updateOrder();

        for (int i = 0; i <= 4; ++i) {
            _slots[i].update(stride);
        }

        // The coin entries are repositioned every frame because the slots they attach to are still
        // animating.
        if (_mode == GameScene.MODE_LOCAL) {
            for (int i = 0; i < 3; ++i) {
                _slots[i + 1].layoutCoinsEntry(_coinsEntry[i]);
            }
        }

        _namelist.update(stride);
    }

    /**
     * Runs the same exchange pass as order, but only over _data[_orderedcount.._count), so records
     * already fixed keep their place while later records are compared and swapped.
     */
    private void updateOrder() {
        int pass = _count - 1;
        for (int i = _orderedcount; i < pass; ++i) {
            int next = i + 1;
            for (int j = next; j < _count; ++j) {
                int result = compare(_data[i], _data[j]);
                if (1 == result) {
                    continue;
                } else if (-1 == result) {
                    Record t = _data[i];
                    _data[i] = _data[j];
                    _data[j] = t;
                }
            }
        }

        // Each record from _orderedcount onward is rebound to its slot; when its namelist is
        // positive, its drawable is refreshed and _orderedcount grows by one. For example, with
        // _count = 3 and records 0 and 1 having a namelist, _orderedcount becomes 2 and the next
        // frame sorts only from index 2.
        for (int i = _orderedcount; i < _count; ++i) {
            Record r = _data[i];
            RecordDrawable rd = _records[r.getIndex()];
            if (r.getNamelist() > 0) {
                rd.updateRecord(r);
                _slots[i].bind(rd);
                ++_orderedcount;
            } else {
                _slots[i].bind(rd);
            }

        }
    }

    @Override
    public void render(GL10 gl) {
        // Draw order is overlay, background, slots, coin entries, buttons, particles, then the
        // name list on top.
        _undercolor.drawing(gl);
        _bg.drawing(gl);
        _labelgameover.drawing(gl);
        // Only the first _count slots are drawn; slots past it are still updated but never shown.
        for (int i = 0; i < _count; ++i) {
            _slots[i].drawing(gl);
        }

        if (_mode == GameScene.MODE_LOCAL) {
            for (int i = 0; i < 3; ++i) {
                _coinsEntry[i].drawing(gl);
            }
        }

        _continue.drawing(gl);
        _share.drawing(gl);

        _anima.drawing(gl);
        _namelist.drawing(gl);

        // The snapshot is taken after every element is drawn; both flags are cleared afterwards so
        // the next press can start a new share.
        if (_sharing) {
            _issharing = true;
            String wholepath = drawSnap(gl, "/melverio/speedhiker.png");
            ShareUtil.share((Activity) _context.getContext(), wholepath);
            _issharing = false;
            _sharing = false;
        }
    }

    @Override
    public void load(ComponentManager componentMgr) {
        componentMgr.loadComponent(D.ui_gameover.__ID);
        componentMgr.loadComponent(D.ui_common.__ID);
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_gameover.__ID);
        componentMgr.unloadComponent(D.ui_common.__ID);
    }

    @Override
    public void buttonClick(AbstractButton button) {
        switch (button.getId()) {
        case BT_CONTINUE:
            _context.showScene(GameActivity.SCENE_SHOP);
            break;
        case BT_SHARE:
            if (!_issharing) {
                _sharing = true;
            }
            break;
        }
        ((GameActivity) _context.getContext()).playSoundSyn(R.raw.btn_click);
    }

    /**
     * The single-record path always uses slot 0 and drawable 0, sets _count to 1 with nothing
     * fixed yet, and fills the coin breakdown from that record.
     */
    public void bindRecord(Record r) {
        _data[0] = r;
        RecordDrawable record = _records[0];
        record.bind(_context, _recordBg, r);
        _slots[0].bind(record);
        _count = 1;
        _orderedcount = 0;

        initDetail(r);
    }

    /**
     * initRecord fills _data and returns how many entries it used; a count above five would index
     * past the five-entry _data, _slots and _records arrays. The records are sorted once before
     * binding, and updateOrder refines the order later.
     */
    public void bindRecord(NinjarsLocal data) {
        int count = data.initRecord(_data);
        order(count);

        _count = count;
        _orderedcount = 0;
        for (int i = 0; i < _count; ++i) {
            Record r = _data[i];
            RecordDrawable record = _records[r.getIndex()];

            record.bind(_context, _recordBg, r);
            _slots[i].bind(record);

        }
    }

    public void showNameAnima(int namelist) {
        // The name list receives the value minus one, so a namelist of 1 is shown as entry 0.
        _namelist.showNameList(_context, namelist - 1);
    }

    public void initDetail(Record record) {

        int cs = record._coins;
        int tc = record._timebonus;
        int pc = record._perfectbonus;

        // _coins includes both bonuses, so the first entry shows the remainder; for example, coins
        // 150 with time bonus 30 and perfect bonus 20 show 100, 30 and 20.
        _coinsEntry[0].setCoins(cs-tc-pc);
        _coinsEntry[1].setCoins(tc);
        _coinsEntry[2].setCoins(pc);
    }

    public void initMap(NinjarsLocal data) {
    }

    /**
     * Exchange sort over _data[0..end): whenever compare returns -1, the later record moves
     * forward. Returns whether any swap happened.
     */
    private boolean order(int end) {
        int pass = end - 1;
        boolean changed = false;
        for (int i = 0; i < pass; ++i) {
            int next = i + 1;
            for (int j = next; j < end; ++j) {
                int result = compare(_data[i], _data[j]);
                if (1 == result) {
                    continue;
                } else if (-1 == result) {
                    Record t = _data[i];
                    _data[i] = _data[j];
                    _data[j] = t;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Always returns -1 or 1, never 0, and -1 makes the callers move ur2 ahead of ur1. Timed
     * records come before untimed ones, and a shorter _time comes first. On equal times the lower
     * namelist comes first. Untimed records are ordered by larger _moved first. For example, times
     * 50 and 40 give -1, so 40 moves ahead.
     */
    private int compare(Record ur1, Record ur2) {
        int result = 1;

        // When only ur1 is untimed, the two are swapped and the sign is flipped to -1; the
        // following check then fails on the untimed record, so the timed one is moved ahead.
        if (ur1._time <= 0) {
            if (ur2._time <= 0) {
                return ur1._moved < ur2._moved ? -1 : 1;
            }
            Record t = ur1;
            ur1 = ur2;
            ur2 = t;

            result = -1;
        }

        // a record without a time keeps the current sign
        if (ur2._time > 0) {
            if (ur1._time == ur2._time) {
                result = (ur1.getNamelist() >= ur2.getNamelist() ? -1 : 1)
                        * result;
            } else {
                result = (ur1._time >= ur2._time ? -1 : 1) * result;
            }
        }

        return result;
    }

    @Override
    public boolean onBackPressed(GameContext context) {
        // Back always returns to the cover scene and reports the key as handled.
        context.showScene(GameActivity.SCENE_COVER);
        return true;
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent ev) {
        // Touches go only to the default checker when one exists, and the method returns true
        // regardless.
        TouchChecker checker = _defaultChecker;
        if (checker != null) {
            checker.onTouch(x, y, ev);
        }

        return true;
    }
}
