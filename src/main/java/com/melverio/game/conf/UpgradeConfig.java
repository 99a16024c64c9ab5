/*
 * Static setup for the four upgrade items. createConfigs builds their ItemConfig array with cost
 * tables, and toParam turns a character's upgrade levels into Movements parameters. Acceleration
 * is computed here from its level, while climbing, max speed and belt speed come from each item's
 * getValue.
 */
package com.melverio.game.conf;

import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.record.Movements;

public class UpgradeConfig implements PropUpgradeConst{
	private final static float DOWN_K = 0.6f;
	private final static float MUL_K = 3f;
	private final static float UP_ACC = -370f;
	private final static float UP_K = 0.06f;
	private final static float INIT_MAX_SPEED = 1200;
	
	
	private static ICostCalc SHELL_FUN = new FixCost(new int[]{5, 10, 20, 30,
			50, 70, 90, 120, 150, 190, 240, 290, 350, 400, 450, 500, 500, 500, 500, 500});

	private static ICostCalc BELT_FUN = new FixCost(new int[]{1500, 3000, 5500,
			9000, 13000, 19000, 26000, 33000, 42000, 51000, 61000, 73000, 85000,
			99000, 114000});

	private static ICostCalc CLIMB_FUN = new FixCost(new int[]{1000, 2200,
			4200, 7000, 10000, 15000, 20000, 26000, 33000, 41000, 50000, 58000,
			68000, 80000, 90000});

	private UpgradeConfig() {

	}

	public static void toParam(NinjarCharacter character, Movements param) {
		ItemConfig[] conflist = character.getConf();		
		
		int acclevel = character.getLevel(ITEM_ACC);
		
		// Acceleration level 1 gives -1480, and each further level subtracts 50, so level 3 gives
		// -1580. The second K term drops by 0.005 per level, giving 0.59 at level 3.
		param.setAcc(UP_ACC, -1480f  - (acclevel -1) *50);
		param.setK(UP_K, DOWN_K  - (acclevel -1) *0.005f, MUL_K);
		
		
		
		// Levels are read from the character and passed in explicitly, so the items' own
		// NinjarCharacter is not consulted here.
		ItemConfig item = conflist[ITEM_CLIMBING];
		param.setClimbing(item.getValue(character.getLevel(ITEM_CLIMBING)));
		item = conflist[ITEM_MAXSPEED];
		param.setMaxSpeed(item.getValue(character.getLevel(ITEM_MAXSPEED)));
		item = conflist[ITEM_BELT];
		
		int beltlevel = character.getLevel(ITEM_BELT);
		
		param.setBeltSpeed(item.getValue(beltlevel));
		
	}

	/**
	 * Ids match array slots. Acceleration and max speed use SHELL_FUN's 20 prices and coin type 1;
	 * the other two use 15-entry tables and the default coin type 0.
	 */
	public static ItemConfig[] createConfigs() {
		ItemConfig[] conf = new ItemConfig[ITEM_MAX];
		conf[ITEM_ACC] = new ItemConfig(ITEM_ACC, 20, 1f, 0.01f, SHELL_FUN);
		conf[ITEM_ACC].setText("Accleration", "Acc");
		conf[ITEM_ACC].setCoinType(1);
		
		conf[ITEM_CLIMBING] = new ItemConfig(ITEM_CLIMBING, 15, 140, 6, CLIMB_FUN);
		conf[ITEM_CLIMBING].setText("Climbing", "Min speed when you on ground");
		
		conf[ITEM_MAXSPEED] = new ItemConfig(ITEM_MAXSPEED, 20, INIT_MAX_SPEED, 50, SHELL_FUN);
		conf[ITEM_MAXSPEED].setText("Max Speed", "The max speed you can have");
		conf[ITEM_MAXSPEED].setCoinType(1);
		
		conf[ITEM_BELT] = new ItemConfig(ITEM_BELT, 15, 200, 20, BELT_FUN);
		conf[ITEM_BELT].setText("Boost Power", "Max speed at once");
		
		return conf;
	}
	
	
	public static final float PERFECT_MIN_SPEED = 0.7f;
}
