/*
 * Keeps achievements in one SQLite table of its own, holding title, description, two icon paths
 * and an integer status. Each method gets the helper's database and runs a single statement, so no
 * state lives in the controller beyond the helper. Ids are either assigned by SQLite or chosen by
 * the caller, and an unlock is a status change compared against Achievement.STATUS_ACHIEVED.
 * Readers close their cursors in finally blocks.
 */
package com.melverio.api.scoreclient.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melverio.api.scoreclient.model.Achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps achievements in their own database, "scoreclient_achievements.db", so they never touch
 * the score database the manager checksums.
 */
public class AchievementsController {

	private static final String DATABASE_NAME = "scoreclient_achievements.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_ACHIEVEMENT = "achievement";

	private final DatabaseHelper _dbHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid itself: a
			// caller's id is stored as given, and auto ids are usually one more than the largest
			// in the table.
			db.execSQL("CREATE TABLE " + TABLE_ACHIEVEMENT + " ("
					+ "_id INTEGER PRIMARY KEY, "
					+ "title TEXT, "
					+ "description TEXT, "
					+ "achieved_icon_path TEXT, "
					+ "unachieved_icon_path TEXT, "
					+ "status INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Creating the helper does not open the file; that waits for the first get*Database call.
	 */
	public AchievementsController(Context context) {
		_dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Adds a locked achievement with an auto-assigned id.
	 * 
	 * @return the new id
	 */
	public int addAchievement(String title, String description, String achievedIconPath,
			String unachievedIconPath) {
		ContentValues values = toValues(title, description, achievedIconPath, unachievedIconPath,
				Achievement.STATUS_UNACHIEVED);
		// insert returns -1 when the row can't be added, and that -1 comes back as the id.
		return (int) _dbHelper.getWritableDatabase().insert(TABLE_ACHIEVEMENT, null, values);
	}

	/**
	 * Adds an achievement with the given id, replacing any achievement that already has it.
	 * 
	 * @param status
	 *            Achievement.STATUS_ACHIEVED or Achievement.STATUS_UNACHIEVED
	 * @return the id
	 */
	public int addAchievement(int id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int status) {
		ContentValues values = toValues(title, description, achievedIconPath, unachievedIconPath,
				status);
		values.put("_id", id);
		// replace runs INSERT OR REPLACE: a row already holding this _id is deleted and the new
		// one inserted, so all its columns come from these values; the given id is returned
		// whether or not the write succeeded.
		_dbHelper.getWritableDatabase().replace(TABLE_ACHIEVEMENT, null, values);
		return id;
	}

	private static ContentValues toValues(String title, String description,
			String achievedIconPath, String unachievedIconPath, int status) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("description", description);
		values.put("achieved_icon_path", achievedIconPath);
		values.put("unachieved_icon_path", unachievedIconPath);
		values.put("status", status);
		return values;
	}

	public void unlockAchievement(int id) {
		ContentValues values = new ContentValues();
		values.put("status", Achievement.STATUS_ACHIEVED);
		// An id with no row changes zero rows, and nothing reports it.
		_dbHelper.getWritableDatabase().update(TABLE_ACHIEVEMENT, values, "_id=?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Marks the achievement as unlocked and sets its new description.
	 */
	public void updateAchievement(int id, String description) {
		ContentValues values = new ContentValues();
		// Setting the status here means a description update always unlocks the achievement too.
		values.put("status", Achievement.STATUS_ACHIEVED);
		values.put("description", description);
		_dbHelper.getWritableDatabase().update(TABLE_ACHIEVEMENT, values, "_id=?",
				new String[] { String.valueOf(id) });
	}

	public boolean isAchievementUnlocked(int id) {
		Cursor c = _dbHelper.getReadableDatabase().query(TABLE_ACHIEVEMENT,
				new String[] { "status" }, "_id=?", new String[] { String.valueOf(id) }, null,
				null, null);
		try {
			// A missing id makes moveToFirst false, so unknown achievements read as locked.
			return c.moveToFirst() && c.getInt(0) == Achievement.STATUS_ACHIEVED;
		} finally {
			c.close();
		}
	}

	/**
	 * @return all achievements in list order (seq defaults to the id)
	 */
	public List<Achievement> getAchievements() {
		List<Achievement> achievements = new ArrayList<Achievement>();
		Cursor c = _dbHelper.getReadableDatabase().query(TABLE_ACHIEVEMENT,
				new String[] { "_id", "title", "description", "achieved_icon_path",
						"unachieved_icon_path", "status" }, null, null, null, null, "_id ASC");
		try {
			while (c.moveToNext()) {
				achievements.add(new Achievement(c.getInt(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getInt(5)));
			}
		} finally {
			c.close();
		}
		return achievements;
	}

	public int getAchievedCount() {
		Cursor c = _dbHelper.getReadableDatabase().query(TABLE_ACHIEVEMENT,
				new String[] { "COUNT(*)" }, "status=?",
				new String[] { String.valueOf(Achievement.STATUS_ACHIEVED) }, null, null, null);
		try {
			// COUNT(*) returns one row even for an empty table, so the 0 fallback only covers a
			// cursor without rows.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
