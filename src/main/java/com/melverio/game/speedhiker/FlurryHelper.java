/*
 * Reports game events to Flurry analytics as named events that carry string-to-string parameter
 * maps. Each public log method builds a fresh map, fills it from its arguments, and sends it under
 * one of the event-name constants. Purchase costs go through logCost, which writes either a coin
 * or a shell amount. Every number is sent as text through Integer.toString. start opens a Flurry
 * session with logging turned off, and stop ends that session and also stops SoundAdapter.
 */
package com.melverio.game.speedhiker;

import android.content.Context;

import com.melverio.game.Cost;
import com.melverio.game.GameDatas;
import com.melverio.game.model.Record;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryHelper {
	public static final String DOWNLOAD = "download";
	public static final String URL = "url";
	public static final String CODE = "code";
	public static final String CHARGE = "charge";
	public static final String COINS = "coin";
	public static final String SHELL = "shell";
	public static final String CENTS = "cents";
	public static final String MAPID = "mapid";
	public static final String BASECOINS = "basecoins";
	public static final String TIMEBONUS = "timebonus";
	public static final String PERFECT = "perfect";
	public static final String GAMEOVER = "gameover";
	public static final String NAMELIST = "namelist";
	public static final String LEVEL_UP = "levelup";
	public static final String UNLOCK = "unlock";
	public static final String NINJA = "ninja";
	public static final String TIME = "time";
	public static final String USE_BOOST = "useboost";
	public static final String BOOST = "boost";
	public static final String BUY_BOOST = "buyboost";

	/**
	 * The parameter key is the item's name from GameDatas and the value is its new level, so each
	 * item's upgrades appear under their own key, with any cost added beside it.
	 */
	public static void logLevelUp(Cost cost, final int item, final int tolevel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(GameDatas.getItemName(item), Integer.toString(tolevel));
		logCost(params, cost);
		FlurryAgent.logEvent(LEVEL_UP, params);
	}
	
	public static void logUnLock(Cost cost, final int ninja) {
		Map<String, String> params = new HashMap<String, String>();
		logCost(params, cost);
		params.put(NINJA, GameDatas.getNinjarName(ninja));
		FlurryAgent.logEvent(UNLOCK, params);
	}
	
	public static void logBoostBought(Cost cost, final int count) {
		Map<String, String> params = new HashMap<String, String>();
		logCost(params, cost);
		params.put(BOOST, Integer.toString(count));
		FlurryAgent.logEvent(BUY_BOOST, params);
	}

	/**
	 * Adds at most one entry. Nothing is added when cost is null; otherwise the value goes under
	 * coin when isCoin is true, or under shell when it is false.
	 */
	private static void logCost( Map<String, String> params, Cost cost) {
		if(cost != null){
			if(cost.isCoin()){
				params.put(COINS, Integer.toString(cost.getValue()));
			}else{
				params.put(SHELL, Integer.toString(cost.getValue()));
			}
		}
	}
	
	public static void logBoostUse(final int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(BOOST, Integer.toString(count));
		FlurryAgent.logEvent(USE_BOOST, params);
		
	}

	/**
	 * Sends the full result of a run. record must not be null, since its getters and fields are
	 * read directly.
	 */
	public static void logGameOver(Record record, final int boosts) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TIME, Integer.toString(record.getTime()));
		params.put(MAPID, Integer.toString(record.getMapid()));
		params.put(NAMELIST, Integer.toString(record.getNamelist()));
		params.put(COINS, Integer.toString(record._coins));
		params.put(SHELL, Integer.toString(record._shells));
		// Base coins are what remains after both bonuses: coins 120, time bonus 30 and perfect
		// bonus 10 give 80.
		final int basecoins = record._coins - record._timebonus
				- record._perfectbonus;
		params.put(BASECOINS, Integer.toString(basecoins));
		params.put(TIMEBONUS, Integer.toString(record._timebonus));
		params.put(PERFECT, Integer.toString(record._perfectbonus));
		// USE_BOOST is used here as a parameter key for the boost count, besides being the name of
		// the boost-use event.
		params.put(USE_BOOST, Integer.toString(boosts));
		FlurryAgent.logEvent(GAMEOVER, params);
	}

	/**
	 * One charge event carries both the cost entry and the cents count.
	 */
	public static void logCharge(Cost cost, int cents) {
		Map<String, String> params = new HashMap<String, String>();
		logCost(params, cost);
		params.put(CENTS, Integer.toString(cents));
		FlurryAgent.logEvent(CHARGE, params);
	}

	public static void logDownloadError(String url, int code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(URL, url);
		params.put(CODE, Integer.toString(code));
		FlurryAgent.logEvent(DOWNLOAD, params);
	}

	public static void start(Context context) {
		// Flurry's own console logging is switched off before the session opens.
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
	}

	public static void stop(Context context) {
		FlurryAgent.onEndSession(context);
		// Ending the session also stops SoundAdapter through its static stopInstance.
		SoundAdapter.stopInstance();
	}
}
