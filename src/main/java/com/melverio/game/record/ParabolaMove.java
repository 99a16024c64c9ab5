/*
 * Models an airborne arc with linear drag in closed form, so any time since the start maps
 * straight to position and velocity without stepping. calc writes the result into one shared
 * array, using _k on both axes while touching and _ultrak on y otherwise; update, revert,
 * moveToEnd and getEndSpeed all read from it. update restarts the arc when the touch state
 * changes. When the arc dips below the ground, update projects its velocity onto the slope and
 * hands over to a ground move. save and load keep the same field order.
 */
package com.melverio.game.record;

import android.util.FloatMath;

import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.MotionPoint;
import com.melverio.game.model.Ninjar;
import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

public class ParabolaMove extends Move {

    /**
     * Slots in _params for position and the two speed components.
     */
    private static final int OFFSET_X = 0, OFFSET_Y = 1, OFFSET_SPX = 2,
            OFFSET_SPY = 3;

    /**
     * _k damps x, and y while touching; _ultrak damps y while not touching.
     */
    private float _k = 0.4f, _ultrak = 1.2f;

    /**
     * Touch state fixed for this arc; update ends the arc when the live state differs.
     */
    private boolean _istouch;

    private float _speedx;
    private float _speedy;
    private float _acc;

    /**
     * Every calc call overwrites this array, so callers read it before calling again.
     */
    private float[] _params;

    public ParabolaMove(int grmType) {
        super(grmType);
        _params = new float[4];
    }

    public void start(MotionPoint current) {
        super.start(current);
        _speedx = current.getSpeedX();
        _speedy = current.getSpeedY();
    }

    /**
     * super.end is not called; _lasting is the span in milliseconds since _starttime, narrowed to
     * short, and _time the same in seconds.
     */
    public void end(MotionPoint last) {
        _lasting = (short) (last.getTime() - _starttime);
        _time = _lasting / 1000.0f;
    }

    /**
     * Both start speeds and a one-byte touch flag follow the base fields; load reads them back in
     * this order.
     */
    public void save(ByteBuffer buf) {
        super.save(buf);
        buf.putFloat(_speedx);
        buf.putFloat(_speedy);
        buf.put((byte) (_istouch ? 1 : 0));
    }

    public void load(ByteBuffer buf) {
        super.load(buf);
        _speedx = buf.getFloat();
        _speedy = buf.getFloat();
        _istouch = buf.get() == 1;
    }

    // x=x0+1/k*spx*(1-e^-kt)
    // y=y0+1/(k)*(spy-ga)*(1-e^-kt)+g*t
    // spx=spx0*e^-kt
    // spy=(spy0-ga)*e^-kt+ga

    public void testupdate(MotionPoint current, long time) {
        // Same formulas as the touching branch of calc, written straight into current.
        float t = (time - _starttime) / 1000.0f;
        float expval = (float) Math.exp(-_k * t);
        float param = _acc / _k;
        float x = _x + 1 / _k * _speedx * (1 - expval);
        float y = _y + 1 / _k * (_speedy - param) * (1 - expval) + param * t;
        float spx = _speedx * expval;
        float spy = (_speedy - param) * expval + param;

        current.set(x, y, spx, spy, MathUtil.getRadianX(0, 0, spx, spy));
    }

    public float[] calc(float t) {
        // With k 0.4 and t 1 s, e^-0.4 is about 0.670, so x moves by 2.5 × 0.330 ≈ 0.824 times the
        // start x speed.
        if (_istouch) {
            float expval = (float) Math.exp(-_k * t);
            float param = _acc / _k;
            _params[OFFSET_X] = _x + 1 / _k * _speedx * (1 - expval);
            _params[OFFSET_Y] = _y + 1 / _k * (_speedy - param) * (1 - expval)
                    + param * t;
            _params[OFFSET_SPX] = _speedx * expval;
            _params[OFFSET_SPY] = (_speedy - param) * expval + param;
        } else {
            float expval = (float) Math.exp(-_k * t);
            _params[OFFSET_X] = _x + 1 / _k * _speedx * (1 - expval);
            _params[OFFSET_SPX] = _speedx * expval;

            // Not touching, y speed approaches _acc / _ultrak at its own rate while x keeps _k.
            expval = (float) Math.exp(-_ultrak * t);
            float param = _acc / _ultrak;
            _params[OFFSET_Y] = _y + 1 / _ultrak * (_speedy - param)
                    * (1 - expval) + param * t;
            _params[OFFSET_SPY] = (_speedy - param) * expval + param;
        }
        return _params;
    }

