package com.ralvalor.game.opengl.scale;

import com.ralvalor.game.global.Constants;
import com.ralvalor.game.layout.Screen;

/**
 * Turns lengths of the designed 800x480 landscape screen into pixels of the current screen. The
 * current screen is read on every call, so a later setBounds takes effect at once.
 */
public class CoordinateMapper {

	public int getScreenFullWidth() {
		Screen screen = Screen.CURRENT_SCREEN;
		// In landscape the longer side, kept as the Screen height, is the game's width.
		return Constants.GAME_LANDSCAPE ? screen.getHeight() : screen.getWidth();
	}

	public int getScreenFullHeight() {
		Screen screen = Screen.CURRENT_SCREEN;
		return Constants.GAME_LANDSCAPE ? screen.getWidth() : screen.getHeight();
	}

	public float getScaleX() {
		// The cast makes the division floating point. If the designed width is 800 and the full
		// width 1280, the scale is 1.6.
		return (float) getScreenFullWidth() / Constants.DESIGNED_SCREEN_WIDTH;
	}

	public float getScaleY() {
		return (float) getScreenFullHeight() / Constants.DESIGNED_SCREEN_HEIGHT;
	}

	/**
	 * One uniform scale, the smaller of the two, so designed shapes keep their ratio.
	 */
	public float getScale() {
		return Math.min(getScaleX(), getScaleY());
	}

	/**
	 * With scales 1.6 and 1.5, a length of 100 becomes 150.
	 */
	public float genGameLength(float length) {
		return length * getScale();
	}
}
