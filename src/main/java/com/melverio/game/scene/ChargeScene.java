/*
 * Store screen offering six purchases, three coin packs and three crystal packs, plus a free-coins
 * button. The purchase buttons are ChargeButtons driven by this class's own touch logic, while the
 * free-coins button is a registered Menu button. A purchase posts message 20 to the context with
 * its item index, 0 to 5. The static createCost and getCostCents tables use the same indices as
 * _chargebuttons, so the index order must stay in step across the constructor and both tables.
 * Layout is redone in onChange, and the coin text refreshes when its data checker reports expiry.
 */
package com.melverio.game.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.GameDatas;
import com.melverio.game.archive.Coins;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.RepeatFrame;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.listeners.SimpleDataReceiver;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.ChargeButton;
import com.melverio.game.ui.ChargeCommon;

import javax.microedition.khronos.opengles.GL10;

public class ChargeScene extends Menu {

    /**
     * Button id of the free-coins button, matched in buttonClick(AbstractButton).
     */
    private static final int FREE_COINS = 0;

    private ChargeButton[] _chargebuttons;

    private PlainText _coinshow;

    private GameDatas _gamedata;

    private Coins _coins;

    private SimpleDataReceiver _coinschecker;

    private Button _freecoins;

    /**
     * Index of the purchase button that last saw ACTION_DOWN; a purchase fires only when ACTION_UP
     * lands on that same index.
     */
    private int _lastbt;

    private RepeatFrame _bg;

    private ChargeCommon _common;
    private Frame _title;

    public ChargeScene(int id, GameContext context, GameDatas gamedata) {
        super(id, context);
        _gamedata = gamedata;
        _coins = gamedata.getCoins();
        _coinschecker = new SimpleDataReceiver(_coins);
        _common = new ChargeCommon(context);
        _title = context.createFrame(D.ui_charge.TITLE);
        _bg = new RepeatFrame(context.getTexture(D.gamebg.BG_1), 0.0f, 32.0f,
                context.getWidth(), context.getHeight());
        _chargebuttons = new ChargeButton[6];
        // Indices 0 to 2 are coin packs and 3 to 5 are crystal packs; the amounts and prices here
        // must match createCost and getCostCents for the same index.
        _chargebuttons[0] = createCoinsBt(context, 0, "15000", "$1.99");
        _chargebuttons[1] = createCoinsBt(context, 1, "50000", "$4.99");
        _chargebuttons[2] = createCoinsBt(context, 2, "120000", "$9.99");

        _chargebuttons[3] = createCrystalsBt(context, 0, "150", "$1.99");
        _chargebuttons[4] = createCrystalsBt(context, 1, "500", "$4.99");
        _chargebuttons[5] = createCrystalsBt(context, 2, "1200", "$9.99");

        _coinshow = context.getTextPool().getPlainText(new FontStyle("arlrdbd", 20, Color.GREEN), "0");
        _coinshow.setAlign(0.5f, 0f);

        _freecoins = Button.createButton(context, D.ui_charge.F01, 2, FREE_COINS);
        registerButtons(new Button[] {
            _freecoins
        });
    }

    private ChargeButton createCoinsBt(GameContext context, int offset, String coins, String dollar) {
        // The offset is added to the G_01 resource id, so offsets 0, 1 and 2 pick successive coin
        // icons; crystal icons work the same way from M_01.
        Frame icon = context.createFrame(D.ui_charge.G_01 + offset);
        return new ChargeButton(context, _common, icon, coins, "Coins", dollar);
    }

    private ChargeButton createCrystalsBt(GameContext context, int offset, String coins, String dollar) {
        Frame icon = context.createFrame(D.ui_charge.M_01 + offset);
        return new ChargeButton(context, _common, icon, coins, "Crystals", dollar);
    }

    @Override
    public void onStart(GameContext context) {
        GameActivity game = (GameActivity) context.getContext();
        _common.setAdFree(game.isAdFree());
    }

    public void adFree() {
        _common.setAdFree(true);
    }

    /**
     * The crystal packs are built with Cost.createShells; any id outside 0 to 5 returns null.
     */
    public static Cost createCost(int id) {
        Cost cost = null;
        switch (id) {
            case 0:
                cost = Cost.createCoins(15000);
                break;
            case 1:
                cost = Cost.createCoins(50000);
                break;
            case 2:
                cost = Cost.createCoins(120000);
                break;
            case 3:
                cost = Cost.createShells(150);
                break;
            case 4:
                cost = Cost.createShells(500);
                break;
            case 5:
                cost = Cost.createShells(1200);
                break;
        }
        return cost;
    }
    
