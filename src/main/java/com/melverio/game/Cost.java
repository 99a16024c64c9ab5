/*
 * Price value object with a type, 0 for coins and 1 for shells, and an amount that stays mutable
 * through setValue.
 */
package com.melverio.game;

public class Cost {
	private int type; //0:金币
	private int value;

	private Cost(int type, int value) {
		this.type = type;
		this.value = value;
	}
	public static Cost createCost(int type, int value) {
		// Any type other than 0 becomes shells; for example, createCost(5, 10) gives type 1.
		if (type == 0)
			return new Cost(0, value);
		else
			return new Cost(1, value);
	}
	public static Cost createCoins(int value) {
		return new Cost(0, value);
	}
	public static Cost createShells(int value) {
		return new Cost(1, value);
	}
	public int getType() {
		return type;
	}
	public void setValue(int v) {
		value = v;
	}
	public int getValue() {
		return value;
	}
	public String toString() {
		return type == 0 ? "cost {coins:" + value + "}" : "cost {shells:" + value + "}";
	}
	
	/**
	 * True only for boost type 0.
	 */
	public static boolean isCoin(int boostType) {
		return boostType == 0;
	}
	
	public boolean isCoin() {
		return type == 0;
	}
}
