package com.melverio.api.scoreclient.model;

/**
 * Immutable except for status, seq and description; status is expected to be STATUS_ACHIEVED or
 * STATUS_UNACHIEVED, but setters do not enforce it.
 */
public class Achievement {

	public static final int STATUS_ACHIEVED = 1;
	public static final int STATUS_UNACHIEVED = 0;

	private Integer _id;
	private String _title;
	private String _description;
	private String _achievedIconPath;
	private String _unachievedIconPath;
	private int _status;
	private int _seq;

	/**
	 * 
	 * @param id A unique ID of this achievement
	 */
	public Achievement(Integer id, String title, String description,
			String achievedIconPath, String unachievedIconPath) {
		_id = id;
		_title = title;
		_description = description;
		_achievedIconPath = achievedIconPath;
		_unachievedIconPath = unachievedIconPath;
		// New achievements always start locked; use the status constructor to restore a saved
		// state.
		_status = STATUS_UNACHIEVED;
		// Auto-unboxing the Integer id: a null id throws NullPointerException here, so the default
		// list order is the id itself.
		_seq = _id;
	}

	/**
	 * 
	 * @param id
	 *            A unique ID of this achievement
	 */
	public Achievement(Integer id, String title, String description,
			String achievedIconPath, String unachievedIconPath, int status) {
		_id = id;
		_title = title;
		_description = description;
		_achievedIconPath = achievedIconPath;
		_unachievedIconPath = unachievedIconPath;
		_status = status;
		// Same default as above: without an explicit seq, the list position follows the id.
		_seq = _id;
	}
	
	public Achievement(Integer id, String title, String description,
			String achievedIconPath, String unachievedIconPath, int status, int seq) {
		_id = id;
		_title = title;
		_description = description;
		_achievedIconPath = achievedIconPath;
		_unachievedIconPath = unachievedIconPath;
		_status = status;
		_seq = seq;
	}
	/**
	 * 
	 * @param status
	 *            STATUS_ACHIEVED or STATUS_UNACHIEVED
	 */
	public void setStatus(int status) {
		// Any value other than STATUS_ACHIEVED is rendered as unachieved by the list screen.
		_status = status;
	}
	
	/**
	 * 
	 * @return returns one of the following:<br/>
	 *         0 - STATUS_UNACHIEVED<br/>
	 *         1 - STATUS_ACHIEVED
	 */
	public int getStatus() {
		return _status;
	}
	
	/**
	 * 
	 * @param seq
	 *            order in list of achievements (default order by '_id')
	 */
	public void setSeq(int seq) {
		_seq = seq;
	}
	
	/**
	 * 
	 * @return order in list of achievements (default order by '_id')
	 */
	public int getSeq() {
		return _seq;
	}

	public String getTitle() {
		return _title;
	}

	public String getDescription() {
		return _description;
	}

	public String getAchievedIconPath() {
		return _achievedIconPath;
	}

	public String getUnachievedIconPath() {
		return _unachievedIconPath;
	}

	public Integer getId() {
		return _id;
	}

	public void setDescription(String description) {
		_description = description;
	}
}
