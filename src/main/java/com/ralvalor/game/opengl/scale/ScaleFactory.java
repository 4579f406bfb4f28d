package com.ralvalor.game.opengl.scale;

import android.app.Activity;
import android.view.Display;

import com.ralvalor.game.layout.Screen;

public class ScaleFactory {
	public static final CoordinateMapper COORD_MAPPER = new CoordinateMapper();

	/**
	 * Takes the screen bounds from the activity's display, before anything scales.
	 */
	public static void init(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		// setBounds orders the pair itself, so the orientation at the time of this call does not
		// matter.
		Screen.CURRENT_SCREEN.setBounds(display.getWidth(), display.getHeight());
	}
}
