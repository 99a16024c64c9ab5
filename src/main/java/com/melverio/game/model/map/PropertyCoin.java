/*
 * A single collectible coin placed on the island surface at _x, carrying the sound id the factory
 * chose for it.
 */
package com.melverio.game.model.map;

import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.model.Ninjar;
import com.melverio.game.speedhiker.R;

import java.nio.ByteBuffer;

public class PropertyCoin extends Property {

	public int _soundid;

	public PropertyCoin(int type) {
		super(type);
		_soundid = R.raw.eat_coin_1;
	}

	public PropertyCoin(PropertyFactory fac, int type) {
		super(fac, type);
		_soundid = R.raw.eat_coin_1;
	}

	public void rebind(Island island, GroundParam param) {
		island.findSurfaceParam(_x, param);
		_y = param.getY() + PropertyManager.PROPER_OFFSET_Y;
		// Starts the touch segment used by detectTouch at the coin's position.
		_line2[0] = _x;
		_line2[1] = _y;
	}

	@Override
	public boolean onAct(Ninjar ninjar) {
		// Credits the coin and deactivates it. Unlike the base method, this returns true when the
		// coin is in the screen.
		ninjar.gainCoin(this);
		_active = false;
		return isInScreen();
	}

	public void load(ByteBuffer raw) {
		_x = raw.getFloat();
	}

	public void save(ByteBuffer raw) {
		raw.putFloat(_x);
	}

	@Override
	public void recycle() {
		_fac.recycle(this);
	}

	public String toString() {
		return "coin {\n\tx:" + _x + ", type:" + _type + "\n}";
	}
}
