/*
 * Records and replays a player's motion as byte-encoded segments in a shared ByteBuffer. Each
 * segment region starts with a 16-byte header of start time, entry count and payload length, which
 * endRecord writes and initReplay reads, followed by entries of one id byte plus the move's or
 * event's own bytes. While recording, update advances the current move across two alternating
 * MotionPoints, and endCurve and saveEvent append entries. Replay reads entries with next and
 * advances the model until it reaches a move not yet finished at the given time. Recorded and
 * replayed entries are reported to the ReportChecker.
 */
package com.melverio.game.record;

import android.util.FloatMath;

import com.melverio.game.GameConstants;
import com.melverio.game.archive.IByteObj;
import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.MotionPoint;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarTrace;
import com.melverio.game.model.map.PropertyBelt;
import com.melverio.game.scene.GameScene;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class Movements {
    /**
     * Thirty degrees in radians; nextOnground calls landSlopeUp only when the landing angle gap
     * exceeds this.
     */
    public static final float PERFECT_RADIUS = (float)Math.toRadians(30);
    protected final static float PERFECT_TAN = (float)Math.tan(PERFECT_RADIUS);
    /**
     * Ids below EVENT_START (16) are move ids that index _all; ids from 16 upward index _events
     * after subtracting 16, as replay and nextMove do.
     */
    public final static int EVENT_START = 0x10;
    public static final int MOVE_MAX = 3;

    public static final int MOVE_DONT = 0;
    public static final int MOVE_PARABOLA = 1;
    public static final int MOVE_ONGROUND = 2;

    public static final int MOVE_KEEP = -1;
    public static final int MOVE_NEXT = -2;

    public static final int EVENT_BOOST = EVENT_START;

    /**
     * Indexed by move id; the constructor fills slots 0 to 2 with the idle, parabola and on-ground
     * moves.
     */
    private Move[] _all;
    private Move _dontMove;
    private Event[] _events;
    private ParabolaMove _paraMove;
    private OnGroundMove _ongroundMove;
    private MotionPoint[] _points;
    private Point _curvestart;
    private Point _curveend;
    private ByteBuffer _data;
    private int _movesize;
    private int _position;
    private int _currentMove;
    private float _upacc;
    private float _downacc;
    private float _minspeed;
    private float _maxspeed;
    private long _starttime;
    private float _startx;

    private float _upk;
    private float _downk;
    private float _mulk;

    private int _bufferStart;
    private int _bufferEnd;
    private ReportChecker _checker;

    private int _lastpoint;
    private float _beltend;
    /**
     * The belt boost adds _beltspeed, 600 by default; reset, startRecord and initReplay set
     * _currentbspeed to 0, so only a new belt raises the floor again.
     */
    private float _beltspeed = 600;
    private float _currentbspeed = _beltspeed;
    private float _slopestart;

    public Movements(ByteBuffer data, ReportChecker checker){
        _data = data;
        _checker = checker;


        _all = new Move[MOVE_MAX];

        _dontMove = new Move(MOVE_DONT);
        _all[MOVE_DONT] = _dontMove;

        _ongroundMove = new OnGroundMove(MOVE_ONGROUND, 16, 50);
        _all[MOVE_ONGROUND] = _ongroundMove;

        _paraMove = new ParabolaMove(MOVE_PARABOLA);
        _all[MOVE_PARABOLA] = _paraMove;

        _events = new Event[1];
        _events[0] = new Event(EVENT_START);

        for (int i = 0; i < MOVE_MAX; i++) {
            _all[i].setMovements(this);
        }

        MotionPoint p1 = new MotionPoint();
        MotionPoint p2 = new MotionPoint();
        // Three slots over two objects: slot 2 is p1 again, so _points[_lastpoint + 1] is always
        // the other point whether _lastpoint is 0 or 1.
        _points = new MotionPoint[]{p1, p2, p1};

        _curvestart = new Point();
        _curveend = new Point();

        _upacc = -400;
        // The pressed-down acceleration is 3.3333 times the up value, so -400 gives about -1333.
        _downacc = _upacc * 3.3333f;

        _minspeed = 75;
        // _minspeed is the on-ground floor outside belts and slopes and the x speed startMove
        // begins with; _maxspeed caps mapMaxSpeed.
        _maxspeed = 1000;

        _upk = 0.08f;
        _downk = 0.8f;

        _mulk = 3.0f;
    }

    public void initReplay(int start, int total){
        _bufferStart = start;
        _data.limit(total);
        _data.position(start);
        _starttime = _data.getLong();
        _movesize = _data.getInt();
        int len = _data.getInt();
        // The header is an 8-byte time, a 4-byte count and a 4-byte length, 16 bytes in all; the
        // limit is then narrowed so reads stop at this segment, for example start 0 and length 40
        // give an end of 56.
        _bufferEnd = _bufferStart + 16 + len;
        _data.limit(_bufferEnd);
        _position = 0;
        _beltend = 0;
        _currentbspeed = 0;
    }

    public void startRecord(int start, int total, long starttime) {
        _bufferStart = start;
        _bufferEnd = total;
        _data.limit(total);
        // Skips 16 bytes to leave room for the header, which endRecord writes once the count and
        // length are known.
        _data.position(start + 16);
        _starttime = starttime;
        _position = 0;//useless
        _movesize = 0;
        _beltend = 0;
        _currentbspeed = 0;
    }

    public void endRecord(){
        // The current write position marks the end of this segment's entries; rewinding to
        // _bufferStart lets the header be written in place, leaving the position just after it.
        _bufferEnd = _data.position();
        _data.position(_bufferStart);
        _data.putLong(_starttime);
        _data.putInt(_movesize);
        _data.putInt(_bufferEnd - _bufferStart - 16);
    }

    public void update(Ninjar n, NinjarTrace trace, long curr, long lasttime, boolean keeptouch) {
        // lp is the point that ended the last frame; cp is the other slot, and the current move
        // writes this frame's state into it.
        MotionPoint lp = _points[_lastpoint];
        MotionPoint cp = _points[_lastpoint + 1];
        lp.setTouch(keeptouch);
        cp.setTime(curr);
        Move cmove = _all[_currentMove];
        cmove.update(lp, cp, n, curr, lasttime,_curveend);

        trace.refresh(lp, cp);

        // Flips between 0 and 1 so this frame's cp becomes the next frame's lp.
        _lastpoint = (_lastpoint + 1) % 2;
        // Stored points are relative to _startx, so it is added back for the model position.
        n.setModelPosition(cp.getX() + _startx, cp.getY());
        n.setRadius(cp.getRadius());
        n.setGround(_currentMove == MOVE_ONGROUND, _ongroundMove.getSpeed());
    }

    public void getTrace(float startx){

    }

    public void logBoost() {
        MotionPoint p = _points[_lastpoint];
        // The running move is closed and saved before the event entry, and the same move is
        // restarted from p after the speed change.
        this.endCurve(_all[_currentMove], p);
        saveEvent(_events[0], p.getTime());
        float rsp;
        float r;
        switch (_currentMove) {
            case MOVE_PARABOLA:
                rsp = p.calcResultantSpeed();
                // In flight the resultant speed is raised to at least 1200 and the angle to at
                // least BOOST_RADIUS, velocity is rebuilt from both, and the stored radius becomes
                // BOOST_RADIUS in any case.
                if (rsp < 1200f) {
                    rsp = 1200f;
                }
                r = p.getRadius();
                if (r < GameConstants.BOOST_RADIUS) {
                    r = GameConstants.BOOST_RADIUS;
                }
                p.setSpeed(FloatMath.cos(r) * rsp, FloatMath.sin(r) * rsp);
                p.setRadius(GameConstants.BOOST_RADIUS);
                break;
            case MOVE_ONGROUND:
                if (p.getSpeed() < 1200f) {
                    p.setSpeed(1200f);
                }
                break;
            default:
                break;
        }
        _all[_currentMove].start(p);
    }

    public boolean logBelt(PropertyBelt belt, Ninjar ninjar) {
        float bx = belt.getLeft();
        // A belt whose left edge is at or before the end of the last accepted belt is ignored, so
        // repeated calls for the same belt return false; after a reset any belt with a positive
        // left edge is accepted.
        if (bx <= _beltend) {
            //not belt on
            return false;
        }
        _beltend = belt.getRight();
        MotionPoint p = _points[_lastpoint];
        this.endCurve(_all[_currentMove], p);

        switch (_currentMove) {
            case MOVE_PARABOLA:{
                final float radius = ninjar.getGroundRef().getRadius();
                // Adds the belt speed to the resultant speed and aims it along the ground's angle,
                // for example 800 + 600 = 1400; _currentbspeed keeps this value as the ground
                // floor until x passes _beltend.
                float rsp = p.calcResultantSpeed() + _beltspeed;
                _currentbspeed = rsp;
                p.setSpeed(FloatMath.cos(radius) * rsp, FloatMath.sin(radius) * rsp);
                _all[MOVE_PARABOLA].start(p);
                break;}
            case MOVE_ONGROUND:{
                float speed = p.getSpeed() + _beltspeed;
                _currentbspeed = speed;
                p.setSpeed(speed);
                _all[MOVE_ONGROUND].start(p);
                break;}
            default:
                break;
        }
        return true;
    }

    public void endMove(float x, float y, long time) {
        // Converts world x to the stored relative x before the current move is closed and saved.
        _points[_lastpoint].setPosition(x - _startx, y);
        _points[_lastpoint].setTime(time);
        this.endCurve(_all[_currentMove], _points[_lastpoint]);
    }

    public void setAcc(float upacc, float downacc) {
        _upacc = upacc;
        _downacc = downacc;
    }

    public void setK(float upk, float downk, float mulk) {
        _upk = upk;
        _downk = downk;
        _mulk = mulk;
    }

    private void save(IByteObj m, long time) {
        // Each entry is one id byte followed by the object's own bytes; the move ids 0 to 2 and
        // the event id 16 all fit in one byte.
        _data.put((byte) m.getId());
        _movesize++;
        m.save(_data);
        // The checker sees each entry in the order it is written, with the time it was saved for.
        _checker.nextAction(m.getId(), time);
    }



    public void endCurve(Move m, MotionPoint last) {
        m.end(last);
        save(m, last.getTime());

    }

    public void reset(float modelx, float modely) {
        // Both points start at the model position with zero velocity, radius and time, and slot 0
        // becomes the current point.
        _lastpoint = 0;//start point
        _beltend = 0;
        _currentbspeed = 0;
        for (int i = 0; i < 2; i++) {
            _points[i].set(modelx, modely , 0, 0, 0);
            _points[i].setTouch(false);
            _points[i].setTime(0);
        }
        _curvestart.init(modelx,modely, 0);
        _curveend.init(modelx,modely, 0);
    }

    public void initDontMove(float x, float y, long start) {
        _currentMove = MOVE_DONT;
        _points[0].setTime(start);
        _dontMove.start(_points[0]);
    }

    public boolean hasNext() {
        return _position < _movesize;
    }

    /**
     * Reads one id byte and loads the matching object in place, reusing the same instances for
     * every entry. Parabola moves also get accelerations and factors chosen by the touch flag
     * stored with the entry. _position advances for every byte read, whatever the id.
     */
    private int next(){
        byte b = _data.get();
        switch (b) {
            case MOVE_DONT:
                _dontMove.load(_data);
                _checker.nextAction(b,_dontMove.getStart());
                break;

            case MOVE_ONGROUND:
                _ongroundMove.load(_data);
                _checker.nextAction(b,_ongroundMove.getStart());
                break;
            case MOVE_PARABOLA:
                _paraMove.load(_data);
                if (_paraMove.isTouch()) {
                    _paraMove.init( _downacc, _downk, _downk);
                }else{
                    // Without touch the second factor is _upk * _mulk, 0.08 * 3 = 0.24 with the
                    // defaults.
                    _paraMove.init(_upacc, _upk, _upk * _mulk );
                }
                _checker.nextAction(b,_paraMove.getStart());
                break;

            case EVENT_START:
                _events[0].load(_data);
                _checker.nextAction(b,_events[0].getStartTime());
                break;
        }
        _position++;
        return b;
    }

    public int size() {
        return _movesize;
    }

    public void setStartx(float startx, float starty) {
        _startx = startx;
        _curvestart.init(0,starty,0);
        _curveend.init(0,starty,0);
    }

    /**
     * Returns false while the current move is still running at time. Returns true once every
     * entry is consumed and the last move has finished.
     */
    public boolean replay(GameScene listener, Ninjar ninjar, NinjarTrace trace, long time) {
        MotionPoint lp = _points[_lastpoint];
        MotionPoint cp = _points[_lastpoint + 1];
        int premove = _currentMove;

        cp.setTime(time);

        Move current = currentMove();
        // revert advances cp under the current move and returns true once that move has finished,
        // which lets the following entries be consumed.
        boolean res = current.revert(_curveend,cp, ninjar, time);
        if (res){
            GroundReffer gref = ninjar.getGroundRef();
            while (hasNext()){
                int id = next();
                if (id < EVENT_START) {
                    _currentMove = id;
                    current = _all[_currentMove];
                    // Fills _curvestart from the new move, which checkPerfect reads for the
                    // landing or take-off.
                    current.getStartPoint(_curvestart, gref);
                    // A move that is not yet finished at time is where replay stops for this
                    // frame.
                    if (!current.revert(_curveend,cp, ninjar, time)){//<-- true end
                        applyPosition(ninjar, trace, lp, cp);
                        checkPerfect(ninjar, premove, _currentMove);

                        return false;
                    }
                }else{
                    // Events are dispatched as soon as they are read and do not end the loop.
                    listener.onReplayEvent(ninjar, _events[id - EVENT_START]);
                }
            }
            // When entries run out, cp is placed at the last move's end and the method returns
            // true after the position is applied.
            current.moveToEnd(cp, ninjar);//goto last point
        }else{
            applyPosition(ninjar, trace, lp, cp);
            return false;
        }
        applyPosition(ninjar, trace, lp, cp);

        return true;
    }
    /**
     * Does the same model, radius, ground and trace update that update does, then flips
     * _lastpoint, but without running a move.
     */
    private void applyPosition(Ninjar ninjar, NinjarTrace trace, MotionPoint lp, MotionPoint cp) {
        ninjar.setModelPosition(cp.getX() + _startx, cp.getY());
        ninjar.setRadius(cp.getRadius());
        ninjar.setGround(_currentMove == MOVE_ONGROUND, _ongroundMove.getSpeed());
        trace.refresh(_points[_lastpoint], cp);

        _lastpoint = (_lastpoint + 1) % 2;
    }

    public int getEnd() {
        return _bufferEnd;
    }

    public long getStartTime() {
        return _starttime;
    }

    public Move currentMove() {
        return _all[_currentMove];
    }

    public float getAcc(boolean keeptouch) {
        return keeptouch ? _downacc : _upacc;
    }

    public float getMinSpeed() {
        return _minspeed;
    }

    public float getMaxSpeed() {
        return _maxspeed;
    }

    public void setClimbing(float climbing) {
        _minspeed = climbing;
    }

    public void setMaxSpeed(float max) {
        _maxspeed = max;
    }

    public void setBeltSpeed(float speed) {
        // Changes only the amount added by later belts; a boost already applied keeps its floor in
        // _currentbspeed.
        _beltspeed = speed;
    }

    public float getOnGroundSpeed(float x, float speed) {
        // The floor is the belt speed inside the belt span, 1500 past the slope start, and
        // otherwise _minspeed. For example, x past the slope with speed 900 gives 1500.
        return x < _beltend ? Math.max(_currentbspeed, speed) : (x > _slopestart? Math.max(1500f, speed) : Math.max(getMinSpeed(), speed));
    }

    public float mapMaxSpeed(float sx) {
        // Returns sx capped at _maxspeed, for example sx 1200 with a cap of 1000 gives 1000.
        return Math.min(getMaxSpeed(), sx);
    }
    /**
     * Only these four values, 16 bytes, are persisted in the order saveParam writes them. _mulk,
     * _minspeed and _maxspeed keep their current values.
     */
    public void loadParams(InputStream is) throws IOException {
        _downacc = ByteUtil.readFloat(is);
        _upacc = ByteUtil.readFloat(is);
        _downk = ByteUtil.readFloat(is);
        _upk = ByteUtil.readFloat(is);
    }
    public void saveParam(OutputStream out) throws IOException {
        ByteUtil.writeFloat(out, _downacc);
        ByteUtil.writeFloat(out, _upacc);
        ByteUtil.writeFloat(out, _downk);
        ByteUtil.writeFloat(out, _upk);
    }
    /**
     * Skips ahead, dispatching events, until a move id sets _currentMove; if the entries run out
     * first, _currentMove keeps its value.
     */
    public void nextMove(GameScene listener, Ninjar replay) {
        while (hasNext()){
            int id = next();
            if (id < EVENT_START) {
                _currentMove = id;
                break;
            }else{
                listener.onReplayEvent(replay, _events[id - EVENT_START]);
            }
        }
    }
    public void startParabola(float modelx, float modely, float speedx,
            float speedy, long start, boolean touch, float radius) {
        // Converts the model x to the relative x that the stored points use.
        float mx = modelx - _startx;

        _lastpoint = 0;
        _points[0].set(mx, modely, speedx, speedy, radius);
        _points[0].setTouch(touch);
        _points[0].setTime(start);

        // The second slot starts 10 units to the right with the same velocity and radius, with
        // touch cleared.
        _points[1].set(mx + 10, modely, speedx, speedy, radius);
        _points[1].setTouch(false);
        _points[1].setTime(start);

        _currentMove = MOVE_PARABOLA;
        _paraMove.start(_points[0]);
    }

    /**
     * Closes the idle move at gameTime after setting the speed to _minspeed along x, then starts
     * moving on ground from that same point.
     */
    public void startMove(long gameTime) {
        final float speedx = getMinSpeed();
        final MotionPoint last = _points[_lastpoint];
        last.setTime(gameTime);
        last.setSpeedAll(speedx, 0, speedx);
        this.endCurve(_dontMove, last);
        startOnGround(last);
    }

    public void startWithBoost(long gameTime) {
        // Same sequence as startMove but at 1200, with a boost event saved right after the idle
        // move's entry.
        final float speedx = 1200f;
        final MotionPoint last = _points[_lastpoint];
        last.setTime(gameTime);
        last.setSpeedAll(speedx, 0, speedx);
        this.endCurve(_dontMove, last);
        saveEvent(_events[0], gameTime);
        startOnGround(last);
     }

    private void saveEvent(Event e, long time) {

        e.setStartTime(time);
        // Events go through the same entry writer as moves, so they count toward _movesize and the
        // checker.
        save(e, time);

    }

    private void startOnGround(MotionPoint mp){
        _ongroundMove.start(mp);
        _currentMove = MOVE_ONGROUND;
    }

    /**
     * Picks the pressed or released acceleration and factors from mp's touch flag, starts a
     * parabola from mp, and calls beginFly only when the previous move was on ground.
     */
    void nextParabola(int move, Point endp, MotionPoint mp, Ninjar ninjar){
        if (mp.isKeepTouch()) {
            _paraMove.init(true, _downacc, _downk, _downk);
        } else {
            _paraMove.init(false, _upacc, _upk, _upk * _mulk);
        }
        _paraMove.start(mp);
        _currentMove = MOVE_PARABOLA;

        if (move == MOVE_ONGROUND){
            ninjar.beginFly(mp.getRadius());
        }
    }

    void nextOnground(int move, Point endp, MotionPoint mp, Ninjar ninjar){
        if (move == MOVE_PARABOLA){
            GroundReffer gref = ninjar.getGroundRef();
            if (!gref.isSlopeup()) {
                ninjar.landSlopeDown();
            } else {
                // Angle gap between the landing point and endp; only gaps above 30 degrees reach
                // landSlopeUp.
                final float gap = Math.abs(mp.getRadius() - endp._radius);
                if (gap > PERFECT_RADIUS) {
                    ninjar.landSlopeUp(mp.getX(), mp.getY(), mp.getRadius(), gap);
                }
            }
        }
        _ongroundMove.start(mp);
        _currentMove = MOVE_ONGROUND;
    }
    private void checkPerfect(Ninjar ninjar, int premove, int crtmove) {
        GroundReffer gref = ninjar.getGroundRef();
        if (premove == MOVE_PARABOLA && crtmove == MOVE_ONGROUND) {
            if (!gref.isSlopeup()) {
                ninjar.landSlopeDown();
            } else {
                // In replay the gap comes from _curvestart and _curveend, and landSlopeUp is
                // called for any gap, with no 30-degree threshold.
                final float gap = Math.abs(_curvestart._radius - _curveend._radius);
                ninjar.landSlopeUp(_curvestart._x, _curvestart._y, _curvestart._radius, gap);
            }
        }else if (crtmove == MOVE_PARABOLA && premove == MOVE_ONGROUND) {

            ninjar.beginFly(_curvestart._radius);
        }
    }
    void keepOnground(MotionPoint mp){

        _ongroundMove.start(mp);
        _currentMove = MOVE_ONGROUND;
    }
    public void getEndSpeed(Ninjar ninjar) {
        _all[_currentMove].getEndSpeed(ninjar);
    }
    public void setSlopeStart(float slopestart) {
        _slopestart = slopestart;
    }
    public boolean isOnSlope(float x){
        // The test is strictly greater, so x equal to the slope start counts as off the slope.
        return x > _slopestart;
    }
}
