/*
 * Runs a race with the local player plus ghost runners loaded from gzipped replay data.
 * initReports decodes queued entries into the preallocated ReplayNinjar array, keeps those whose
 * map id matches, and resets and starts them. update then steps the player and each active replay
 * every frame, moving any replay whose update throws into an error list. The first _replaycount
 * entries of _replays are the active ones, and every loop is bounded by that count. reportHack
 * sends checker report ids for replays that arrived flagged invalid or that threw during update.
 */
package com.melverio.game.model;

import com.melverio.game.GameDatas;
import com.melverio.game.archive.ArchiveUtil;
import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.record.ReportChecker;
import com.melverio.game.scene.GameScene;
import com.melverio.game.ui.Dashboard;
import com.melverio.game.view.GroundManager;
import com.melverio.game.view.MapDrawable;
import com.melverio.utils.net.BattleidData;
import com.melverio.utils.net.TaskManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.opengles.GL10;

public class NinjarsNetwork extends NinjarsLocal {
    /**
     * Holds every runner: the replays in their given order, with the player in the last slot.
     */
    private Ninjar[] _all;
    private int _capacity;
    private ReplayNinjar[] _replays;

    /**
     * Number of active replays at the front of _replays; initReports sets it, and update lowers it
     * when a replay throws.
     */
    private int _replaycount;
    private int _errorsCnt;
    /**
     * Replays removed after throwing during update are kept here for reportHack; _errorsCnt counts
     * them and initReports clears it.
     */
    private ReplayNinjar[] _errors;

    /**
     * Count of runners that have finished so far, used as the finishing position in bonus.
     */
    private int _finishcount;

    public NinjarsNetwork(Ninjar ninjar, GroundManager ground,
            ReplayNinjar[] replays) {
        super(ninjar, ground);
        _replays = replays;
        // One slot more than the replays so the player fits; for example, 3 replays give capacity
        // 4, with the player at index 3.
        _capacity = replays.length + 1;
        _all = new Ninjar[_capacity];
        System.arraycopy(_replays, 0, _all, 0, _capacity - 1);
        _all[_capacity - 1] = ninjar;
        _finishcount = 0;
        _errors = new ReplayNinjar[_capacity];
    }

    @Override
    public int initRecord(Record[] data) {

        Record r = _ninjar._record;
        r.setIndex(0);
        data[0] = r;
        // Replay records take indices 1 to _replaycount after the player's 0, so with 2 active
        // replays data holds 3 records and 3 is returned.
        for (int i = 0; i < _replaycount; i++) {
            r = _replays[i]._record;
            r.setIndex(i + 1);
            data[i + 1] = r;
        }
        return _replaycount + 1;
    }

    @Override
    public void update(GameContext context, long time, MapDrawable mapd, Dashboard dash) {
        _ninjar.update(context, mapd);
        // The player's progress slot comes after the replay slots; with 2 replays the replays use
        // slots 0 and 1 and the player uses slot 2.
        dash.updateProgress(_replaycount, _ground.getPercent(_ninjar._modelx));
        // update the replay

        float maxx = 0;
        for (int j = 0; j < _replaycount; j++) {
            try {
                _replays[j].update(context, mapd);
            } catch (Exception e) {
                // A throwing replay is stored as an error and its checker notes the exception. The
                // rest of the array shifts left over it so the active replays stay contiguous.
                _errors[_errorsCnt++] = _replays[j];
                
                _replays[j].getChecker().exception();
                if(j < _replaycount - 1){
                    System.arraycopy(_replays, j+1, _replays, j, _replaycount - j - 1);
                }
                _replaycount --;
                // Rebinding lets the dashboard pick up the smaller icon count from bindIcon.
                dash.rebind(this);
                // j steps back so the replay that moved into slot j is still updated this frame.
                j--;
                continue;
            } 
            
            dash.updateProgress(j, _ground.getPercent(_replays[j]._modelx));
            // maxx ends up as the farthest replay distance this frame.
            float w = _replays[j].getDistanceForComp();
            if (w >= maxx) {
                maxx = w;
            }
            _replays[j].getRecord().setMovingTime(time);
        }

        // Gap is player distance minus the leading replay's; for example, player 500 against best
        // replay 620 gives -120. Once the player has finished, a negative gap is shown as 0.
        float gap = _ninjar.getDistanceForComp() - maxx;
        if (_ninjar.isFinish() && (gap < 0)) {
            gap = 0;
        }

        dash.updateDistance(gap);
    }

