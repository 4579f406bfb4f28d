package com.ralvalor.game.layout;

/**
 * Bounds of the current screen, kept as an upright screen: the shorter side is the width and the
 * longer side the height, so they match the texture sets' names (e.g. 480x800).
 */
public class Screen {
	/**
	 * This is 0 by 0 until setBounds runs.
	 */
	public static final Screen CURRENT_SCREEN = new Screen();

	private int _width;
	private int _height;

	/**
	 * The order of the arguments does not matter: (800, 480) and (480, 800) both give width 480
	 * and height 800.
	 */
	public void setBounds(int w, int h) {
		_width = Math.min(w, h);
		_height = Math.max(w, h);
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	/**
	 * The smallest texture set handled is 320 wide, so a shorter side under 320 or a longer side
	 * under 480 is not supported.
	 */
	public static boolean isSupported(int w, int h) {
		return Math.min(w, h) >= 320 && Math.max(w, h) >= 480;
	}
}
