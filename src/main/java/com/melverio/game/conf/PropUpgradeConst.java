/*
 * Upgrade ids 0 to 3 index the config array, whose length is ITEM_MAX; ITEM_NAMES follows the same
 * ids.
 */
package com.melverio.game.conf;

public interface PropUpgradeConst {
	public int ITEM_ACC = 0;
	public int ITEM_CLIMBING = 1;
	public int ITEM_MAXSPEED = 2;
	public int ITEM_BELT = 3;
	public int ITEM_MAX = 4;
	public String[] ITEM_NAMES = new String[]{"acc", "clibing", "maxspeed", "belt", "boost"};
	public String ITEM_NULL = "NULL";
}
