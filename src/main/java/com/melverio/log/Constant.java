/*
 * Shared constants for trade confirmation and logging: the server function name, both endpoints,
 * preference keys and the base retry delay.
 */
package com.melverio.log;

public class Constant {

	public static final String FUN_CONFIRM_TRADE = "recordTradeInfo";
	
	public static final String MELVERIO_LOG_URL = "http://log.example/log/log.php";
	public static final String MELVERIO_SERVER_URL = "http://billing.example/billing/main/Command.php";
	
	public static final String RAND_IMEI_KEY = "RanIMEI";
	
	public static final String GLGPAY_KEY = "GLGPAY_";
	
	public static final String ORDERINFOS_KEY = GLGPAY_KEY + "ORDER_INFOS";
	
	/**
	 * In milliseconds; the worker sleeps twice this after its first failed pass.
	 */
	public static final int LOOP_TIME = 1000;
}
