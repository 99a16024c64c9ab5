/*
 * Matchmaking screen that fetches replay reports and passes them to the game scene. onStart builds
 * a request from the device id, the average time and the map id stored by startLoading, then runs
 * a downloader either inline (mock) or on a new thread. Each update polls the downloader. A
 * failure, or a finish or timeout with no usable reports, switches to an error panel with an OK
 * button; otherwise the reports go to GameScene and the game is shown. Back and OK both return to
 * the shop.
 */
package com.melverio.game.scene;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.NetParam;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.AutoMatching;
import com.melverio.utils.net.BattleidData;
import com.melverio.utils.net.ReportDownloader;
import com.melverio.utils.net.ReportMockDownloader;

import javax.microedition.khronos.opengles.GL10;

public class AutoMatchScene extends Menu {

    public static final String FILE_URL = "http://static.game.example/r/files/";
    public static final String FILE_URL2 = "https://s3.amazonaws.com/example-bucket/r/files/";
      
    public static final String FUN_URL = "http://game.example/game/Battle.php";
    
    public static boolean debug = false;

    /**
     * When true, onStart runs the mock downloader synchronously on the calling thread instead of
     * starting a background thread.
     */
    public static boolean mockdownload = false;

    private static final int STATE_MATCHING = 0;

    private static final int STATE_SHOWERROR = 1;

    private int state;

    private NinePatch _bg;

    private Frame _error;

    private AutoMatching _automatching;

    private Button _ok;

    private ReportDownloader _downloader;

    /**
     * Limit compared with getTime(); once exceeded, updateConnection proceeds with whatever
     * replays the downloader holds, even if it has not stopped.
     */
    private static final int TIME_OUT = 10000;

    private int _mapid;

    public AutoMatchScene(int id, GameContext context) {
        super(id, context);
        _bg = NinePatch.create9P(context.getTexture(D.ui_connect.AUTO_BG));
        _bg.setStretch(20.0f, 48.0f);
        _error = context.createFrame(D.ui_connect.ERROR);
        _automatching = new AutoMatching(context);
        _automatching.setAlign(0.5f, 0.5f);
        _ok = Button.createButton(context.getTexture(D.ui_connect.BT_OK01), context
                .getTexture(D.ui_connect.BT_OK02), 0);
        registerButtons(new Button[] {
            _ok
        });
    }

    @Override
    public void onStart(GameContext context) {
        resetTime();
        _automatching.reset();
        GameActivity game = (GameActivity) context.getContext();
        String devicesid = game.getDeviceid();
        NetParam param = NetParam.createParam(devicesid);
        param.function(NetParam.FN_RANDOM_REPORT);
        param.local(NetParam.LOCAL_EN);
        // The average is divided by 1000 before sending; e.g. 45000 becomes 45.
        param.setTime(game.getAverage() / 1000);
        
        // The map id must be set through startLoading before this scene starts, otherwise the
        // field's previous value is sent.
        param.mapId(_mapid);
        
        if(mockdownload){
            System.out.println("download:" + param);
            _downloader = new ReportMockDownloader(FUN_URL, param, FILE_URL);
            _downloader.run();
        }else{
            _downloader = new ReportDownloader(FUN_URL, param, FILE_URL, FILE_URL2);
            new Thread(_downloader).start();
        }
        
        _bg.setSize(384, 84);
        LayoutUtil.layout(_bg, 0.5f, 0.5f, _context, 0.5f, 0.5f);
        LayoutUtil.layout(_automatching, 0.5f, 0.5f, _bg, 0.5f, 0.5f);
        // During matching the OK button is hidden and disabled; showError turns it back on.
        _ok.setVisible(false);
        _ok.setDisable(true);
        state = STATE_MATCHING;
    }

    @Override
    public void onChange(GameContext context, float width, float height) {

    }

    @Override
    public void update(GameContext context) {
        _automatching.update(context.getStride());
        switch (state) {
            case STATE_MATCHING:
                updateConnection(context);
                break;
        }
    }

    private void updateConnection(GameContext context) {
        // Failure is tested first, so a failed download shows the error even when the timeout has
        // also passed.
        if (_downloader.isFailed()) {
            showError();
        } else if (_downloader.isStopped() || getTime() > TIME_OUT) {
            GameScene game = (GameScene) context.getScene(GameActivity.SCENE_GAME);
            GameOverScene gameover = (GameOverScene) context.getScene(GameActivity.SCENE_GAMEOVER);
            ArrayQueue<BattleidData> replays = _downloader.getReplays();

            // A positive result lets the game start with record 0 bound to the game-over scene;
            // zero or less is handled like a failed download.
            int active = game.loadReports(_mapid, replays);
            if (active > 0) {
                game.bindRecord(gameover, 0);
                _context.showScene(GameActivity.SCENE_GAME);
            } else {
                showError();
            }
            _downloader = null;
        }

    }

    private void showError() {
        // The panel grows from 84 to 160 high so the error art and the OK button fit inside it.
        _bg.setSize(384, 160);
        LayoutUtil.layout(_bg, 0.5f, 0.5f, _context, 0.5f, 0.5f);
        LayoutUtil.layout(_error, 0.5f, 1.0f, _bg, 0.5f, 1.0f, 0, -27);
        LayoutUtil.layout(_ok, 0.5f, 0f, _bg, 0.5f, 0, 0, 19);
        _ok.setVisible(true);
        _ok.setDisable(false);
        state = STATE_SHOWERROR;

    }

    @Override
    public void render(GL10 gl) {
        _bg.drawing(gl);
        switch (state) {
            case STATE_MATCHING:
                _automatching.drawing(gl);
                break;
            case STATE_SHOWERROR:
                _error.drawing(gl);
                _ok.drawing(gl);
                break;
        }
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        // Returns true whatever the registered OK button did with the touch.
        super.onTouch(x, y, event);
        return true;
    }

    @Override
    public void load(ComponentManager componentMgr) {
        componentMgr.loadComponent(D.ui_connect.__ID);

    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_connect.__ID);

    }

    /**
     * Back behaves like OK: the shop is made touchable again and shown.
     */
    @Override
    public boolean onBackPressed(GameContext context) {
        ShopScene shop = (ShopScene) context.getScene(GameActivity.SCENE_SHOP);
        shop.touchAble();
        context.showScene(GameActivity.SCENE_SHOP);
        return true;
    }

    public boolean isFinishLoading() {
        return _downloader.isStopped();
    }

    /**
     * Only stores the map id and resets the state; the download itself begins in onStart.
     */
    public void startLoading(int mapid) {
        _mapid = mapid;
        state = STATE_MATCHING;
    }

    @Override
    public void buttonClick(AbstractButton button) {
        ShopScene shop = (ShopScene) _context.getScene(GameActivity.SCENE_SHOP);
        shop.touchAble();
        _context.showScene(GameActivity.SCENE_SHOP);

    }

}
