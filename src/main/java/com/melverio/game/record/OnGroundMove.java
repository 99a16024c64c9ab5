/*
 * Records and replays one stretch of running along the ground. Each frame, update moves the runner
 * and logs an x sample once it has gone at least _rangex past the last one. It hands control to a
 * parabola when the runner leaves a rising slope, or to a new ground move once the buffer is full.
 * Samples sit in _points as (time, x) pairs indexed by _position, and recording keeps their time
 * offsets in _times. save packs the samples, load restores them with time in seconds, and revert
 * interpolates over them.
 */
package com.melverio.game.record;

import android.util.FloatMath;

import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.MotionPoint;
import com.melverio.game.model.Ninjar;
import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

public class OnGroundMove extends Move {

    /**
     * Each sample takes two float slots, time at index 0 and x at index 1 of its pair, so
     * _position always steps by OFFSET_MAX.
     */
    private static final int OFFSET_X = 1, OFFSET_TIME = 0, OFFSET_MAX = 2;

    /**
     * The runner leaves the ground only when its projected y is above the ground by this times the
     * frame length, e.g. 0.5 for a 50 ms frame.
     */
    private static final float UP_LEAVE_PARAM = 10.0f;

    /**
     * While recording, this is the slot of the next free pair; during revert it is the pair whose
     * time last passed, and it only moves forward.
     */
    private int _position;

    private float _lastx;

    private float _speed, _radius;

    private float[] _points;

    /**
     * Millisecond offsets from _starttime, one per sample at _position / 2, narrowed to short.
     */
    private short[] _times;

    private float _rangex;

    /**
     * The full capacity while recording, then the logged slot count after end, save or load.
     */
    private int _limit;

    private int _capacity;

    public OnGroundMove(int grmType, int capacity, float rangex) {
        super(grmType);
        // Sample count doubled to float slots; capacity 10 gives 20 slots but 10 time entries.
        _capacity = capacity * 2;
        _limit = _capacity;
        _points = new float[_capacity];
        _times = new short[capacity];
        _rangex = rangex;
    }

    /**
     * With _rangex 5 and last x 100, x 104 fails and 105 passes; moving backward never passes
     * while _rangex is positive.
     */
    private boolean canLog(float x) {
        return x - _lastx >= _rangex;
    }

    /**
     * Keeps the last pair free for end: with 20 slots the move is full at _position 18, after 9
     * samples.
     */
    public boolean isFull() {
        return _position >= _limit - OFFSET_MAX;
    }

    public boolean couldEnd(float x) {
        return canLog(x);
    }

    /**
     * Writes only the x slot; time goes to _times, so the time slots of _points keep what load put
     * there.
     */
    private void logPosition(float x, long time) {
        _points[_position + OFFSET_X] = x;
        _times[_position / 2] = (short) (time - _starttime);
        _position += OFFSET_MAX;
        _lastx = x;
    }

    /**
     * logPosition subtracts _starttime, so it runs after super.start; resetting _position and
     * _limit lets the object record a new stretch.
     */
    public void start(MotionPoint current) {
        super.start(current);
        _speed = current.getSpeed();
        _radius = current.getRadius();
        _position = 0;
        _limit = _capacity;
        logPosition(current.getX(), current.getTime());
    }

    /**
     * Logs the last point even if it is closer than _rangex, then shrinks _limit so isFull, revert
     * and save see only the written pairs.
     */
    public void end(MotionPoint last) {
        super.end(last);
        logPosition(last.getX(), last.getTime());
        _lastx = last.getX();
        _limit = _position;
    }

    @Override
    public void load(ByteBuffer buf) {
        _starttime = buf.getLong();
        _lasting = buf.getShort();
        _time = _lasting / 1000.0f;
        _x = buf.getFloat();

        _position = 0;
        // The stored byte is the pair count, doubled back to float slots.
        _limit = buf.get() * 2;
        for (int i = 0; i < _limit; i += OFFSET_MAX) {
            // x returns as an offset from _x in tenths, and time as milliseconds turned into the
            // seconds that revert compares against.
            _points[i + OFFSET_X] = _x + buf.getShort() / 10.0f;
            _points[i + OFFSET_TIME] = buf.getShort() / 1000.0f;
        }
    }

    @Override
    public void save(ByteBuffer buf) {
        buf.putLong(_starttime);
        buf.putShort(_lasting);
        buf.putFloat(_x);

        _limit = _position;
        buf.put((byte) (_position / 2));
        for (int i = 0; i < _limit; i += OFFSET_MAX) {
            // Offset from _x in tenths, rounded up: 12.34 becomes 124 and loads as 12.4.
            buf.putShort((short) Math.ceil((_points[i + OFFSET_X] - _x) * 10));
            buf.putShort(_times[i / 2]);
        }
    }

