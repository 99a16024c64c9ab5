/*
 * Plays back a recorded run as a ghost runner instead of taking player input. update switches on
 * the state (init, normal tracing, island animation, last island, ending), steps the recorded
 * movements, then maps the position onto the ground and refreshes skin and silk. reset must come
 * before start: reset clears shared state and loads the skin for the record's character, and start
 * queues the first replay segment and the first move. Finishing on the last island records the
 * time, ends the checker and asks the game for the bonus.
 */
package com.melverio.game.model;

import android.content.res.AssetManager;
import android.util.FloatMath;

import com.melverio.game.GameDatas;
import com.melverio.game.archive.ArchiveUtil;
import com.melverio.game.model.map.PropertyBelt;
import com.melverio.game.scene.GameScene;
import com.melverio.game.speedhiker.R;
import com.melverio.game.view.MapDrawable;

import javax.microedition.khronos.opengles.GL10;

public class ReplayNinjar extends Ninjar {

    
    public ReplayNinjar(GameContext context, GameScene game, GroundReffer gref) {
        super(context, game, gref, new Record(0, "NONAME"));
    }

    public void update(GameContext context, MapDrawable map) {
        // Set every frame, because drawing renders only when visible.
        _visible = true;
        boolean nearslope = false;
        long time = _game.getTime();
        switch (_state) {
            case STATE_INIT: // init
                updateInit(time);
                break;
                
            case STATE_NORMAL: // tracing
                updateNormal(time);

                // Within 100 units of the map end the position uses the animation mapping, as
                // during island animation; for example, with the map end at 3000 this applies once
                // x passes 2900.
                float leavex = _groundref.getMapEnd();
                if (_modelx > leavex - 100) {
                    nearslope = true;
                } else {
                    nearslope = false;
                }
                break;
            case STATE_ANIMATION: // animating between islands
                updateAnima(time);
                nearslope = true;
                break;

            case STATE_LAST_ISLAND: // last island
                updateLastIsland(time);
                break;

            case STATE_ENDING: // finished

                // Ending advances by the frame stride rather than by game time.
                updateEnd(_context.getStride());
                break;
            default:
                break;
        }
        if (nearslope) {
            _positions.mapAnimation(_groundref, _modely);
        } else {
            _positions.map(_groundref, _modely);
        }
        checkSlopeUpDownChange();

        if (_state == STATE_ANIMATION) {
            // While animating, the screen offset moves from the island's offset by the animation's
            // completed fraction of the map's animation offset.
            _screenoffset = _groundref.getScreenOffset() + _anima.getPercent() * map.getAnimaoffset();
        }

        // Registers the replay's current island and position with the map every frame.
        map.setupReplay(_groundref.getIslandIndex(), this);

        // On the ground the skin advances by the stride scaled by ground speed over the unit
        // speed; in the air it advances by the plain stride.
        _skins.updateSkin(this, _radius, _onground, _context.getStride()
                * (_onground ? (_ongroundspeed / ONGROUND_UNIT_SPEED) : 1));
        _skins.setScale(_positions.getNinjarScale());
        _silk.updateSilk(this, time, _context.getStride(), _positions.getGscaleparam());
    }

    protected void updateNormal(long time) {
        // When the recorded moves for this island are used up, the runner leaves the ground and
        // animates to the next island. The animation lasts until the next move's start time.
        boolean finish = _movements.replay(_game, this, _trace, time);
        if (finish) {
            leaveGround();
            float leavex = _groundref.getMapEnd();
            _anima.reset(leavex, time);
            _replays.initNextReplay();

            _anima.setLasting(_movements.getStartTime() - time);
            _state = STATE_ANIMATION;
        }
    }

    @Override
    protected void updateInit(long time) {
        if (_movements.currentMove().isFinish(time)) {
            _state = STATE_NORMAL;
        }
    }

