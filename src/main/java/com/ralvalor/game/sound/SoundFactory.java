package com.ralvalor.game.sound;

import android.content.Context;

public class SoundFactory {
	private static SoundManager _instance;

	/**
	 * Every screen shares one manager; the sounds are loaded by the first call.
	 */
	public static synchronized SoundManager getInstance(Context context, SoundType[] sounds) {
		// Later calls return the first manager and ignore their context and sounds.
		if (_instance == null) {
			_instance = new SoundManager(context, sounds);
		}
		return _instance;
	}
}
