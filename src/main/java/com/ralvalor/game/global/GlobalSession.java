/*
 * Sets up process-wide state once. The first successful init checks that the display size is
 * supported, and if not shows a toast, finishes the activity and returns false. Otherwise it
 * scales the Constants2 values, keeps the asset manager and loads the sound and help flags from
 * private preferences. Later init calls return true without repeating any of this. The setters
 * write to those same preferences, so they need init to have succeeded first, or _preferences is
 * still null.
 */
package com.ralvalor.game.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.ralvalor.game.layout.Screen;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.sprite.NinjaDrawInfo;

import java.lang.reflect.Field;

public class GlobalSession {
	private static AssetManager _assetMgr = null;
	
	private static SharedPreferences _preferences = null;
	private static final String CONFIG_FILE_NAME = "config";
	private static final String CONFIG_SOUND_KEY = "sound";
	private static final String CONFIG_SHOW_HELP_KEY = "help";

	private static boolean _sound = true;
	private static boolean _help = true;

	/**
	 * Set only after every step has succeeded, so an unsupported display leaves it false and the
	 * check runs again on the next call.
	 */
	private static boolean _initedflag = false;
	
	public static synchronized boolean init(final Activity activity) {
		
		if (!_initedflag) {
			final Display display = activity.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			if (!Screen.isSupported(width, height)) {
				Toast.makeText(activity.getApplicationContext(), "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
				activity.finish();
				return false;
			}

			ScaleFactory.init(activity);
			
			updateScale();

			_assetMgr = activity.getAssets();

			// Sound and help both default to true when no value is stored.
			_preferences = activity.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			_sound = _preferences.getBoolean(CONFIG_SOUND_KEY, true);
			_help = _preferences.getBoolean(CONFIG_SHOW_HELP_KEY, true);

			_initedflag = true;
		}

		return true;
	}
	
	public static void updateScale()
	{
		Constants2.init();//must be before first, because scaleConstants is based on this as origin value;
		scaleConstants();
		
	}

	private static void scaleConstants() {
		try {

			// getFields returns only public fields, and every field of Constants2 is a public
			// static float, so each one is read and replaced by its game length.
			Field[] fields = Constants2.class.getFields();

			for (Field f : fields) {

				float v = f.getFloat(null);

				f.set(null, ScaleFactory.COORD_MAPPER.genGameLength(v));
			}
			NinjaDrawInfo.genGameLen();

		} catch (Exception e) {
			// Reflection failures are rethrown unchecked, so init fails at once instead of
			// continuing.
			throw new RuntimeException(e);
		}
	}

	public static AssetManager getAssetMgr() {
		return _assetMgr;
	}

	public static void setSound(boolean sound) {
		_sound = sound;
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(CONFIG_SOUND_KEY, _sound);
		editor.commit();
	}

	public static boolean getSound() {
		return _sound;
	}
	
	public static void setHelp(boolean help) {
		// Writes preferences only when the value changes, while setSound commits on every call.
		if (_help != help)
		{
			_help = help;
			SharedPreferences.Editor editor = _preferences.edit();
			editor.putBoolean(CONFIG_SHOW_HELP_KEY, _help);
			editor.commit();			
		}
	}

	public static boolean getHelp() {
		return _help;
	}
}
