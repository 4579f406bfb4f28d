package com.melverio.api.scoreclient.provider;

import android.net.Uri;

/**
 * Contract of the score content provider. AUTHORITY is only known at run time, so the content
 * URI is assigned whenever the provider's URI matcher is (re)initialised.
 */
public class ScoreClient {

	/**
	 * This stays null until the manager sets it or the provider's onCreate derives it from the
	 * package name.
	 */
	public static String AUTHORITY;

	public static class Score {

		/**
		 * content://AUTHORITY/score; set by ScoreClientProvider.initUriMatcher().
		 */
		public static Uri CONTENT_URI;
	}
}
