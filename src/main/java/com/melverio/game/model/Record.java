/*
 * Holds one runner's race result and identity: character id, name, map id, finish time, coins and
 * shells. It also carries per-race state such as bonuses, silk color and finishing position. The
 * same fixed binary layout is written to and read from both streams and ByteBuffers, while JSON
 * carries only the name and character. reset clears the per-race counters before a run, and the
 * bonus and gainCoin methods add to them during it.
 */
package com.melverio.game.model;

import com.melverio.game.GameDatas;
import com.melverio.game.archive.IByteObj;
import com.melverio.game.archive.IJson;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class Record implements IJson,IByteObj{

    public int _userid;
    public int _mapid;

    /**
     * _time is -1 after reset until setTime is called.
     */
    public int _time;
    public int _coins;

    public int _shells;
    public int _perfectbonus;
    public int _timebonus;
    public String _name;

    public float _moved;
    private boolean _isplayer;
    private int _color;
    /**
     * Finishing position set when the bonus is given; it is 0 after reset.
     */
    private int _namelist;
    private long movingtime;
    private int _index;

    public Record(int icon, String name) {
        _userid = icon;
        _name = name;
    }

    public Record() {
        _name = "NONAME";
    }

    public void reset() {
        _time = -1;
        _coins = 0;
        _shells = 0;  
        _namelist = 0;
        _timebonus = 0;
        _perfectbonus = 0;
    }

    public void setTime(long time) {
        _time = (int)time;
    }

    @Override
    public int getId() {
        return _userid;
    }
    
    public void setId(int id) {
		_userid = id;
	}

    public String toString() {
        return "{id:" + _userid + ", name:" + _name + ", mapid:" + _mapid + ", time:" + _time
                        + ", moved:" + _moved + ", coins:" + _coins + "}";
    }

    /**
     * Binary layout, in order: time, map id, an unused int, character id, name, coins, shells.
     * Stream and buffer load and save must all keep this order.
     */
    public void load(InputStream is) throws IOException {
        _time = ByteUtil.readInt(is);
        _mapid = ByteUtil.readInt(is);
        // The third int is read and dropped, and save writes 0 in its place.
        ByteUtil.readInt(is);
        _userid = ByteUtil.readInt(is);
        _name = ByteUtil.readString(is);

        _coins = ByteUtil.readInt(is);
        _shells = ByteUtil.readInt(is);

        // A null or empty name falls back to NONAME.
        if (_name == null || _name.length() == 0) {
            _name = "NONAME";
        }

        // Only the stream load derives the silk color from the character id; the ByteBuffer load
        // leaves _color as it was.
        _color = GameDatas.getSilkColor(_userid);

    }

    public void save(OutputStream out) throws IOException {

        ByteUtil.writeInt(out, _time);
        ByteUtil.writeInt(out, _mapid);
        ByteUtil.writeInt(out, 0);
        ByteUtil.writeInt(out, _userid);
        ByteUtil.writeString(out, _name);

        ByteUtil.writeInt(out, _coins);
        ByteUtil.writeInt(out, _shells);
    }
    
    @Override
	public void load(ByteBuffer bytes) {
		_time = bytes.getInt();
        _mapid = bytes.getInt();
        bytes.getInt();
        _userid = bytes.getInt();
        
        _name = ByteUtil.readString(bytes);

        _coins = bytes.getInt();
        _shells = bytes.getInt();
	}
	
	@Override
	public void save(ByteBuffer bytes) {
		bytes.putInt(_time);
        bytes.putInt(_mapid);
        bytes.putInt(0);
        bytes.putInt(_userid);
        
        ByteUtil.writeString(bytes, _name);
        
        bytes.putInt(_coins);
        bytes.putInt(_shells);
	}

    /**
     * Copies only the persisted fields, so color, bonuses, index and name-list stay unchanged.
     */
    public void set(Record r) {
        _time = r._time;
        _mapid = r._mapid;
        _userid = r._userid;
        _name = r._name;
        _coins = r._coins;
        _shells = r._shells;
    }

    public void setName(String n) {
        _name = n;
    }

    public int getTime() {
        return _time;
    }
    
    @Override
	public void load(JSONObject obj) throws JSONException {
		// A missing or empty name falls back to NONAME, and the character id is passed through
		// checkValid before being stored.
		String name = obj.optString("name", "NONAME");
		if(name == null || name.length() == 0){
            name = "NONAME";
        }
		
        _name = name;
		
		int id = obj.optInt("character", 0);
		_userid = GameDatas.checkValid(id);
	}
	
	@Override
	public void save(JSONObject obj) throws JSONException {
		obj.put("name", _name);
		obj.put("character", _userid);
	}
	
	public String getName() {
        return _name;
    }

    public int getMapid() {
        return _mapid;
    }
    
    public void setMapid(int mapid)
    {
    	_mapid = mapid;
    }
    
    public boolean checkMapId(int mapid) {
        return _mapid == mapid;
    }

    public void bonus(int coins, int shells) {
        // The coin bonus is both stored as _timebonus and added to coins; for example, 40 on top
        // of 100 coins gives 140, with _timebonus 40.
        _timebonus = coins;
        _coins += coins;
        _shells += shells;
    }

    public void clearEarns() {
        _coins = 0;
        _shells = 0;
    }

    public void gainCoin(int c) {
        _coins += c;
    }
    
    /**
     * padd is added to _perfectbonus, separately from the coin total.
     */
    public void gainCoin(int c, int padd) {
        _coins += c;
        _perfectbonus += padd;
    }

    public boolean isPlayer() {
        return _isplayer;
    }

    public void setIsplayer(boolean isplayer) {
        _isplayer = isplayer;
    }

    public int getSilkColor() {
        return _color;
    }

    public void setSilkColor(int silkcolor) {
        _color = silkcolor;
    }

    public int getNamelist() {
        return _namelist;
    }

    public void setNamelist(int _namelist) {
        this._namelist = _namelist;
    }

    public void setMovingTime(long time) {
        movingtime = time;
    }
    
    /**
     * The stored long is truncated to int.
     */
    public int getMovingTime() {
        return (int) movingtime;
    }

    public int getIndex() {
        return _index;
    }

    public void setIndex(int _index) {
        this._index = _index;
    }

}
