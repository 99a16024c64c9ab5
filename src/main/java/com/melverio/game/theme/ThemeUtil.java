package com.melverio.game.theme;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;

public class ThemeUtil {
	
	/**
	 * Any id other than 15..18 returns null.
	 */
	public static Theme createTheme(final int id, GameContext context,RnamentPool pool) {

		Theme t = null;
		switch (id) {
		case 17:
			t = createMiddleagesTheme(context,pool);
			break;
		case 16:
			t = createForestTheme(context, pool);
			break;
		case 15:
			t = createCowboyTheme(context, pool);
			break;
		case 18:
			t = createPirateTheme(context, pool);
			break;
		}
		return t;
	}

	/**
	 * Every ornament gets a first setAline argument of 0.5, scale 0.8, ground fitting and a tilt
	 * range of 8. Only the frame id and the second setAline value vary.
	 */
	private static Rnament createRnament(GameContext context,int id, float y) {
		Frame frame = context.createFrame(id);
		frame.setAline(0.5f, y);
		frame.setScale(0.8f);
		Rnament r = new Rnament(frame, true, 8);
		return r;
	}


	private static Theme createPirateTheme(GameContext context,RnamentPool pool) {
		// count sizes the rate and item arrays, so it must be at least the number of addItem calls
		// (5 here). The three spare slots keep rate 0 and are never picked.
		int count = 8;
		// Each map id here is one of the cases in Theme.getBgId.
		Theme t = new Theme(pool,new int[] { 393216, 393220,
						393223, 393226 }, count,
				18);
		int i = 0;

		Rnament r = createRnament(context,1179648, 0.05f);
		// Equal rates of 10 give each added item the same chance, 1 in 5 here.
		t.addItem(i++, r, 10);

		r = createRnament(context,1179649, 0.1f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1179650, 0.0f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1179651, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1179653, 0.15f);
		t.addItem(i++, r, 10);

		return t;
	}

	private static Theme createMiddleagesTheme(GameContext context, RnamentPool pool) {
		// Capacity 11 holds 6 items, and the 5 spare slots stay at rate 0.
		int count = 11;
		Theme t = new Theme(pool,new int[] {
				393218, 393221, 393223,
				393224 }, count, 17);

		int i = 0;

		Rnament r;

		r = createRnament(context,1114112, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1114113, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1114114, 0.15f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1114115, 0.15f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1114117, 0.05f);
		t.addItem(i++, r, 10);
		
		r = createRnament(context,1114118, 0.05f);
		t.addItem(i++, r, 10);
		
		return t;
	}

	private static Theme createForestTheme(GameContext context, RnamentPool pool) {
		// Capacity 8 holds 5 items, each with a 1 in 5 chance.
		int count = 8;
		Theme t = new Theme(pool,new int[] {
				393219, 393221, 393222,
				393224 }, count, 16);
		int i = 0;
		Rnament r = createRnament(context,1048576, 0.05f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1048578, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1048579, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1048580, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,1048581, 0.05f);
		t.addItem(i++, r, 10);

		return t;
	}

	private static Theme createCowboyTheme(GameContext context, RnamentPool pool) {
		// Capacity 10 holds 6 items, each weighted 10, so each has a 1 in 6 chance.
		int count = 10;
		Theme t = new Theme(pool,new int[] {
				393217, 393220, 393221,
				393225 }, count, 15);
		int i = 0;

		Rnament r = createRnament(context,983040, 0.1f);
		t.addItem(i++, r, 10);

		r = createRnament(context,983041, 0.0f);
		t.addItem(i++, r, 10);

		r = createRnament(context,983042, 0.00f);
		t.addItem(i++, r, 10);

		r = createRnament(context,983043, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,983044, 0.12f);
		t.addItem(i++, r, 10);

		r = createRnament(context,983045, 0.1f);
		t.addItem(i++, r, 10);

		return t;
	}
}
