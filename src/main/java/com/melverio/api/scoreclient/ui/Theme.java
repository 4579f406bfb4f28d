/*
 * Holds two colour ints, background and edge, set once in the constructor and only read back; the
 * test compares the background with the high-score layout's.
 */
package com.melverio.api.scoreclient.ui;

/**
 * Colors of the high-score and achievement screens.
 */
public class Theme {

	private int _backgroundColor;
	private int _edgeColor;

	public Theme(int backgroundColor, int edgeColor) {
		_backgroundColor = backgroundColor;
		_edgeColor = edgeColor;
	}

	public int getBackgroundColor() {
		return _backgroundColor;
	}

	public int getEdgeColor() {
		return _edgeColor;
	}
}
