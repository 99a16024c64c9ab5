/*
 * Looks up cost in a table; levels below 0 take the first entry and levels past the end take the
 * last.
 */
package com.melverio.game.conf;

public class FixCost implements ICostCalc {
	
	private int[] costs;

	public FixCost(int[] costs) {
		this.costs = costs;	
	}

	@Override
	public int getCost(int level) {
		if(level < 0){
			return costs[0];
		}
		if(level >= costs.length){
			return costs[costs.length -1];
		}
		return costs[level];
	}

}
