/*
 * Loads a sequence of islands from the asset folder chosen by the guise prefix. load lays the
 * islands end to end in arrange, loads each island's height points and overwrites the first
 * island's leading points with its head points. Every island but the last gets the shared slope
 * points, its own property bytes and the shared slope property bytes; the last slot always uses
 * all[5] with main points only. Property files are read into byte buffers of at most 1024 bytes.
 */
package com.melverio.game.model;

import android.content.res.AssetManager;

import com.melverio.game.view.GroundManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Map {
	private float[] _maplen;
	private int _mapid;

	private int[] _mapids;
	private String _guise;
	private int _size;

	public Map(int mapid, String guise, float[] maplen, int[] mapids){
		_guise = guise;
		_maplen = maplen;
		_mapids = mapids;
		_size = _mapids.length;
		_mapid = mapid;
	}

	/**
	 * arrange needs _size + 1 entries, since each step writes the start of the next island; the
	 * return value is the island count.
	 */
	public int load(AssetManager am, Island[] iarr, Island[] all, float[] arrange) throws IOException {
		arrange[0] = 0;
		
		float[] slopepoints = GroundManager.loadPoints(am, "map/slope");
		ByteBuffer slopeprops = loadSlopeProperties(am);
		for(int i = 0; i < _size; i++){
			// Each island's span is its map length plus 4630 and 2500, the same margins
			// GroundReffer.setRange subtracts from an island's end. Example: start 0 and length
			// 17788.5 give a next start of 24918.5.
			arrange[i + 1] = arrange[i] + findMapLength(_mapids[i]) + 4630 + 2500;
			float[] main = GroundManager.loadPoints(am, getMapPath(_mapids[i]));
			if(i == 0){
				float[] begin = GroundManager.loadPoints(am, getHeadPath(_mapids[i]));
				if(begin.length > 0){
					System.arraycopy(begin, 0, main, 0, begin.length);
				}
			}
			if(i == _size - 1){
				iarr[i] = all[5]; 
				iarr[i].load(main, arrange[i]);
			}else{
				ByteBuffer props = loadProperties(am, _mapids[i]);
				iarr[i] = all[i];
				((Buffer) slopeprops).position(0);
				iarr[i].load(arrange[i], main, slopepoints, props, GroundManager.getSlopeBegin(arrange[i + 1]) - arrange[i], slopeprops);
			}
		}
		return _size;
	}
	
	private String getMapPath(int id){
		return 	id == -1 ? "map/lastisland" : getFilePath("islands/island_" + id );
	}
	
	private String getHeadPath(int id){
		return 	getFilePath("begin/island_" + id );
	}

	private float findMapLength(int id) {
		// Ids are shifted by one, so id -1, used for the last island, reads entry 0.
		return _maplen[id + 1];
	}
	
	private ByteBuffer loadProperties(AssetManager am, int island) {
		ByteBuffer buf;
		// Negative ids, including the last island's -1, get an empty buffer.
		if(island < 0){
			buf = ByteBuffer.allocate(0);
		}else{
			String path = getFilePath("properties/property_" + island );
			buf = ByteBuffer.allocate(1024);
			((Buffer) buf).clear();
			byte[] buffer = new byte[1024];
			try {
				InputStream in = am.open(path);
				while(buf.hasRemaining()){
					int readed = in.read(buffer, 0, buf.remaining());
					if(readed == -1)
						break;
					buf.put(buffer, 0, readed);
				}
				in.close();
			} catch (IOException e) {
				((Buffer) buf).position(0);
				((Buffer) buf).limit(0);
			}
			((Buffer) buf).flip();
		}
		return buf;
	}
	
	private ByteBuffer loadSlopeProperties(AssetManager am) {
		ByteBuffer buf;
		String path = "map/property_end";
		buf = ByteBuffer.allocate(1024);
		((Buffer) buf).clear();
		byte[] buffer = new byte[1024];
		try {
			InputStream in = am.open(path);
			while(buf.hasRemaining()){
				int readed = in.read(buffer, 0, buf.remaining());
				if(readed == -1)
					break;
				buf.put(buffer, 0, readed);
			}
			in.close();
		} catch (IOException e) {
			((Buffer) buf).position(0);
			((Buffer) buf).limit(0);
		}
		((Buffer) buf).flip();
		return buf;
	}

	private String getFilePath(String name) {
		return _guise + name;
	}

	public int size() {
		return _size;
	}

	public int getMapId() {
		return _mapid;
	}
}
