/*
 * Creates map properties from a byte stream and keeps one pool per kind for reuse. Each record is
 * a type byte followed by the item's own payload, which saveProperty writes and createProperty
 * reads back. Coins share a single icon frame and each gets the next sound in a rotating sequence.
 */
package com.melverio.game.model.map;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.PropConstant;
import com.melverio.game.speedhiker.R;

import java.nio.ByteBuffer;

public class PropertyFactory implements PropConstant{

	private ArrayQueue<PropertyCoin> _cachecoin;
	private ArrayQueue<PropertyCommon> _cachecommon;
	private ArrayQueue<PropertyBelt> _cachebelt;
	private GameContext _context;

	private Frame _coin;
	private int _coinsound;

	public PropertyFactory(GameContext context) {
		_context = context;

		_cachecoin = new ArrayQueue<PropertyCoin>(new PropertyCoin[128]);
		_cachecommon = new ArrayQueue<PropertyCommon>(new PropertyCommon[256]);
		_cachebelt = new ArrayQueue<PropertyBelt>(new PropertyBelt[128]);

		_coin = createIcon(context, 917504, 1);

		_coinsound = R.raw.eat_coin_1;
	}

	public Frame createIcon(GameContext context, int gift, float scale) {
		Frame f = context.createFrame(gift);
		f.setScale(scale);
		f.alignCenter();
		return f;
	}

	public Property createProperty(ByteBuffer raw) {
		Property py = null;
		int type = raw.get();
		// Only belt and coin types are built. Any other type returns null with just the type byte
		// consumed.
		switch (type) {
		case PROPERTY_BELT:
			py = createPropertyBelt();
			break;
		case PROPERTY_COIN:
			py = createPropertyCoin();
			break;
		}
		if (py != null) {
			// Activated before loading, so an item taken back from the pool is active again.
			py.onObtain();
			py.load(raw);
		}
		return py;
	}

	public void saveProperty(ByteBuffer raw, Property prop) {
		raw.put((byte) prop.getId());
		prop.save(raw);
	}

	public void recycle(PropertyCoin prop) {
		_cachecoin.put(prop);
	}

	public void recycle(PropertyCommon prop) {
		_cachecommon.put(prop);
	}

	public void recycle(PropertyBelt prop) {
		_cachebelt.put(prop);
	}

	private Property createPropertyBelt() {
		Property p = _cachebelt.get();

		if (p == null) {
			p = new PropertyBelt(this, _context, PROPERTY_BELT);
		}

		return p;
	}

	private Property createPropertyCoin() {
		PropertyCoin p = _cachecoin.get();

		if (p == null) {
			p = new PropertyCoin(this, PROPERTY_COIN);
			// Only new coins need the icon, because pooled coins keep the shared frame they were
			// given.
			p._icon = _coin;
		}

		// cycle through the coin sounds
		int nextsound = _coinsound + 1;
		// Steps one id at a time up to eat_coin_6 and then wraps to eat_coin_1. Since the counter
		// starts at eat_coin_1, the first coin gets the id after it.
		if (nextsound > R.raw.eat_coin_6) {
			nextsound = R.raw.eat_coin_1;
		}
		_coinsound = nextsound;

		p._soundid = nextsound;

		return p;
	}

}