    public int bindIcon(Frame[] icons, Frame[] iconsall) {
        // Replays take the first _replaycount icons in order and the player takes iconsall[4]
        // after them; for example, 2 replays give icons[0..1] from iconsall[0..1] and icons[2]
        // from iconsall[4].
        System.arraycopy(iconsall, 0, icons, 0, _replaycount);
        icons[_replaycount] = iconsall[4];
        return _replaycount + 1;
    }

    @Override
    public void onChange(float screenoffset) {
        _ninjar.changeAnima(screenoffset);
        for (int j = 0; j < _replaycount; j++) {
            _replays[j].changeAnima(screenoffset);
        }
    }

    @Override
    public void drawNinjars(GL10 gl) {
        // Replays are drawn first so the player is drawn over them.
        for (int i = 0; i < _replaycount; i++) {
            _replays[i].drawing(gl);
        }

        _ninjar.drawing(gl);
    }

    @Override
    public void updateProperties(GroundManager gm) {
        updatePropTouch(_ninjar, gm);
        for (int i = 0; i < _replaycount; i++) {
            updatePropTouch(_replays[i], gm);
        }
    }

    private void updatePropTouch(Ninjar rn, GroundManager gm) {
        int island = rn.getGroundRef().getIslandIndex();
        Island is = gm.findIsland(island);
        is.updateProps(rn);
    }

    public void setupMain(MapDrawable map, Dashboard dash) {
        // The camera and every replay are set up against island index 0, where the race starts.
        map.setupCamera(0, _ninjar);
        dash.updateProgress(_replaycount, _ground.getPercent(_ninjar._modelx));

        for (int i = 0; i < _replaycount; i++) {
            map.setupReplay(0, _replays[i]);
            dash.updateProgress(i, _ground.getPercent(_replays[i]._modelx));
        }
    }


    public void bonus(Ninjar n) {
        // Each finisher takes the next position, and the bonus depends on that position and the
        // runner count including the player; for example, second of three.
        _finishcount++;
        Record r = n._record;
        GameDatas.bonusNetwork(r, _finishcount, _replaycount + 1);
        r.setNamelist(_finishcount);
    }

    @Override
    public int getNameList() {
        return _finishcount;
    }

    public int initReports(int mapid, ArrayQueue<BattleidData> datas) {
    	_errorsCnt = 0;
        int active = 0;
        // Takes at most four entries from the queue and stops at the first missing entry or entry
        // without data.
        for (int i = 0; i < 4; i++) {
            BattleidData databean = datas.get();
            if (databean == null) 
            	break;
            byte[] data = databean.getData();
            if (data == null) 
            	break;
            try {
                ByteArrayInputStream bin = new ByteArrayInputStream(data);
                GZIPInputStream zipin = new GZIPInputStream(bin);
                // Each entry loads into the next unused replay, but active only advances when the
                // map id matches; a mismatched or failed load leaves that slot to be overwritten
                // by the next entry.
                ReplayNinjar replayninjar = _replays[active];
                replayninjar.getChecker().setReportId(databean.getBattleid());
                ArchiveUtil.loadData(replayninjar, zipin);

                if (_replays[active].checkMapId(mapid)) {
                    active++;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only the replays kept for this map are reset and then started, in that order.
        for (int j = 0; j < active; j++) {
            _replays[j].reset();
            _replays[j].start();

        }
        // The finish count restarts for the new race.
        _finishcount = 0;
        _replaycount = active;
        return active;
    }

    @Override
    public void reportHack(GameScene game, String deviceid, String model) {
        // if the arrived replays as hacked report it.
        int i;
        for (i = 0; i < _replaycount; i++) {
            ReportChecker checker = _replays[i].getChecker();
            // Only replays that have arrived and whose checker marks them invalid are reported,
            // and the checker is reset after reporting.
            if (_replays[i].isArrived() && checker.isInvalide()) {
                TaskManager.reportHack(game, deviceid, model, checker.getReportId());
                checker.reset();
            }
        }
        
        for (i = 0; i < _errorsCnt; i++) {
            ReplayNinjar r = _errors[i];
            // Replays removed in update are reported the same way when their checker recorded an
            // exception; null slots are skipped.
            if(r == null) continue;
            ReportChecker checker = r.getChecker();
            if (checker.isException()) {
                TaskManager.reportHack(game, deviceid, model, checker.getReportId());
                checker.reset();
            }
        }
    }

}
