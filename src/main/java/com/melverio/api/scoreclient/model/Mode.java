package com.melverio.api.scoreclient.model;

/**
 * A game mode: its id is the mode_id scores are stored under, its title labels the high-score tab.
 */
public class Mode {

	private int _id;
	private String _title;

	/**
	 * Both values are fixed here; Mode has no setters.
	 */
	public Mode(int id, String title) {
		_id = id;
		_title = title;
	}

	public int getId() {
		return _id;
	}

	public String getTitle() {
		return _title;
	}
}
