/*
 * Tracks where a moving model x sits on the current island and what ground lies beneath it.
 * setRange fixes the island's span and where the slope begins. nextIsland and reset move the
 * island index and hand this object to GroundManager.initReffer. updateRaw then asks BottomCalc
 * for the bottom and fills the inherited surface fields from the island's height data, while
 * hasMap and isLastMap compare the index with GroundManager's map count.
 */
package com.melverio.game.model;

import com.melverio.game.view.GroundManager;

public class GroundReffer extends GroundParam{

	private GroundManager _ground;
	private float _bottom;
	private float _screenoffset;
	private float _width;
	private BottomCalc _bottomcalc;
	private float _groundStart,_groundEnd;
	private float _slopeBegin;
	private int _islandIndex;
	private boolean _onslope;
	private float _modelx;

	public GroundReffer(GroundManager gm){
		_ground = gm;
		_bottomcalc = new BottomCalc();
	}
	
	public float getBottom() {
		return _bottom;
	}
	
	public float getStart(){
		return _groundStart;
	}
	
	public float getEnd(){
		return _groundEnd;
	}
	
	public int getIslandIndex(){
		return _islandIndex;
	}
	
	/**
	 * Example: start 0 and end 20000 give width 20000, ground end 17500 and slope begin 12870, and
	 * BottomCalc gets the slope start relative to start, here 12870.
	 */
	public void setRange(float start, float end, float offset){
		_width = end - start;
		_groundStart = start;
		_groundEnd = end - 2500;
		_slopeBegin = _groundEnd - 4630;
		_screenoffset = offset;
		_bottomcalc.setSlopeStart(_slopeBegin - start);
	}
	
	public void nextIsland(){
		_onslope = false;
		// The index must move before initReffer runs, since that call receives this object and
		// getIsland reads the index.
		_islandIndex++;
		_ground.initReffer(this);
	}
	
	public void reset(){
		_islandIndex = 0;
		_ground.initReffer(this);
		_onslope = false;
	}
	
	/**
	 * Returns true only when the bottom and surface were refreshed. Negative x resets the bottom
	 * to 0, a result of 1 pins the bottom at -1165, and any result other than -1, 0 or 1 leaves
	 * state as it was; all three return false. A result of 0 sets the slope flag, which stays set
	 * until nextIsland or reset.
	 */
	public boolean updateRaw(float modelx) {
		boolean success = false;
		_modelx = modelx;
		if(modelx < 0){
			_bottom = 0;
			setSlopeup(false);
		}else{
			int res = _bottomcalc.calcBottom(modelx);			
			switch(res){
			case -1:
				break;
			case 0:
				_onslope = true;
				break;
			case 1:
				_bottom = -1165;
				setSlopeup(false);
				return success;
			default:
				return success;
			}			
			_bottom = _bottomcalc.getBottom();
			_ground.findIsland(_islandIndex).findSurfaceParam(modelx, this);
			success = true;
		}		

		return success;
	}
	
	public Island getIsland() {
		return _ground.findIsland(_islandIndex);
	}
	
	public void setBottom(float bottom) {
		_bottom = bottom;
	}

	public float getMapStart() {
		return _groundStart;
	}
	
	public float getMapEnd() {
		return _groundEnd;
	}
	
	public boolean hasMap() {
		return _islandIndex < _ground.getMapSize() - 1;
	}

	public boolean isLastMap() {
		return _islandIndex == _ground.getMapSize() - 1;
	}
	
	public float getScreenOffset() {	
		return _screenoffset;
	}
	
	public float getRawOffset() {
		return _ground.getRawOffset();
	}
	
	public float getRelWorldX(float relx){
		return _groundStart + relx + _screenoffset;
	}

	public float getSlopeBeginRel() {
		return _slopeBegin - _groundStart;
	}
	
	public float getWidth() {
		return _width;
	}

	public boolean isOnslope() {
		return _onslope;
	}
}
