/*
 * Maps an upgrade level to a price that is passed on to Cost.createCost.
 */
package com.melverio.game.conf;

public interface ICostCalc {
	public int getCost(int level);
}
