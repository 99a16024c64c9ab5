/*
 * A plain surface item stored as just its x coordinate through ByteUtil. rebind places it on the
 * island surface and starts its touch segment there. PropertyFactory keeps a pool for it, though
 * createProperty builds only belts and coins.
 */
package com.melverio.game.model.map;

import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.utils.ByteUtil;

import java.nio.ByteBuffer;

public class PropertyCommon extends Property {

	public PropertyCommon(PropertyFactory fac, int type) {
		super(fac, type);
	}

	public void rebind(Island island, GroundParam param) {
		island.findSurfaceParam(_x, param);
		_y = param.getY() + PropertyManager.PROPER_OFFSET_Y;
		_line2[0] = _x;
		_line2[1] = _y;
	}

	@Override
	public void load(ByteBuffer raw) {
		_x = ByteUtil.readFloat(raw);
	}

	@Override
	public void save(ByteBuffer raw) {
		ByteUtil.writeFloat(raw, _x);
	}

	@Override
	public void recycle() {
		_fac.recycle(this);
	}
}
