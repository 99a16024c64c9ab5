/*
 * Base motion segment: start captures a MotionPoint's position and time, end derives the duration,
 * and save and load persist position, start time and duration as fixed-size bytes. Movements
 * builds one instance per move kind and gives each a back reference through setMovements. In this
 * base form replay does not move the point, and revert only reports whether the recorded duration
 * has elapsed.
 */
package com.melverio.game.record;

import com.melverio.game.archive.IByteObj;
import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.MotionPoint;
import com.melverio.game.model.Ninjar;

import java.nio.ByteBuffer;

public class Move implements IByteObj{

    private int _id;
    public Move(int id){
        _id = id;
    }
    protected long _starttime;

    protected boolean _usertouch;
    public void getStartPoint(Point point, GroundReffer ground){
        point.init(_x, _y, 0);
    }

    public void start(MotionPoint current) {
        _x = current.getX();
        _y = current.getY();
        _starttime = current.getTime();
    }

    public void end(MotionPoint last){
        // Duration in milliseconds is held as a short, which limits it to 32767 ms; _time is the
        // same span in seconds, so 1500 ms gives 1.5.
        _lasting = (short) (last.getTime() - _starttime);
        _time = _lasting / 1000f;
    }

    public void update(MotionPoint last, MotionPoint current, Ninjar ninjar, long cur, long lasttime, Point endInfo){
    }

    public boolean revert(Point end, MotionPoint current, Ninjar ninjar, long time) {
        return isFinish(time);
    }

    public boolean isFinish(long time) {
        // Converts _time back to milliseconds; with _time 1.5 and a start of 1000, the move is
        // finished from time 2500 on.
        return time - _starttime >= _time * 1000;
    }

    public String toString(){
        return "move {\n\tstart:" + _starttime + ", lasting:" + _time + ", x:" + _x + ", y:" + _y + "\n}";
    }

    public short getLasting() {
        return _lasting;
    }

    public void setMovements(Movements movements) {
        _movements = movements;
    }

    public void moveToEnd(MotionPoint cp, Ninjar ninjar) {
        cp.setPosition(_x, _y );
        cp.setRadius(0);

    }

    protected Movements _movements;
    protected short _lasting;
    protected float _time;
    protected float _x;
    protected float _y;
    /**
     * Writes 4 + 4 + 8 + 2 = 18 bytes; load must read the same fields in the same order.
     */
    public void save(ByteBuffer buf) {
        buf.putFloat(_x);
        buf.putFloat(_y);
        buf.putLong(_starttime);
        buf.putShort(_lasting);
    }

    public void load(ByteBuffer buf) {
        _x = buf.getFloat();
        _y = buf.getFloat();
        _starttime = buf.getLong();
        _lasting = buf.getShort();
        // Only the short duration is stored, so the seconds value that end would have set is
        // recomputed here.
        _time = _lasting / 1000f;
    }

    public long getStart() {
        return _starttime;
    }

    public int getId() {
        return _id;
    }

    public void getEndSpeed(Ninjar ninjar) {

    }
}