    public void update(MotionPoint last, MotionPoint current,
            Ninjar ninjar, long time, long cost, Point endp) {
        // A change of touch state closes this arc at last and starts another parabola from last's
        // position and velocity direction.
        if (last.isKeepTouch() != _istouch) {
            end(last);

            _movements.endCurve(this, last);
            float radius = MathUtil.getRadianX(0, 0,
                    last.getSpeedX(), last.getSpeedY());
            last.setRadius(radius);
            endp.init(last.getX(), last.getY(), radius);
            _movements.nextParabola(1, endp, last, ninjar);
        }
        GroundReffer gref = ninjar.getGroundRef();
        float spx,spy;
        // Position comes from elapsed time rather than from last, so uneven frame lengths do not
        // add up error.
        float[] res = calc((time - _starttime) / 1000.0f);
        float x = res[OFFSET_X];
        float y = res[OFFSET_Y];
        spx = res[OFFSET_SPX];
        spy = res[OFFSET_SPY];

        gref.updateRaw(x);
        // Falling below the ground ends the arc at this frame's time and switches to a ground
        // move.
        if (y < gref.getY()) {
            last.setTime(time);
            _movements.endCurve(this, last);

            float radius = gref.getRadius();
            // Rotates the velocity by minus the slope angle, so sx runs along the slope and sy
            // across it.
            float cos = FloatMath.cos(radius);
            float sin = -FloatMath.sin(radius);
            float sx = spx * cos - spy * sin;
            float sy = spx * sin + spy * cos;

            float curveradius = MathUtil.getRadianX(0, 0, spx, spy);
            // If the flight meets the slope at under 90 degrees, the cross-slope part is added
            // back scaled by the cosine of that angle; otherwise only sx counts.
            float interangle = Math.abs(radius - curveradius);
            float v = sx;
            if (interangle < Math.PI * 0.5f) {
                v = MathUtil.distance(0, 0, sx, FloatMath.cos(interangle) * sy);
            }

            endp.init(x, y, curveradius);
            // The landing speed is capped and adjusted for the ground at x, then becomes the
            // ground move's scalar speed while the vector speed is zeroed.
            v = _movements.mapMaxSpeed(v);
            v = _movements.getOnGroundSpeed(x, v);
            current.set(x, gref.getY(), 0, 0, radius);
            current.setRadius(radius);
            current.setResultantSpeed(v);
            _movements.nextOnground(1, endp, current, ninjar);
        } else {
            // Still airborne, the angle follows the velocity.
            float radius = MathUtil.getRadianX(0, 0, spx, spy);
            current.set(x, y, spx, spy, radius);
        }

    }

    public boolean revert(Point endp, MotionPoint current, Ninjar ninjar,
            long time) {
        float spx, spy;
        // Past the end, endp gets the arc's final point and direction, and true tells the caller
        // to continue from it.
        if (isFinish(time)) {
            float[] res = calc(_time);
            float x = res[OFFSET_X];
            float y = res[OFFSET_Y];
            spx = res[OFFSET_SPX];
            spy = res[OFFSET_SPY];

            float radius = MathUtil.getRadianX(0, 0, spx, spy);

            endp.init(x, y, radius);
            return true;
        } else {
            float[] res = calc((time - _starttime) / 1000.0f);
            float x = res[OFFSET_X];
            float y = res[OFFSET_Y];
            spx = res[OFFSET_SPX];
            spy = res[OFFSET_SPY];
            GroundReffer gref = ninjar.getGroundRef();
            gref.updateRaw(x);
            // Points below the ground are lifted onto it and take the slope angle.
            if (y < gref.getY()) {
                current.setPosition(x, gref.getY());
                current.setRadius(gref.getRadius());
            } else {
                current.setPosition(x, y);
                current.setRadius(MathUtil.getRadianX(0, 0, spx, spy));
            }

            return false;
        }
    }

    public void moveToEnd(MotionPoint cp, Ninjar ninjar) {
        float spx,spy;

        // Evaluates the arc at its full span, handled like revert's unfinished branch.
        float[] res = calc(_time);
        float x = res[OFFSET_X];
        float y = res[OFFSET_Y];
        spx = res[OFFSET_SPX];
        spy = res[OFFSET_SPY];

        GroundReffer gref = ninjar.getGroundRef();
        gref.updateRaw(x);
        if (y < gref.getY()) {
            cp.setPosition(x, gref.getY());
            cp.setRadius(gref.getRadius());
        } else {
            cp.setPosition(x, y);
            cp.setRadius(MathUtil.getRadianX(0, 0, spx, spy));
        }
    }

    public boolean isTouch() {
        return _istouch;
    }

    /**
     * The three-argument form below leaves the touch state unchanged.
     */
    public void init(boolean isdown, float acc, float k, float ultrak) {
        _istouch = isdown;
        _acc = acc;
        _k = k;
        _ultrak = ultrak;
    }

    public void init(float acc, float k, float ultrak) {
        _acc = acc;
        _k = k;
        _ultrak = ultrak;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("parabola {");
        sb.append("\n\tstart:" + _starttime + ", lasting:" + _time);
        sb.append("\n\tx:" + _x + ", y:" + _y);
        sb.append("\n\tspeedx:" + _speedx + ", speedy:" + _speedy);
        sb.append("\n\tistouch:" + _istouch + ", acc:" + _acc);
        sb.append("\n}");

        return sb.toString();
    }

    @Override
    public void getStartPoint(Point point, GroundReffer ground) {
        // The start direction comes from the initial velocity.
        float radius = MathUtil.getRadianX(0, 0, _speedx, _speedy);
        point.init(_x, _y, radius);
    }

    @Override
    public void getEndSpeed(Ninjar ninjar) {
        float[] res = calc(_time);
        ninjar.setEndSpeed(res[OFFSET_SPX], res[OFFSET_SPY]);
    }


}
