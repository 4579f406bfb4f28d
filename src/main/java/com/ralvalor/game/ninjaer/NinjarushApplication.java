/*
 * Configures the score client once at application start with a single Classic mode, a 50-entry
 * local score list and a two-color theme.
 */
package com.ralvalor.game.ninjaer;

import android.app.Application;
import android.graphics.Color;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.Theme;

public class NinjarushApplication extends Application {
	static final String[] _modeTitles = { "Classic", };
	@Override
	public void onCreate() {
		super.onCreate();

		 // The setters below are called on the manager that init returns.
		 ScoreClientManager manager = ScoreClientManagerSingleton.init(this);
		 manager.setModes(_modeTitles);
		 manager.setLocalScoreListSize(50);
		
		 manager.setTheme(new Theme(
		 Color.argb(255, 0x37, 0xad, 0xda),
		 Color.argb(255, 0x57, 0x4c, 0xc1)));
	}
}
