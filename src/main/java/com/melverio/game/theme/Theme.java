/*
 * Holds a theme's map choices and a weighted table of ornament templates. addItem fills slots and
 * adds each rate to _total. randomElement draws a weighted slot, copies that template into a
 * pooled Rnament and places it on the island at x. Static helpers map theme ids to music files and
 * maps to backgrounds, and pick a random theme id.
 */
package com.melverio.game.theme;

import com.melverio.D;
import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.utils.RandomUtil;

public class Theme {

	public static final int THEME_COUNT = 4;

	private int[] _mappic;

	private int _capacity;

	private float[] _rates;

	/**
	 * Templates only; randomElement copies them into pooled instances rather than handing them
	 * out.
	 */
	private Rnament[] _items;

	private float _total;

	/**
	 * Scratch surface data, reused by every randomElement call.
	 */
	private GroundParam _groundparam;

	private int _id;

	private RnamentPool _pool;

	public Theme(RnamentPool pool, int[] mapimage, int capacity, int id) {
		_pool = pool;
		_mappic = mapimage;
		_capacity = capacity;
		_rates = new float[capacity];
		_items = new Rnament[capacity];
		_total = 0;
		_groundparam = new GroundParam();
		_id = id;
	}

	public int getMapPic() {
		// Each map id in the array has an equal chance.
		int index = RandomUtil.nextInt(_mappic.length);
		return _mappic[index];
	}

	public void addItem(int index, Rnament item, float rate) {
		// _total must match the sum of the slot rates for the pick in randomElement to land on a
		// slot.
		_total += rate;
		_items[index] = item;
		_rates[index] = rate;
	}

	/**
	 * Weighted pick. With rates 10,10,10 (total 30) and pick 17, index 0 leaves 7, which is below
	 * 10, so index 1 is chosen. Slots never added keep rate 0 and are skipped.
	 */
	public Rnament randomElement(float x, Island island) {

		float pick = RandomUtil.nextFloat(_total);
		int index = 0;
		for (index = 0; index < _capacity; index++) {
			if (pick < _rates[index]) {
				break;
			}
			pick -= _rates[index];
		}

		Rnament r = _pool.createRnament();
		r.set(_items[index]);
		r.init(x, island, _groundparam);
		return r;
	}

	public int getId() {
		return _id;
	}

	public static String getMusicPath(int id) {
		String music;
		switch (id) {
		case D.theme_cowboy.__ID:
			music = "cowboy_music.ogg";
			break;
		case D.theme_forest.__ID:
			music = "forest_music.ogg";
			break;
		case D.theme_middleages.__ID:
			// Middle-ages uses the same track as unknown ids.
			music = "background.ogg";
			break;
		case D.theme_pirate.__ID:
			music = "pirate_music.ogg";
			break;
		default:
			music = "background.ogg";
		}
		return music;
	}

	/**
	 * Any map not listed falls back to D.gamebg.BG_1.
	 */
	public static int getBgId(int map) {

		int id;

		switch (map) {
		case D.map.MAP_01:
		case D.map.MAP_03:
		case D.map.MAP_09:
		case D.map.MAP_10:
			id = D.gamebg.BG_1;
			break;
		case D.map.MAP_02:
		case D.map.MAP_06:
		case D.map.MAP_07:
		case D.map.MAP_11:
			id = D.gamebg.BG_2;
			break;
		case D.map.MAP_05:
		case D.map.MAP_08:
		case D.map.MAP_12:
			id = D.gamebg.BG_3;
			break;
		default:
			id = D.gamebg.BG_1;
		}

		return id;
	}

	public static int randomTheme() {
		int index = RandomUtil.nextInt(THEME_COUNT);
		// Returns one of four consecutive ids starting at D.theme_cowboy.__ID.
		return index + D.theme_cowboy.__ID;
	}

}
