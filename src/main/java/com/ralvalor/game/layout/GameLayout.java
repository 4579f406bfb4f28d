package com.ralvalor.game.layout;

import android.app.Activity;
import android.view.View;

import com.ralvalor.game.ninjaer.R;

/**
 * Builds the game screen: the GL holder, the pause button, the pause and game-over overlays, the
 * help overlay and the ad area.
 */
public class GameLayout {
	private Activity _activity;

	public GameLayout(Activity activity) {
		_activity = activity;
	}

	public View gen() {
		// With a null parent, the layout_* attributes of the root are not applied until the caller
		// adds the view to a parent.
		return _activity.getLayoutInflater().inflate(R.layout.main, null);
	}
}
