/*
 * Holds one score as a double, with the game mode it was earned in and an optional player name.
 * The constants give the default mode, whether scores are shown as integers or floats, and the
 * sort directions.
 */
package com.melverio.api.scoreclient.model;

public class Score {

	public static final int TYPE_INTEGER = 0;
	public static final int TYPE_FLOAT = 1;
	public static final int ORDER_ASC = 0;
	public static final int ORDER_DESC = 1;
	public static final int DEFAULT_MODE = 0;

	private double _score;
	private int _mode;
	private String _userName;

	/**
	 * The mode falls back to DEFAULT_MODE, and the user name stays null until setUserName is
	 * called.
	 */
	public Score(double score) {
		_score = score;
		_mode = DEFAULT_MODE;
	}

	public Score(double score, int mode) {
		_score = score;
		_mode = mode;
	}

	public Score(double score, int mode, String userName) {
		_score = score;
		_mode = mode;
		_userName = userName;
	}

	/**
	 * 
	 * @param score
	 *            value to set
	 */
	public void setScoreValue(double score) {
		_score = score;
	}

	/**
	 * 
	 * @param mode
	 *            default is '0'
	 */
	public void setMode(int mode) {
		_mode = mode;
	}

	public void setUserName(String name) {
		_userName = name;
	}

	public double getScore() {
		return _score;
	}

	public int getMode() {
		return _mode;
	}

	public String getUserName() {
		return _userName;
	}

}
