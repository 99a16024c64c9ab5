/*
 * Holds up to six islands loaded from a Map and their boundary positions in _arrange, and drives
 * them each frame. initMap fills both arrays, setPropertyRange picks a window of consecutive
 * islands, and update and the three drawing methods walk only that window. The width and slope
 * helpers derive positions in island i from _arrange[i] and _arrange[i + 1].
 */
package com.melverio.game.view;

import android.content.res.AssetManager;

import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.Island;
import com.melverio.game.model.LastIsland;
import com.melverio.game.model.Map;
import com.melverio.game.model.NinjarsLocal;
import com.melverio.game.theme.Theme;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GroundManager implements IDrawAble {
	
	/**
	 * mountain layer needed data
	 */
	public static float FAR_MOUNTAIN_OFFSETY = 100F;
	public static float FAR_MOUNTAIN_SCALE = 1F / 3F;

	private float[] _arrange;

	
	private Island[] _islands;
	private Island[] _all;
	
	private LastIsland _lastisland;

	//the index of first avaiable property
	private int _islandstart;
	//the length of property
	private int _islandlen;

	private int _availableisland;
	
	private float _screenoffset;
	
	private GameContext _context;
	
	public static final int SLOPE_START_INDEX = 1063;

	public static final int MAP_CACHE = 6;
	

	private Map _map;
	
	public GroundManager(AssetManager am, GameContext context) {
		_context = context;
		
		_islands = new Island[MAP_CACHE];

		// The last slot always holds the LastIsland that updateLastIsland drives.
		_all = new Island[MAP_CACHE];
		for (int i = 0; i < MAP_CACHE - 1; i++) {
			_all[i] = new Island(context);
		}
		_lastisland = new LastIsland(context);
		_all[MAP_CACHE - 1] = _lastisland;

		//each map has a arrange
		_arrange = new float[MAP_CACHE];
	}

	public void changeScreenOffset(float screenoffset) {
		
		_screenoffset = screenoffset;
		
		for (int i = 0; i < _availableisland; i++) {
			// Island i is shifted by i times the offset; island 0 not at all.
			_islands[i].setScreenoffset((i) * screenoffset);
		}
	}

	
	
	/**
	 * init the ground data
	 */
	public void initMap(Map map, AssetManager am) {

		_map = map;
		try {
			// load returns how many islands it filled; on IOException the trace is printed and the
			// previous count stays.
			_availableisland = _map.load(am, _islands, _all, _arrange);
			
			for(int i = 0; i < _availableisland; i++) {
				// Each island gets its boundary span minus 2500 and 4630, as computed by
				// getNormalWidth.
				_islands[i].setRnamentRange(getNormalWidth(i));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * findIsland
	 * 
	 * @param x
	 * @return
	 */
	public Island findIsland(int x) { 
		// No bounds check: x must lie in 0 to 5.
		return _islands[x];
		
    }
	
	public static float[] loadPoints(AssetManager am, String filename) throws IOException{
		InputStream is = am.open(filename);
		
		// At most 32768 bytes (8192 floats) are read; a longer file is cut off there.
		byte[] readbuf = new byte[64*512];
		int len = readbuf.length;
		int readed = 0;
		
        // read may return fewer bytes than asked, so it loops until end of stream (-1) or a full
        // buffer.
        while (readed < len) {
        	int size = is.read(readbuf, readed,  len - readed);
            if (size == -1) {
                break;
            }
            readed += size;
        }
        is.close();
        
		ByteBuffer buf = ByteBuffer.wrap(readbuf, 0, readed);
		buf.order(ByteOrder.BIG_ENDIAN);
		// Floats are read big-endian and trailing bytes short of a full float are dropped, e.g.
		// 4002 bytes give 1000 floats.
		FloatBuffer fbuf = buf.asFloatBuffer();
		
		len = fbuf.limit();
		float[] result = new float[len];
		fbuf.get(result, 0, result.length);
		
		return result;
	}
	
	
	public void updateLastIsland(float cameraZ) {
		_lastisland.updateDrawing(cameraZ);
	}
	
	public void update(MapDrawable camera, NinjarsLocal ninjars, Theme theme, float roleZ) {

		
		/**
		 * update properties on every GamePanel Frame
		 * */
		Island current = findIsland(_islandstart);		
			
		current.update(roleZ, camera, theme);
		// The window's first island is set up with 0 and each later one with -925; the first
		// island is updated even when the window length is 0.
		current.setup(_context, camera, 0);
			
		int iIndex = _islandstart + 1;
		int len = _islandlen;
			
		for (int i = 1; i < len; i++) {
			current = findIsland(iIndex++);
			current.update(roleZ, camera, theme);
			current.setup(_context, camera, -925f);
			
		}
			
		// Ninjar properties are updated after every island in the window.
		ninjars.updateProperties(this);
	}

	public void clearAll() {
		// Releases add-ons on every loaded island, not only the window.
		for (int i = 0; i < _availableisland; i++) {
			findIsland(i).getPropMgr().releaseAddOns();
		}
	}

	public void setup(MapDrawable camera) {
		Island current = findIsland(_islandstart);		
		current.setup(_context, camera, 0);
	}


	@Override
	public void drawing(GL10 gl) {
		
		
		int iIndex = _islandstart;
		int len = _islandlen;
		
		for (int i = 0; i < len; i++) {
			findIsland(iIndex++).drawing(gl);
		}
	}
	
	public float getPercent(float modelPos) {
		// The end is the last boundary plus 2200; progress runs linearly from 468.75 to it and is
		// negative before 468.75. E.g. last boundary 10000 gives end 12200, and position 6334.375
		// gives 0.5.
		float distance = _arrange[_map.size()-1] + 2200f;
		
		if(modelPos > distance) {
			return 1;
		}
		
		return (modelPos - 468.75f) / (distance - 468.75f); 
	}

	public void initReffer(GroundReffer reffer) {
		int iindex = reffer.getIslandIndex();
		
		// The range runs from this island's boundary to the next, with its screen offset.
		reffer.setRange(_arrange[iindex], _arrange[iindex+1], _islands[iindex].getScreenoffset());
	}

	public float getSlopeBegin(int index) {
		// Example: an island from 0 to 20000 has slope begin 12870, normal width 12870 and ground
		// leave 17500.
		return _arrange[index+1] - 625 * 4 - 4630f;
	}
	
	public static float getSlopeBegin(float islandEnd) {
		return islandEnd - 625 * 4 - 4630f;
	}
	
	public float getNormalWidth(int index) {
		return _arrange[index+1] - _arrange[index] - 625 * 4 - 4630f; 
	}
	
	public float getGroundStart(int index) {
		return _arrange[index];
	}
	
	public float getGroundLeave(int index) {
		return _arrange[index+1] - 625 * 4;
	}

	public int getMapSize() {
		return _map.size();
	}


	public void setPropertyRange(int start, int count) {
		// These bound every per-frame walk; start + count must not exceed 6.
		this._islandstart = start;
		this._islandlen = count;
	}

	public float getRawOffset() {
		return _screenoffset;
	}

	public void drawingNear(GL10 gl) {
		int iIndex = _islandstart;
		int len = _islandlen;
				
		for(int i = 0; i < len; i++) {
			Island island = findIsland(iIndex++);
			island.drawingNear(gl);
		}
		
	}


	public void drawingFar(GL10 gl) {
		int iIndex = _islandstart;
		int len = _islandlen;
		
		for(int i = 0; i < len; i++) {
			findIsland(iIndex++).drawingFar(gl);
		}
	}
}
