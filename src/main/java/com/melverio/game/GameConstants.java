/*
 * Tuning constants for track positions, slope motion, boosts, the background colour and the player
 * limit. The primitive and String constants are compile-time constants, which Java inlines into
 * the classes that read them, so changing one means rebuilding those classes. BOOST_RADIUS is the
 * one exception: it comes from a method call run when the class loads, so it is read at run time.
 */
package com.melverio.game;

import com.melverio.game.utils.MathUtil;

public class GameConstants {
	
	public static final int APK_VERSION = 4;
	
	public final static int LOG_VERSION = 0;

	
	public final static float BALANCE_X = 240f;
	
	/**
	 * 宇航员进场开始X坐标
	 */
	public final static float INIT_X = 468.75f;
	
	/**
	 * 宇航员部件间的距离
	 */
	public final static float DISPOSITION_DIS = 450f;
	
	/**
	 * 终点线坐标
	 */
	public final static float END_LINE = 2200f;	
	
	/**
	 * 追逐跌落区域的前半段距离
	 */
	public final static float DISTANCE_AFTER_SLOPE = 680.0f;
	
	/**
	 * 上扬飞行的速度
	 */
	public final static float SLOPE_FLY_SPEED = 500f;
	
	/**
	 * 滑翔速度
	 */
	public final static float SLOPE_ONGROUND_SPEED = 1500f;
	
	/**
	 * 斜坡开始的点
	 */
	public final static float SLOPE_ACTIVE_WIDTH = 4630.0f;
	
	/**
	 * 整个斜坡的长度
	 */
	public final static float SLOPE_WIDTH = 5310.0f;
	
	/**
	 * 斜坡末端的开始范围;
	 */
	public final static float SLOPE_DOWN_WIDTH = 2800.0f;
	
	public static final String DEFAULT_USERNAME = "NONAME";
	
	/**
	 * 弹球曲线底值
	 */
	public static final float LAST_ISLAND_HEIGHT = 102.8f;
	
	/**
	 * 弹球滑行底值
	 */
	public static final float SLOPE_BOTTOM = -1165.0f;
	
	
	/**
	 * 弹球跌落时，视野停顿监测阀值
	 */
	public static final float LAST_ISLAND_STOP_TIME = 1.5f;
	
	/**
	 * 弹球跌落过程左上边线
	 */
	public static final float SLOPE_LEAVE_Y = 352.20972f;
	
	/**
	 * 环境像素填充颜色
	 */
	public static final int HEAD_BG_COLOR = 0xFF223373;
	
	/**
	 * 连续可加速次数
	 */
	public static final int PERFECT_COUNT = 3;
	
	/**
	 * 加速CD时间(ms)
	 */
	public final static int BOOST_CD = 5000;
	/**
	 * 加速速度
	 */
	public final static int BOOST_SPEED = 1200;
	/**
	 * 加速角度
	 */
	public final static float BOOST_RADIUS = MathUtil.toRadians( 45f );
	/**
	 * 弹跳可服务端上报版本号
	 */
	public final static int REPORT_VERSION_1_0 = 0;
	
	/**
	 * 中点的补给范围
	 */
	public final static float ANIMA_ARRIVE_Y = 1000;
	/**
	 * 大门到达时的速度
	 */
	public final static float ANIMA_ARRIVE_SPEEDX = 1000;
	/**
	 * 管子补给的范围(水平方向)
	 */
	public final static float ANIMA_RANGE = 2500;
	/**
	 * 管子补给的范围(下半部)
	 */
	public final static float ANIMA_RANGE_BOTTOM = 240;
	/**
	 * 动画片段时长
	 */
	public final static float ANIMA_TIME = 2f;
	/**
	 * 最多支持参与斗轮的玩家
	 */
	public final static int MAX_PLAYERS = 4;
}
