/*
 * Drives a single-player race by forwarding each frame's update, animation change, drawing and
 * prop handling to the one Ninjar it wraps. It reports that runner's ground progress to the
 * Dashboard in slot 0. init must run before update, because it resets and then starts the runner.
 * Record, icon and name-list counts are all fixed at one; the networked subclass overrides these
 * methods to also step replays.
 */
package com.melverio.game.model;

import com.melverio.game.GameDatas;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.scene.GameScene;
import com.melverio.game.ui.Dashboard;
import com.melverio.game.view.GroundManager;
import com.melverio.game.view.MapDrawable;

import javax.microedition.khronos.opengles.GL10;

public class NinjarsLocal {

    protected int cursor = 0;
    protected int lastRet = -1;

    protected Ninjar _ninjar;
    protected GroundManager _ground;

    public NinjarsLocal(Ninjar ninjar, GroundManager ground) {
        _ninjar = ninjar;
        _ground = ground;
    }

    public void update(GameContext context, long time, MapDrawable mapd, Dashboard dash) {
        _ninjar.update(context, mapd);
        // A local race has only progress slot 0, and the percent comes from the runner's model x
        // along the ground.
        dash.updateProgress(0, _ground.getPercent(_ninjar._modelx));
    }
    
    public void updateTimeShow(Dashboard gt) {
    }
    
    public int bindIcon(Frame[] icons, Frame[] iconsall) {
        // The player uses the icon at index 4 of the full set, and callers read the returned count
        // of filled entries.
        icons[0] = iconsall[4];
        return 1;
    }

    public void init() {
        // reset comes before start, so each race begins from cleared runner state.
        _ninjar.reset();

        _ninjar.start();
    }

    public void onChange(float screenoffset) {

        _ninjar.changeAnima(screenoffset);
    }

    /**
     * Fills data[0] with the player's record, marked as index 0, and returns how many entries were
     * filled.
     */
    public int initRecord(Record[] data) {
        Record r = _ninjar._record;
        r.setIndex(0);
        data[0] = r;
        return 1;
    }

    public void drawNinjars(GL10 gl) {
        _ninjar.drawing(gl);

    }

    public void updateProperties(GroundManager gm) {
        // Looks up the island the runner currently stands on by its index and lets that island
        // apply its props to the runner.
        int island = _ninjar.getGroundRef().getIslandIndex();
        Island is = gm.findIsland(island);
        is.updateProps(_ninjar);
    }

    public void bonus(Ninjar n) {
        // After the local bonus is added to the record, the name-list position is set to 1, since
        // the player is the only finisher.
        GameDatas.bonusLocal(n._record);
        n._record.setNamelist(1);
    }

    public int getNameList() {
        // Always one, because the lone player is the only entry.
        return 1;
    }

    public void reportHack(GameScene gameScene, String deviceid, String model) {
    }


}
