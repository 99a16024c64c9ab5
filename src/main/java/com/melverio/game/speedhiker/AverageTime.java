/*
 * Keeps a running average of times, floored at MIN_TIME. The average can be restored from a
 * decimal string and is returned the same way.
 */
package com.melverio.game.speedhiker;

public class AverageTime {
	
	/**
	 * Works out to 45000.
	 */
	public static final int MIN_TIME = (int)(1000 * (15.0F * 3));
    
	public static final int BAD_TIME = 130000;
	
    public static final int DEF_TIME = 110000;
	
	private int time = DEF_TIME;
	
	public AverageTime(){
		
	}
	
	public void init(String datas) {
		if (datas != null && datas.length() != 0) {
			try {
				int t = Integer.parseInt(datas);
				time = t > MIN_TIME ? t : MIN_TIME;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public String getAverageStr() {
		return Integer.toString(time);
	}
	
	public int getAverage() {
		return time;
	}

	public void update(int t) {
		if(t <= BAD_TIME){
			if(t <= time + 30000){
				final float param = 0.5F;
				// Halfway blend, for example time 110000 and t 90000 give 100000. Times above
				// BAD_TIME, or more than 30000 over the average, never reach this line.
				int merge = (int)(time * param + t * (1F - param));
				time = merge > MIN_TIME ? merge : MIN_TIME;
			}
		}
	}
}
