/*
 * Holds a fixed-capacity byte buffer of recorded motion segments and drives one shared Movements
 * over it. Recording runs initAsRecord, initFirstRecord, initNextRecord for each further segment,
 * then endRecords, which trims the limit to the bytes written. Replay runs initAsReplay,
 * initFirstReplay, then initNextReplay, and each segment begins where the previous one ended. save
 * and load stream a header of movement parameters, segment count and byte length, followed by that
 * many data bytes.
 */
package com.melverio.game.record;

import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class MovementBuffer {

    /**
     * Static 1024-byte copy buffer shared by all instances; both stream loops lock on it while
     * they use it.
     */
    private static final byte[] BUF = new byte[1024];
    private int _motionlength;

    private Movements _movements;

    private ByteBuffer _movedatas;
    private int _motionIndex;
    private boolean _invalide;

    private int _limit;

    public MovementBuffer(int size, ReportChecker checker){
        _movedatas = ByteBuffer.allocate(size);
        _movements = new Movements(_movedatas, checker);
    }
    public void initAsRecord() {
        _motionlength = 0;
        _movedatas.clear();
        _limit = _movedatas.capacity();
    }

    public void initFirstRecord(long start){
        // The first segment begins at offset 0 and may use the buffer up to _limit, which
        // initAsRecord set to the full capacity.
        _movements.startRecord(0,_limit, start);
        _motionlength = 1;
    }
    public void initNextRecord(long nexttime) {
        // The previous segment must be closed first so its header is written and getEnd reports
        // where the new one may begin.
        _movements.endRecord();
        int end = _movements.getEnd();
        _movements.startRecord(end,_limit,nexttime);
        _motionlength ++;
    }

    public void endRecords(){
        _movements.endRecord();//end for last motion
        int end = _movements.getEnd();

        // Limit and position are reset so that a following save copies exactly the recorded bytes
        // from the start.
        _movedatas.limit(end);
        _movedatas.position(0);
        _limit = end;
    }
    public void initAsReplay() {
        _motionIndex = 0;
    }
    public void initFirstReplay(){
        _movements.initReplay(0,_limit);
        _motionIndex = 1;
    }
    public void initNextReplay(){
        int end = _movements.getEnd();
        // getEnd still holds the end of the segment just replayed, so the next segment is read
        // right after it.
        _movements.initReplay(end,_limit);
        _motionIndex++;
    }
    public Movements getMovements() {
        return _movements;
    }

    public boolean isFinished() {
        // The index counts segments already opened; after initFirstReplay it is 1, so a
        // one-segment recording reports finished at once.
        return _motionIndex == _motionlength;
    }

    public void load(InputStream is) throws IOException {
        loadHead(is);
        _movedatas.clear();
        int toread = _limit;
        int read = 0;
        synchronized (BUF) {
            // Reads at most 1024 bytes per pass and stops at end of stream, so a short stream
            // leaves fewer than _limit bytes before the flip.
            while ((toread > 0)&&((read = is.read(BUF,0,Math.min(BUF.length, toread))) != -1)){
                _movedatas.put(BUF,0,read);
                toread -= read;
            }
        }
        _movedatas.flip();
    }
    public void save(OutputStream out) throws IOException{
        saveHead(out);
        int writelen = 0;
        int towrite = _limit;
        synchronized (BUF) {
            while (towrite > 0){
                if (towrite < BUF.length){
                    writelen = towrite;
                }else{
                    writelen = BUF.length;
                }
                // Copies from the buffer's current position, which endRecords or load left at 0.
                _movedatas.get(BUF,0,writelen);
                out.write(BUF,0, writelen);
                towrite -= writelen;
            }
        }
    }

    private void loadHead(InputStream is) throws IOException {
        _movements.loadParams(is);
        _motionIndex = 0;
        _motionlength = ByteUtil.readInt(is);
        _limit = ByteUtil.readInt(is);
    }
    private void saveHead(OutputStream out) throws IOException{
        _movements.saveParam(out);
        ByteUtil.writeInt(out, _motionlength);
        ByteUtil.writeInt(out, _limit);
    }
    public boolean isInvalide() {
        return _invalide;
    }
    public void setInvalide(boolean invalide) {
        _invalide = invalide;
    }

}
