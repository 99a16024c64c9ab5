/*
 * Describes one upgradeable item. Its value grows linearly with level, and its price comes from an
 * ICostCalc. The current level is stored in the NinjarCharacter given through setData, keyed by
 * the item id. setData must come before getLevel, getCost(), getValue(), isMaxLevel() and
 * nextLevel, which read or write that level.
 */
package com.melverio.game.conf;

import com.melverio.game.Cost;
import com.melverio.game.archive.NinjarCharacter;

public class ItemConfig {
	protected NinjarCharacter _data;
	protected String _des;
	protected String _name;
	protected int _coinstype = 0;
	protected int _id;
	private float _initvalue;
	private float _valueinc;
	private ICostCalc _costfun;
	private int _maxlevel;

	public ItemConfig(int id, int maxlevel, float initvalue,
			float valueinc, ICostCalc func) {
		_id = id;
		_initvalue = initvalue;
		_valueinc = valueinc;
		_costfun = func;
		_maxlevel = maxlevel;
	}

	public Cost getCost() {
		int level = getLevel();
		return Cost.createCost(_coinstype, _costfun.getCost(level));
	}

	/**
	 * Only levels above _maxlevel are pulled back to _maxlevel - 1. With 15 levels, 16 becomes 14,
	 * while 15 passes unchanged.
	 */
	public Cost getCost(int level) {
		if(level > _maxlevel){
			level = _maxlevel-1;
		}
		return Cost.createCost(_coinstype, _costfun.getCost(level));
	}
	
	public int getMaxLevel(){
		return _maxlevel;
	}

	public float getValue() {
		return _initvalue + getLevel() * _valueinc;
	}

	/**
	 * For climbing, init 140 and step 6 give 158 at level 3.
	 */
	public float getValue(int level) {
		if(level > _maxlevel){
			level = _maxlevel-1;
		}
		return _initvalue + level * _valueinc;
	}

	public boolean isMaxLevel() {
		return getLevel() >= _maxlevel-1;
	}
	
	public boolean isMaxLevel(int level) {
		return level >= _maxlevel-1;
	}

	public void setMaxLevel(int level){
		_maxlevel = level;
	}
	
	public int getLevel(){
		return _data.getLevel(_id);
	}
	
	public String getDes(){
		return _des;
	}
	
	public String getName(){
		return _name;
	}

	public void setText(String name, String des){
		_name = name;
		_des = des;
	}
	
	public int getId() {
		return _id;
	}

	/**
	 * Raises the stored level by one and holds it at _maxlevel - 1, the level at which isMaxLevel
	 * reports true.
	 */
	public void nextLevel() {
		int max = getMaxLevel();
		int level = _data.getLevel(_id);
		if (level + 1 >= max) {
			level = max - 1;
		} else {
			level = level + 1;
		}
		_data.setLevel(_id, level);
	}

	public void setCoinType(int type){
		_coinstype = type;
	}
	
	public int getCoinType(){
		return _coinstype;
	}

	public void setData(NinjarCharacter data) {
		_data = data;
	}
	
	public NinjarCharacter getData(){
		return _data;
	}
}
