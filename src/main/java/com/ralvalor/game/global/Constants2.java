package com.ralvalor.game.global;

/**
 * Every public field here must be a float. GlobalSession.scaleConstants reads each one with
 * getFloat and writes back a scaled value, so a field of another type would make updateScale
 * throw.
 */
public class Constants2 {
	// physical values

	public static float G = -0.0003f;
	public static float AccByTouch = -0.001f;
	public static float AirFriction = -0.0001f;

	public static float MINI_SLIDE_SPEED = 0.1f;
	public static float MAX_FLY_SPEED = 0.6f;
	public static float FLY_HEIGHT = 1;

	public static float AccDead = -0.01f;

	// screen related
	public static float INIT_OFFSETX = 180f;// background offsetX with respect
											// to screen
	public static float INIT_OFFSETY_DELTA = 5f;
	public static float MINI_GROUND_THICKNESS = 200;
	public static float GROUND_THICKNESS = 512f;// ground block's height
	public static float MAX_OFFSETY = 380f;// ninja offsetY = MAX_OFFSETY
											// unless the ground is more height
	public static float MIN_SCALE_OFFSETY = 300f;// ninja offsetY = MIN_SCALE_OFFSETY
													// if the ground is high
													// enough
	public static float SCALE_PARAM = 1520f;// used to determine if we should
											// scale the screen

	// pass related
	public static float PASS_OFFSETY = 200;
	public static float PASS_SPEEDX = 1.2f;
	public static float PASS_SPEEDY = 0.45f;
	public static float MAX_PASS_SPEEDY = 0.10f;
	public static float PASS_WIDTH = 720f;

	public static float BIRD_MAX_VIBRATIONY = 50f;// bird eating inifinie circle
													// animation related
	public static float BIRD_MAX_SPEEDX = 6f;
	public static float BIRD_MIN_SPEEDX = 3f;
	public static float BIRD_INITY_AMEND = 18f;
	public static float BIRD_MIN_VIBRATIONY = 14f;

	public static float NUMBER_WIDTH = 20;

	public static float PROP_JUDGE_WIDTH = 100f;
	public static float PROP_SKIP_HEIGHT = 50f;

	public static float PROP_SPEED = 0.4f;
	public static float COIN_DISTANCE = 50f;

	// 优美滑铲
	public static float PERFECT_SLIDE_INIT_SPEEDY = -0.5f;
	public static float PERFECT_SLIDE_MIN_DISTANCE = 50f;

	// 远山.offset
	public static float FAR_MOUNTAIN_OFFSETX = 120f;
	public static float FAR_MOUNTAIN_OFFSETY = 100f;

	// operation related
	public static float OVER_BTN_DISTANCE = 12;
	public static float RESUME_BTN_DISTANCE = 30;
	public static float PAUSE_BTN_MARGIN = 10;
	public static float RESUME_TEXT_HEIGHT = 42;
	public static float OVER_TEXT_HEIGHT = 42;

	public static float HARD_LANDING_EFFECT_SPEEDY = -0.8f;

	// new bornPoint
	public static float PERFECT_SLIDE_INITY = 400f;

	public static float MAP_X_INTERVAL = 4.5f;

	public static float ADORNMENT_OFFSET = 3f;

	// moon
	public static float MOON_CENTER_X = 152.5f;
	public static float MOON_CENTER_Y = 101.5f;

	public static float MOON_LIGHT_THRESHOLD = 5f;

	public static float PASS_TIP_NUM_DELTAY = 4f;
	
	/**
	 * Restores every field to its unscaled value so that updateScale can scale from the originals.
	 * A field left out of this method would be scaled again on each updateScale call, compounding
	 * its value.
	 */
	public static  void init(){
		// Physics values are scaled by genGameLength like every other field here, not only the
		// screen lengths.
		G = -0.0003f;
		AccByTouch = -0.001f;
		AirFriction = -0.0001f;

		MINI_SLIDE_SPEED = 0.1f;
		MAX_FLY_SPEED = 0.6f;
		FLY_HEIGHT = 1;

		AccDead = -0.01f;

		// screen related
		INIT_OFFSETX = 180f;// background offsetX with respect
												// to screen
		INIT_OFFSETY_DELTA = 5f;
		MINI_GROUND_THICKNESS = 200;
		GROUND_THICKNESS = 512f;// ground block's height
		MAX_OFFSETY = 380f;// ninja offsetY = MAX_OFFSETY
												// unless the ground is more height
		MIN_SCALE_OFFSETY = 300f;// ninja offsetY = MIN_SCALE_OFFSETY
														// if the ground is high
														// enough
		SCALE_PARAM = 1520f;// used to determine if we should
												// scale the screen

		// pass related
		PASS_OFFSETY = 200;
		PASS_SPEEDX = 1.2f;
		PASS_SPEEDY = 0.45f;
		MAX_PASS_SPEEDY = 0.10f;
		PASS_WIDTH = 720f;

		BIRD_MAX_VIBRATIONY = 50f;// bird eating inifinie circle
														// animation related
		BIRD_MAX_SPEEDX = 6f;
		BIRD_MIN_SPEEDX = 3f;
		BIRD_INITY_AMEND = 18f;
		BIRD_MIN_VIBRATIONY = 14f;

		NUMBER_WIDTH = 20;

		PROP_JUDGE_WIDTH = 100f;
		PROP_SKIP_HEIGHT = 50f;

		PROP_SPEED = 0.4f;
		COIN_DISTANCE = 50f;

		// 优美滑铲
		PERFECT_SLIDE_INIT_SPEEDY = -0.5f;
		PERFECT_SLIDE_MIN_DISTANCE = 50f;

		// 远山.offset
		FAR_MOUNTAIN_OFFSETX = 120f;
		FAR_MOUNTAIN_OFFSETY = 100f;

		// operation related
		OVER_BTN_DISTANCE = 12;
		RESUME_BTN_DISTANCE = 30;
		PAUSE_BTN_MARGIN = 10;
		RESUME_TEXT_HEIGHT = 42;
		OVER_TEXT_HEIGHT = 42;

		HARD_LANDING_EFFECT_SPEEDY = -0.8f;

		// new bornPoint
		PERFECT_SLIDE_INITY = 400f;

		MAP_X_INTERVAL = 4.5f;

		ADORNMENT_OFFSET = 3f;

		// moon
		MOON_CENTER_X = 152.5f;
		MOON_CENTER_Y = 101.5f;

		MOON_LIGHT_THRESHOLD = 5f;

		PASS_TIP_NUM_DELTAY = 4f;
	}

}