    protected void updateLastIsland(long time) {
        boolean finish = _movements.replay(_game, this, _trace, time);
        float dis = _modelx - _groundref.getStart();
        // The run ends once it is 2200 units past the last island's start or the moves are used
        // up, and the position is clamped to exactly start plus 2200.
        if (dis > 2200 || finish) {
            _groundref.updateRaw(2200);
            _modely = _groundref.getY();
            _modelx = _groundref.getStart() + 2200;
            _radius = 0;
            
            _movements.getEndSpeed(this);
            // End distance is ten times the square root of the absolute horizontal speed, and the
            // end timer is 1.5 times sqrt(distance / 450); for example, speed 100 gives distance
            // 100 and a timer of about 0.71.
            _enddistance = FloatMath.sqrt(_speedx < 0 ? -_speedx : _speedx) * 10;
            _endtimer.reset(1.5f * (FloatMath.sqrt(_enddistance / 450)));
            _state = STATE_ENDING;
            
            _skins.setDontFly(true);

            _record.setTime(_game.getTime());
            _checker.end(_game.getTime());
            _game.calcBonus(this);
        } else if (dis > 350) {
            _skins.setDontskip(true);
        }

    }

    @Override
    protected void updateAnima(long time) {
        _anima.update(this, time);

        // On landing, the moves restart from the new island's map start, and the new state's
        // update runs at once in the same frame.
        if (_anima.isFinished()) {
            arriveGround();

            _movements.setStartx(_groundref.getMapStart(), _modely);
            _movements.nextMove(_game, this);
            if (_groundref.isLastMap()) {
                // _perfect is cleared when the runner enters the last island.
                _perfect = 0;
                _state = STATE_LAST_ISLAND;
                updateLastIsland(time);
            } else {
                _state = STATE_NORMAL;
                updateNormal(time);
            }
        }
    }

    public void reset() {
        
        resetCommon();
        
        _skins.initAnima(_context, _record.getId());
        _replays.initAsReplay();
    }

    public void start() {
        startCommon();

        _replays.initFirstReplay();

        _movements.nextMove(_game, this);
    }

    public void drawing(GL10 gl) {

        if (_visible) {
            gl.glPushMatrix();
            gl.glTranslatef(_x, _y, _z);
           
                // The silk is drawn scaled by the ground scale, then the skin is raised by height
                // times scale times ground scale.
                gl.glPushMatrix();
                gl.glScalef(_positions.getGscaleparam(), _positions.getGscaleparam(), 1);
                _silk.drawing(gl);
                gl.glPopMatrix();
                
                gl.glTranslatef(0f, _positions.getHeight() * _positions.getScale() * _positions.getGscaleparam(),  0f);
            
            _skins.drawing(gl);
            
            gl.glPopMatrix();
        }
    }

    public void loadReplay(String path) {
        ArchiveUtil.loadDataSD(this, path);
    }

    public void loadReplayAssets(String path, AssetManager am) {
        ArchiveUtil.loadDataAssets(this, am, path);
    }

    public boolean isReplay() {
        return true;
    }

    public boolean checkMapId(int mapid) {
        return _record.checkMapId(mapid);
    }

    public String toString() {
        return "ReplayNinjar {modelx:" + _modelx + ", modely:" + _modely + "}" + _record.toString();
    }

    @Override
    public void actBelt(PropertyBelt belt) {
        // The boost sound plays only when the belt is on screen.
        if (belt.isInScreen()) {
            _activity.playSoundSyn(R.raw.boost);
        }
    }
    
    @Override
    protected void playHappy() {
        if (_inscreen) {
            _activity.playSoundSyn(GameDatas.getNinjarSound(_record.getId()));
        }
    }

    /**
     * Left empty so that replays make no speed-loss sound.
     */
    @Override
    protected void playSpeedLost(float gap) {
    }

    @Override
    protected void triggerGood() {
        if (_bonusflag) {
            // With _perfect at 3 or more, coins are 15 plus (_perfect - 3), capped at 20; for
            // example, _perfect 5 gives 17, added to both coins and the perfect bonus. Clearing
            // the flag makes it pay once until it is set again.
            int b = _perfect - 3;
            if (b >= 0) {
                if(b > 5) b = 5;
                int coins = b + 15;
                _record.gainCoin(coins, coins);
            }
            _bonusflag = false;
        }
    }

}
