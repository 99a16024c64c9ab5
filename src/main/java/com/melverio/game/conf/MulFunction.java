/*
 * Quadratic cost, param * (level + 1)^2 + cons; param 10, cons 5 and level 2 give 95.
 */
package com.melverio.game.conf;

public class MulFunction implements ICostCalc {

	private int param;
	private int cons;

	public MulFunction(int param, int cons) {
		this.param = param;
		this.cons = cons;
	}

	@Override
	public int getCost(int level) {
		return param * (level + 1) * (level + 1) + cons;
	}

}
