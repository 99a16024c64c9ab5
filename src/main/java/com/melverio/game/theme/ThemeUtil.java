/*
 * Builds one of four themes by id. Each theme gets four map ids, a slot capacity and a set of
 * ornament templates. All ornaments have rate 10, so each is equally likely. Every capacity is
 * larger than the number of ornaments added, and the leftover slots keep rate 0, which
 * randomElement skips.
 */
package com.melverio.game.theme;

import com.melverio.D;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;

public class ThemeUtil {
	
	public static Theme createTheme(final int id, GameContext context,RnamentPool pool) {

		// Stays null, and is returned as null, when id matches none of the four cases.
		Theme t = null;
		switch (id) {
		case D.theme_middleages.__ID:
			t = createMiddleagesTheme(context,pool);
			break;
		case D.theme_forest.__ID:
			t = createForestTheme(context, pool);
			break;
		case D.theme_cowboy.__ID:
			t = createCowboyTheme(context, pool);
			break;
		case D.theme_pirate.__ID:
			t = createPirateTheme(context, pool);
			break;
		}
		return t;
	}

	/**
	 * Every ornament gets a first setAlign argument of 0.5, scale 0.8, ground fitting and a tilt
	 * range of 8. Only the frame id and the second setAlign value vary.
	 */
	private static Rnament createRnament(GameContext context,int id, float y) {
		// One Frame is made per template and shared by every pooled Rnament later copied from it.
		Frame frame = context.createFrame(id);
		frame.setAlign(0.5f, y);
		frame.setScale(0.8f);
		return new Rnament(frame, true, 8);
	}


	private static Theme createPirateTheme(GameContext context,RnamentPool pool) {
		// Eight slots with five filled give a total rate of 50, so each ornament has a chance of
		// 1/5.
		int count = 8;
		Theme t = new Theme(pool,new int[] { D.map.MAP_01, D.map.MAP_06,
						D.map.MAP_09, D.map.MAP_12 }, count,
				D.theme_pirate.__ID);
		// i is the next free slot; the order of the addItem calls sets where each ornament's range
		// lies within the pick.
		int i = 0;

		Rnament r = createRnament(context,D.theme_pirate.H01, 0.05f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_pirate.H02, 0.1f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_pirate.H03, 0.0f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_pirate.H04, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_pirate.H06, 0.15f);
		t.addItem(i++, r, 10);

		return t;
	}

	private static Theme createMiddleagesTheme(GameContext context, RnamentPool pool) {
		// Eleven slots with six filled give a total of 60, so each ornament has a chance of 1/6.
		int count = 11;
		Theme t = new Theme(pool,new int[] {
				D.map.MAP_03, D.map.MAP_07, D.map.MAP_09,
				D.map.MAP_10 }, count, D.theme_middleages.__ID);

		int i = 0;

		Rnament r;

		r = createRnament(context,D.theme_middleages.Z01, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_middleages.Z02, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_middleages.Z03, 0.15f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_middleages.Z04, 0.15f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_middleages.Z06, 0.05f);
		t.addItem(i++, r, 10);
		
		r = createRnament(context,D.theme_middleages.Z07, 0.05f);
		t.addItem(i++, r, 10);
		
		return t;
	}

	private static Theme createForestTheme(GameContext context, RnamentPool pool) {
		// Eight slots with five filled give a total of 50, so each ornament has a chance of 1/5.
		int count = 8;
		Theme t = new Theme(pool,new int[] {
				D.map.MAP_05, D.map.MAP_07, D.map.MAP_08,
				D.map.MAP_10 }, count, D.theme_forest.__ID);
		int i = 0;
		Rnament r = createRnament(context,D.theme_forest.F01, 0.05f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_forest.F03, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_forest.F04, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_forest.F05, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_forest.F06, 0.05f);
		t.addItem(i++, r, 10);

		return t;
	}

	private static Theme createCowboyTheme(GameContext context, RnamentPool pool) {
		// Ten slots with six filled give a total of 60, so each ornament has a chance of 1/6.
		int count = 10;
		Theme t = new Theme(pool,new int[] {
				D.map.MAP_02, D.map.MAP_06, D.map.MAP_07,
				D.map.MAP_11 }, count, D.theme_cowboy.__ID);
		int i = 0;

		Rnament r = createRnament(context,D.theme_cowboy.N01, 0.1f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_cowboy.N02, 0.0f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_cowboy.N03, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_cowboy.N04, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_cowboy.N05, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,D.theme_cowboy.N06, 0.1f);
		t.addItem(i++, r, 10);

		return t;
	}
}
