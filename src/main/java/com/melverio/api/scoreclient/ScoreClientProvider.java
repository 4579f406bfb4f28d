package com.melverio.api.scoreclient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.melverio.api.scoreclient.provider.ScoreClient;

/**
 * Stores the local scores in "scoreclient.db". Every write is committed straight into the main
 * database file, since the manager hashes that file right after each write.
 */
public class ScoreClientProvider extends ContentProvider {

	/**
	 * The test opens this same file by path to write past the provider, so renaming it moves where
	 * scores are kept.
	 */
	private static final String DATABASE_NAME = "scoreclient.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SCORE = "score";

	/**
	 * Codes returned by _uriMatcher: SCORES for the table, SCORE_ID for one row; any other URI
	 * gets NO_MATCH (-1) and falls to the default branches.
	 */
	private static final int SCORES = 1;
	private static final int SCORE_ID = 2;

	/**
	 * Static and null until initUriMatcher runs, so it must run before any URI is matched; a later
	 * call replaces it for every instance.
	 */
	private static UriMatcher _uriMatcher;

	private DatabaseHelper _dbHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			// No write-ahead log: a committed write must already be in the main file.
			setWriteAheadLoggingEnabled(false);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a row URI handed
			// out by insert can't later point at a different score.
			db.execSQL("CREATE TABLE " + TABLE_SCORE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "score_value REAL, "
					+ "mode_id INTEGER, "
					+ "user_name TEXT)");
		}

		/**
		 * Raising DATABASE_VERSION makes SQLiteOpenHelper call this on existing files; as written
		 * it leaves the old table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Builds the matcher for "score" and "score/#" under ScoreClient.AUTHORITY and points
	 * ScoreClient.Score.CONTENT_URI at it.
	 */
	public static void initUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(ScoreClient.AUTHORITY, TABLE_SCORE, SCORES);
		// "#" matches only a numeric segment, so score/7 gives SCORE_ID while score/abc gives
		// NO_MATCH.
		matcher.addURI(ScoreClient.AUTHORITY, TABLE_SCORE + "/#", SCORE_ID);
		ScoreClient.Score.CONTENT_URI = Uri.parse("content://" + ScoreClient.AUTHORITY + "/" + TABLE_SCORE);
		// The matcher is stored only after both patterns are added.
		_uriMatcher = matcher;
	}

	@Override
	public boolean onCreate() {
		// Providers are created before Application.onCreate, so the manager may not have set the
		// authority yet; it uses the same value.
		if (ScoreClient.AUTHORITY == null) {
			// E.g. package "a.b" gives the authority "a.b.ScoreClient".
			ScoreClient.AUTHORITY = getContext().getPackageName() + ".ScoreClient";
		}
		initUriMatcher();
		_dbHelper = new DatabaseHelper(getContext());
		// The database file is not opened here; SQLiteOpenHelper opens it on the first
		// getReadableDatabase or getWritableDatabase call.
		return true;
	}

	/**
	 * Adds "_id=?" for score/# URIs to the given selection.
	 */
	private static String idSelection(String selection) {
		// Null and empty selections are treated alike and yield only the id clause.
		if (selection == null || selection.length() == 0) {
			return "_id=?";
		}
		// The parentheses keep an OR in the caller's clause inside the id filter, e.g. "a=1 OR
		// b=2" becomes "_id=? AND (a=1 OR b=2)".
		return "_id=? AND (" + selection + ")";
	}

	private static String[] idSelectionArgs(Uri uri, String[] selectionArgs) {
		String id = uri.getPathSegments().get(1);
		if (selectionArgs == null) {
			return new String[] { id };
		}
		// The id goes first to match the leading "_id=?"; e.g. {"x"} for score/7 becomes {"7",
		// "x"}.
		String[] args = new String[selectionArgs.length + 1];
		args[0] = id;
		System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = _dbHelper.getReadableDatabase();
		switch (_uriMatcher.match(uri)) {
		case SCORES:
			return db.query(TABLE_SCORE, projection, selection, selectionArgs, null, null, sortOrder);
		case SCORE_ID:
			return db.query(TABLE_SCORE, projection, idSelection(selection),
					idSelectionArgs(uri, selectionArgs), null, null, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (_uriMatcher.match(uri)) {
		case SCORES:
			// "dir" marks a set of rows for the table URI, "item" a single row for the id URI.
			return "vnd.android.cursor.dir/vnd.scoreclient.score";
		case SCORE_ID:
			return "vnd.android.cursor.item/vnd.scoreclient.score";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table URI accepts inserts; a row URI such as score/7 throws, since the id is
		// assigned by SQLite.
		if (_uriMatcher.match(uri) != SCORES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		long rowId = db.insert(TABLE_SCORE, null, values);
		// SQLiteDatabase.insert returns -1 when the row can't be written, so the caller gets null
		// in place of a row URI.
		if (rowId < 0) {
			return null;
		}
		// content://AUTHORITY/score/<id>: the id is the second path segment.
		return ContentUris.withAppendedId(ScoreClient.Score.CONTENT_URI, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		switch (_uriMatcher.match(uri)) {
		case SCORES:
			// A null selection matches every row, so this clears the table; the number of removed
			// rows is returned.
			return db.delete(TABLE_SCORE, selection, selectionArgs);
		case SCORE_ID:
			return db.delete(TABLE_SCORE, idSelection(selection), idSelectionArgs(uri, selectionArgs));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		switch (_uriMatcher.match(uri)) {
		case SCORES:
			// As with delete, a null selection applies the values to every row; the count of
			// changed rows is returned.
			return db.update(TABLE_SCORE, values, selection, selectionArgs);
		case SCORE_ID:
			return db.update(TABLE_SCORE, values, idSelection(selection),
					idSelectionArgs(uri, selectionArgs));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
