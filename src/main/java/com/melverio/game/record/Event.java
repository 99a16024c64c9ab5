/*
 * Holds a timed game event whose saved form is only its start time as one 8-byte long; the id is
 * fixed at construction and is not written by save.
 */
package com.melverio.game.record;

import com.melverio.game.archive.IByteObj;

import java.nio.ByteBuffer;

public class Event implements IByteObj{

    private int _id;
    protected long _starttime;

    public Event(int eventid){
        _id = eventid;
    }

    public int getId() {
        return _id;
    }

    /**
     * Reads exactly the 8 bytes that save writes, so the two must stay in step.
     */
    public void load(ByteBuffer bytes) {
        _starttime = bytes.getLong();

    }

    public void save(ByteBuffer bytes) {
        bytes.putLong(_starttime);

    }

    public String toString(){
        return "event {boost}";
    }

    public void setStartTime(long time) {
        _starttime = time;

    }

    public long getStartTime() {
        return _starttime;
    }

}
