/*
 * Builds a Map from one packed int: bits 24 to 31 pick the guise folder, bits 16 to 23 pick an
 * ordering, and the set bits among 0 to 15 give island ids. randomMap decodes one of the listed
 * ids.
 */
package com.melverio.game.model;

import com.melverio.game.utils.RandomUtil;

public class MapFactory {
	public static final int SLOPE_LEN = 1180;
	public static final int ISLANDS_LEN = 5689;
	private static final float[] GROUND_LENGTH = {
		6997.5f, 17788.5f, 17482.5f, 17487.0f, 17487.0f, 17487.0f, 17482.5f, 17482.5f, 17491.5f, 17496.0f, 17491.5f
	};
	
	public static final int[] MAP_IDS = {19, 21, 289, 97, 196684, 152, 131337, 328258, 262816, 328452};
	
	private static final int[][] MAP_ORDERS = new int[][]{
		new int[]{0, 1, 2},
		new int[]{0, 2, 1},
		new int[]{1, 2, 0},
		new int[]{1, 0, 2},
		new int[]{2, 0, 1},
		new int[]{2, 1, 0},
	};
		
	public static Map randomMap(){
		int mapi = MAP_IDS[RandomUtil.nextInt(MAP_IDS.length)];
		return decodeMap(mapi);
	}
		
	public static Map decodeMap(int mapi){
		int guise = decodeGuise(mapi);
		// Example: 0x01020007 gives guise 1 and ids 0, 1, 2; order 2 turns these into 1, 2, 0, and
		// the fourth slot is set to -1 for the last island.
		int[] idarr = new int[4];
		decodeBit(mapi, idarr);
		int order = decodeMapOrder(mapi);
		order(idarr, order);
		idarr[idarr.length - 1] = -1;
		return new Map(mapi, "guise_" + guise + "/", GROUND_LENGTH, idarr);
	}

	public static int decodeGuise(int mapi) {
		return ((~0x00ffffff) & mapi) >>> 24;
	}

	public static int decodeMapOrder(int mapi) {
		return (0x00ff0000 & mapi) >> 16;
	}
	
	/**
	 * order must be 0 to 5, the rows of MAP_ORDERS, and only the first three slots are rearranged.
	 */
	public static void order(int[] idarr, int order) {
		int[] temps = new int[idarr.length];
		System.arraycopy(idarr, 0, temps, 0, idarr.length);
		int[] seq = MAP_ORDERS[order];
		for(int i = 0; i < seq.length; i++){
			idarr[i] = temps[seq[i]];
		}
	}

	public static int decodeBit(int mapi, int[] idarr) {
		int mindex = 0;
		// Ids are collected low bit first, and at most idarr.length of them are kept; unused slots
		// stay 0. The return value counts the ids kept.
		for(int i = 0; i < 16; i++){
			if((((1 << i)) & mapi) > 0){
				if(mindex < idarr.length){
					idarr[mindex] = i;
					mindex++;
				}
			}
		}
		return mindex;
	}
}
