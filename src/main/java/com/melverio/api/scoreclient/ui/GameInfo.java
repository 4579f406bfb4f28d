package com.melverio.api.scoreclient.ui;

/**
 * Game title and icon shown in the screens' header; the icon is an asset file name.
 */
public class GameInfo {

	private String _gameTitle;
	private String _gameIconFileName;

	/**
	 * Both values are kept exactly as given, including null.
	 */
	public GameInfo(String gameTitle, String gameIconFileName) {
		_gameTitle = gameTitle;
		_gameIconFileName = gameIconFileName;
	}

	public String getGameTitle() {
		return _gameTitle;
	}

	public String getGameIconFileName() {
		return _gameIconFileName;
	}
}
