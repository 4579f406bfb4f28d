package com.melverio.api.scoreclient.ui;

import android.content.Context;

/**
 * Holds the one ScoreClientManager; init must run (e.g. in Application.onCreate) before get.
 */
public class ScoreClientManagerSingleton {

	private static ScoreClientManager _instance;

	/**
	 * Every call replaces the held manager with a new one. Before the first call, get returns
	 * null.
	 */
	public static ScoreClientManager init(Context context) {
		_instance = new StandardScoreClientManager(context);
		return _instance;
	}

	public static ScoreClientManager get() {
		return _instance;
	}
}
