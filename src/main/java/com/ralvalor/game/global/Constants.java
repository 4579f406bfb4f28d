/*
 * Holds fixed game settings as static fields: the 800x480 design screen size, debug and landscape
 * flags, durations, tip fade times and slope index values.
 */
package com.ralvalor.game.global;

public class Constants {

	public static final int DESIGNED_SCREEN_WIDTH = 800;
	public static final int DESIGNED_SCREEN_HEIGHT = 480;

	public static final boolean DEBUG = false;
	public static final boolean GAME_LANDSCAPE = true;

	public static final float MAX_FLY_HEIGHT_MULTIPLE = 3;
	/**
	 * Durations are written as seconds times 1000, so INIT_TIME is 60000 and MOON_EAT_TIME is
	 * 50000.
	 */
	public final static long INIT_TIME = 60 * 1000;
	public final static long MOON_EAT_TIME = 50 * 1000;
	public final static long AWARD_TIME_STEP = 500;
	public static final long PASS_AWARD_TIME = 20 * 1000;
	public static final long DARK_TIME = 20 * 1000;

	public final static int FAR_MOUNTAIN_SCALE = 3;
	/**
	 * Unlike the other fields this one is not final, so any code can change it at run time.
	 */
	public static boolean CLIP_EXTRA_AREA = false;

	public static final long PASS_TIP_FADE_IN_TIME = 600;
	public static final long PERFECT_SLIDE_TIP_FADE_IN_TIME = 400;

	public static final long PASS_TIP_FADE_OUT_TIME = 1200;
	public static final long PERFECT_SLIDE_TIP_FADE_OUT_TIME = 800;

	public static final int PASS_SLOPE_ENTRANCE_INDEX = 1062;
	public static final int PASS_SLOPE_EXIT_INDEX = 90;
	public static final int PASS_SLOPE_LOWEST_INDEX = 360;

}