    /**
     * Price in cents per item index, matching the dollar labels; e.g. index 4 gives 499 for
     * "$4.99". Unknown indices give 0.
     */
    public static int getCostCents(int itemIndex) {
    	int cents = 0;
        switch (itemIndex) {
            case 0:
            	cents = 199;
                break;
            case 1:
            	cents = 499;
                break;
            case 2:
            	cents = 999;
                break;
            case 3:
            	cents = 199;
                break;
            case 4:
            	cents = 499;
                break;
            case 5:
            	cents = 999;
                break;
        }
        return cents;
    }

    /**
     * Ids outside 0 to 5 send no message and play no sound.
     */
    public void buttonClick(int id) {
        if (id >= 0 && id <= 5) {
            _context.sendMessage(20, id);
            GameActivity game = (GameActivity) _context.getContext();
            game.playSoundSyn(R.raw.buyitem);
        }
    }

    @Override
    public void onChange(GameContext context, float width, float height) {
        // The background rect is rebuilt for the new size and keeps the 32 offset used at
        // construction.
        _bg.setRect(0, 32, width, height);
        LayoutUtil.layout(_bg, 0f, 1, _context, 0.0f, 1f);
        LayoutUtil.layoutConcerted(_title, _context, 0.5f, 1f);
        
        float marginh = 20.0f;
        // Two columns with equal gaps; e.g. width 800 and button width 300 give (800 - 600) / 3 =
        // 66.67 on the left, in between and on the right.
        float beginx = (width - 2 * _chargebuttons[0].getWidth()) / 3;
        // Vertically centres three rows with 20-unit gaps; e.g. height 480 and button height 120
        // give (480 - 3 * 140 + 20) / 2 = 40.
        float beginy = (height - 3 * (_chargebuttons[0].getHeight() + marginh) + marginh) / 2;
        // Item 2 is positioned directly and every other button is chained from it, so this one
        // position drives the whole grid.
        _chargebuttons[2].setPosition(beginx, beginy);
        LayoutUtil.layout(_chargebuttons[1], 0, 0, _chargebuttons[2], 0, 1, 0, marginh);
        LayoutUtil.layout(_chargebuttons[0], 0, 0, _chargebuttons[1], 0, 1, 0, marginh);

        // The right column is chained from item 2, using beginx as the horizontal gap between the
        // columns.
        LayoutUtil.layout(_chargebuttons[5], 0, 0, _chargebuttons[2], 1, 0, beginx, 0);
        LayoutUtil.layout(_chargebuttons[4], 0, 0, _chargebuttons[5], 0, 1, 0, marginh);
        LayoutUtil.layout(_chargebuttons[3], 0, 0, _chargebuttons[4], 0, 1, 0, marginh);

        LayoutUtil.layout(_coinshow, 0.5f, 0, _context, 0.5f, 0.5f, 0, 10);
        LayoutUtil.layout(_freecoins, 1, 0, _context, 1, 0, -56, 16);
    }

    @Override
    public void update(GameContext context) {
        // The text is rebuilt only when the checker reports expiry, not on every frame.
        if (_coinschecker.isExpired()) {
            _coinshow.setText(_coins.getCoinsStr());
        }

    }

    @Override
    public void render(GL10 gl) {
        _bg.drawing(gl);
        _title.drawing(gl);
        for (int i = 0; i < 6; i++) {
            _chargebuttons[i].drawing(gl);
        }
        _freecoins.drawing(gl);
    }

    @Override
    public void load(ComponentManager componentMgr) {
        componentMgr.loadComponent(D.ui_charge.__ID);
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_charge.__ID);

    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {

        // Purchase buttons are tested only when the Menu buttons did not take the touch.
        boolean su = super.onTouch(x, y, event);
        if (!su) {
            for (int i = 0; i < 6; i++) {
                ChargeButton cb = _chargebuttons[i];
                if (cb.isTouched(x, y)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            _lastbt = i;
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release after pressing a different button buys nothing; resetting
                            // _lastbt to -1 stops a later release from repeating the purchase.
                            if (_lastbt == i) {
                                buttonClick(i);
                                _lastbt = -1;
                            }
                            // leave is called on every release over a button, whether or not it
                            // bought.
                            cb.leave();
                            break;
                    }
                }
            }
        }
        return true;
    }

    public boolean onBackPressed(GameContext context) {
        context.showScene(GameActivity.SCENE_SHOP);
        return true;
    }

    @Override
    public void buttonClick(AbstractButton button) {

        switch (button.getId()) {
            case FREE_COINS:
                _context.sendMessage(GameActivity.MSG_FREE_COINS);
                GameActivity game = (GameActivity) _context.getContext();
                game.playSoundSyn(R.raw.buyitem);
                break;
        }

    }

}