    public void update(MotionPoint last, MotionPoint current,
            Ninjar ninjar, long time, long cost, Point endp) {
        GroundReffer gref = ninjar.getGroundRef();
        float second = cost / 1000.0f;
        float sin = FloatMath.sin(_radius);
        float cos = FloatMath.cos(_radius);
        float speedy = _speed * sin;
        float speedx = _speed * cos;

        // A projectile step from the current speed and angle tests whether the runner leaves the
        // ground; y uses the mean of the start and end vertical speeds.
        float acc = _movements.getAcc(last.isKeepTouch());
        float endspeed = speedy + acc * second;
        float x = last.getX() + speedx * second;
        float y = last.getY() + (speedy + endspeed) * 0.5f * second;

        gref.updateRaw(x);
        if (canFly(gref, y, second) && !_movements.isOnSlope(x)) {
            current.set(x, y, speedx, speedy, gref.getRadius());
            last.setSpeed(speedx, speedy);
            last.setRadius(_radius);
            endp.init(x, y, _radius);

            _movements.endCurve(this, last);
            _movements.nextParabola(2, endp, last, ninjar);
        } else {
            // Touching applies acceleration along the slope via sin; otherwise it applies only
            // downhill, where sin is negative.
            float endsp = _speed;
            if (last.isKeepTouch()) {
                endsp = _movements.getOnGroundSpeed(x, _speed + acc * sin
                        * second);
            } else {
                endsp = _movements.getOnGroundSpeed(x,
                        _speed + (sin < 0 ? acc * sin : 0) * second);
            }

            // Distance from the mean of old and new speed: 10 and 12 over 0.1 s give 1.1.
            float move = (_speed + endsp) * second * 0.5f;

            float currentx = last.getX() + FloatMath.cos(_radius)
                    * move;

            gref.updateRaw(currentx);
            current.setPosition(currentx, gref.getY());
            _speed = endsp;
            // The slope angle at the new x becomes the move angle for the next frame.
            _radius = gref.getRadius();

            current.setRadius(_radius);
            current.setSpeed(_speed);
            // Once full, the move ends when the projected x clears _rangex, and keepOnground
            // continues from current.
            if (!isFull()) {
                // log onground
                logPoint(currentx, current.getTime());
            } else if (canLog((x))) {
                endp.init(x, y, _radius);

                _movements.endCurve(this, current);

                _movements.keepOnground(current);
            }
        }
    }

    @Override
    public void getEndSpeed(Ninjar ninjar) {
        float speedx = _speed * FloatMath.cos(_radius);
        float speedy = _speed * FloatMath.sin(_radius);
        ninjar.setEndSpeed(speedx, speedy);
    }

    private boolean canFly(GroundReffer gref, float y, float second) {
        return gref.isSlopeup()
                && (y > gref.getY() + UP_LEAVE_PARAM * second);
    }

    private void logPoint(float x, long time) {
        if (canLog(x)) {
            logPosition(x, time);
        }
    }

    @Override
    public boolean revert(Point endp, MotionPoint current, Ninjar ninjar,
            long time) {
        // Past the end, endp gets the last logged x on the ground, and true tells the caller to go
        // on from it.
        if (isFinish(time)) {
            float x = _points[_limit - OFFSET_MAX + OFFSET_X];

            GroundReffer gref = ninjar.getGroundRef();
            gref.updateRaw(x);
            endp.init(x, gref.getY(), gref.getRadius());
            return true;
        } else {
            float t = (time - _starttime) / 1000.0f;

            // The loop stops at least one pair before the last, so the pair after _position always
            // exists for interpolation.
            for (int i = _position + OFFSET_MAX, n = _limit - OFFSET_MAX; i < n; i += OFFSET_MAX) {
                if (t > _points[i + OFFSET_TIME]) {
                    _position += OFFSET_MAX;
                } else {
                    break;
                }
            }

            // A gap under 5 ms snaps to the later x rather than divide by a near-zero span.
            float ptime = _points[_position + OFFSET_MAX + OFFSET_TIME]
                    - _points[_position + OFFSET_TIME];
            float x = 0;
            if (ptime < 0.005f) {
                x = _points[_position + OFFSET_MAX + OFFSET_X];
            } else {
                // Samples at 1.0 s and 1.2 s with t at 1.05 give fraction 0.25, passed to
                // mapLinear with both x values.
                x = (MathUtil.mapLinear(
                        (t - _points[_position + OFFSET_TIME]) / ptime,
                        _points[_position + OFFSET_X],
                        _points[_position + OFFSET_MAX + OFFSET_X]));
            }

            // y and angle come from the ground at x, since only x is recorded.
            GroundReffer gref = ninjar.getGroundRef();
            gref.updateRaw(x);
            current.setPosition(x, gref.getY());
            current.setRadius(gref.getRadius());

            return false;
        }
    }

    public void moveToEnd(MotionPoint cp, Ninjar ninjar) {
        int lim = _limit - OFFSET_MAX;
        float x = _points[lim + OFFSET_X];

        GroundReffer gref = ninjar.getGroundRef();
        gref.updateRaw(x);
        cp.setPosition(x, gref.getY());
        cp.setRadius(gref.getRadius());
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("onground {");
        sb.append("\n\tspeed:" + _speed);
        sb.append("\n\tstart:" + _starttime + ", lasting:" + _time);
        for (int i = 0; i < _limit; i += OFFSET_MAX) {
            sb.append("\n\tx:" + _points[i + OFFSET_X]);
            sb.append(", time:" + _points[i + OFFSET_TIME]);
        }
        sb.append("\n}");

        return sb.toString();
    }

    public float getSpeed() {
        return _speed;
    }

    @Override
    public void getStartPoint(Point point, GroundReffer ground) {
        // Height and angle come from the ground at _x.
        ground.updateRaw(_x);
        point.init(_x, ground.getY(), ground.getRadius());
    }
}
