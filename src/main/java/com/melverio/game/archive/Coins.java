/*
 * Holds two balances, coins and shells, each in its own CoinsValue with its own lock. Cost objects
 * change them, and the cost's type selects which balance. Successful changes call the inherited
 * resign(), and both balances are stored in JSON under "coins" and "shells".
 */
package com.melverio.game.archive;

import com.melverio.game.Cost;
import com.melverio.game.listeners.DataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class Coins extends DataSource implements IJson {

	public static final int COST_COINS = 0;
	public static final int COST_SHELL = 1;

	private CoinsValue _coins = new CoinsValue();
	private CoinsValue _shells = new CoinsValue();

	/**
	 * A null cost or a non-positive value is free and returns true, while an unknown type returns
	 * false. With 50 coins, spending 30 leaves 20 and returns true; spending 60 changes nothing
	 * and returns false.
	 */
	public boolean spend(Cost cost) {
		boolean success = true;
		if (cost != null) {
			int v = cost.getValue();
			if(v > 0) {
				success = false;
				switch (cost.getType()) {
				case COST_COINS:
					synchronized (_coins) {
						// The check and the decrease share one lock, so two concurrent spends
						// cannot both pass the same check.
						if(_coins.hasEnough(v)) {
							_coins.decrease(v);
							success = true;
						}
					}
					break;
					
				case COST_SHELL:
					synchronized (_shells) {
						if(_shells.hasEnough(v)) {
							_shells.decrease(v);
							success = true;
						}
					}
					break;			
				}
				if (success)
					resign();
			}
		}
		
		return success;
	}

	/**
	 * Null, non-positive and unknown-type costs follow the same rules as spend; a positive
	 * increase always succeeds.
	 */
	public boolean charge(Cost cost) {
		boolean success = true;
		if (cost != null) {
			int v = cost.getValue();
			if(v > 0) {
				success = false;
				switch (cost.getType()) {
				case COST_COINS:
					synchronized (_coins) {
						success = _coins.increase(v);
					}
					break;
					
				case COST_SHELL:
					synchronized (_shells) {
						success = _shells.increase(v);
					}
					break;			
				}
				
				if (success)
					resign();
			}
		}
		return success;
	}
	
	public String getCoinsStr() {
		return Integer.toString(_coins.getValue());
	}
	
	public String getShellStr() {
		return Integer.toString(_shells.getValue());
	}
	
	public int getCoins() {
		return _coins.getValue();
	}

	public int getShells() {
		return _shells.getValue();
	}

	public Coins() {
		super(COST_COINS);
	}

	@Override
	public void load(JSONObject obj) {
		_coins.initValue(obj.optInt("coins", 0));
		_shells.initValue(obj.optInt("shells", 0));
	}

	@Override
	public void save(JSONObject obj) throws JSONException {
		obj.put("coins", _coins.getValue());
		obj.put("shells", _shells.getValue());
	}

	/**
	 * Non-positive amounts are skipped, yet resign() runs even if neither balance changed.
	 */
	public void bonus(int coins, int shells) {
		if(coins > 0) {
			synchronized (_coins) {
				_coins.increase(coins);
			}
		}
		if(shells > 0) {
			synchronized (_shells) {
				_shells.increase(shells);
			}
		}
		resign();
	}
}
