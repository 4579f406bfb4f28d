/*
 * Keeps a per-mode local high-score list in a content provider, with settings cached in fields and
 * stored in the "scoreclient_config" shared preferences. Achievement calls are passed on to an
 * AchievementsController. Recording a score first checks its mode against the modes set by
 * setModes. A sorted query then decides whether the size-limited list takes the score, and if so
 * which row it pushes out. Reads and writes of scores compare an MD5 digest of the device id plus
 * the start of the database file against the stored digest. A missing or different digest
 * increases a persisted counter, and each successful write stores a new digest.
 */
package com.melverio.api.scoreclient.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.melverio.api.scoreclient.ScoreClientProvider;
import com.melverio.api.scoreclient.Utils;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.provider.ScoreClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

class StandardScoreClientManager implements ScoreClientManager{
    
    private final Context _context;
    private int _localScoreListSize;
    private int _scoreType;
    private int _scoreSortOrder;
    private String _localUserName;
    private AchievementsController _achievementsController;
    private List<Mode> _modes;
    private GameInfo _gameInfo = null;
    private Theme _theme = null;
	/**
	 * Digest of the database sample as of this class's last write, kept under "checksum"; null
	 * until the first successful write.
	 */
	private String _checksum = null;
	/**
	 * Number of times a missing or mismatched digest was found, persisted under "count" so it
	 * survives restarts.
	 */
	private int _checksumInvalidCount = 0;
	/**
	 * Mixed into every digest, so a copied database file gives a different digest on another
	 * device.
	 */
	private String _imei = "default";
    
    /**
     * Reads every cached setting from preferences, falling back to defaults: list size 10, integer
     * scores, descending order and user name "me".
     */
    StandardScoreClientManager(Context context) {
        _context = context;
        
        SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        
        // Get the stored local score list size from the shared preferences, if no stored value, 
        // set a default value.
        _localScoreListSize = settings.getInt(
                "local_score_list_size", 
                10);
        
        // Get the stored score type from the shared preferences, if no stored value, set a default one.
        _scoreType = settings.getInt(
                "score_type", 
                Score.TYPE_INTEGER);
        
        // Get the stored score sort order from the shared preferences, if no stored value, set a default one.
        _scoreSortOrder = settings.getInt(
                "score_sort_order", 
                Score.ORDER_DESC);
        
        // Get the stored local user name from the shared preferences, if no stored value, set a default one.
        _localUserName = settings.getString(
                "local_user_name", 
                "me");

        _checksum = settings.getString("checksum", null);
        _checksumInvalidCount = settings.getInt("count", 0);
        
        // Set the ScoreClient provider authority
        ScoreClient.AUTHORITY = _context.getPackageName() + ".ScoreClient";
        // AUTHORITY is a static field, so this assignment affects every user of ScoreClient in the
        // process, not just this instance.
        ScoreClientProvider.initUriMatcher();
        
        // Instantiate the achievements controller
        _achievementsController = new AchievementsController(_context);

		// If the device id can't be read (an exception or no id), _imei keeps "default" and
		// checksums are still computed with it.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId != null) {
				_imei = deviceId;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Only a plain cast: passing any other ScoreClientManager implementation throws
     * ClassCastException.
     */
    static StandardScoreClientManager getFactory(ScoreClientManager scoreClientManager) {
        return (StandardScoreClientManager)scoreClientManager;
    }
    
    /**
     * Each call appends to the existing modes rather than replacing them, so ids can repeat across
     * calls. With modeMin 2 and titles {"a","b"}, the ids are 2 and 3.
     */
    public void setModes(int modeMin, int modeCount, String[] modeTitles) {
        if (modeTitles.length != modeCount) {
            throw new IllegalStateException("the length of modeTitles is not consistent with modeCount");
        }
        if (modeMin < 0) {
            throw new IllegalStateException("modeMin should be equal or greater than 0");
        }
        if (_modes == null) {
            _modes = new ArrayList<Mode>();
        }
        for (int i = 0; i < modeCount; i++) {
            _modes.add(new Mode(modeMin + i, modeTitles[i]));
        }
    }

    @Override
    public void setModes(String[] modeTitles) {
        setModes(0, modeTitles.length, modeTitles);
    }

    /**
     * Creates the list lazily, so callers get an empty, live list instead of null before any modes
     * are set.
     */
    public List<Mode> getModes() {
        if (_modes == null) {
            _modes = new ArrayList<Mode>();
        }
        return _modes;
    }
    
    @Override
    public void setLocalScoreListSize(int size) {
        // A size of zero or less is ignored silently, and the old size stays in effect.
        if (size > 0) {
            _localScoreListSize = size;
            SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("local_score_list_size", _localScoreListSize);
            editor.commit();
        }
    }
    
    @Override
    public void setScoreType(int type) {
        // Throws before anything is stored, so an invalid type never reaches the field or the
        // preferences.
        if (type != Score.TYPE_INTEGER && type != Score.TYPE_FLOAT) {
            throw new IllegalStateException(
                    "the value of score type could only be Score.TYPE_INTEGER or Score.TYPE_FLOAT");
        }
        _scoreType = type;
        SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("score_type", _scoreType);
        editor.commit();
    }
    
    public int getScoreType() {
        return _scoreType;
    }

    public int getLocalScoreListSize() {
        return _localScoreListSize;
    }
    
    @Override
    public int onGamePlayEnded(double scoreResult, Integer mode) {
        Score score;
        if (mode == null) {
            score = new Score(scoreResult);
        } else {
            score = new Score(scoreResult, mode.intValue());
        }
        score.setUserName(_localUserName);
        return onGamePlayEnded(score);
    }
    
    @Override
    public int onGamePlayEnded(Score score) {
        ContentResolver contentResolver = _context.getContentResolver();
        
        int modeId = score.getMode();
        // A mode id is accepted only if one of the set modes has it.
        boolean validMode = false;
        for (int i = 0; _modes != null && i < _modes.size(); i++) {
            validMode |= _modes.get(i).getId() == modeId;
        }
        if (!validMode) {
            throw new IllegalStateException("Invalid mode id: " + modeId);
        }
        
        double scoreValue = score.getScore();
        long evictedId = -1;

        // The first row of this query is the entry that would be pushed out of a full list
       	String order = "score_value ASC, score._id DESC";
        // For ascending lists, lower values are better, so the worst row is the highest value.
        // Among equal values, _id DESC puts the newest row first, so the newest of the tied worst
        // rows is the one evicted.
        if(_scoreSortOrder == Score.ORDER_ASC){
        	order = "score_value DESC, score._id DESC";
        }
	
        boolean needsAdd = false;
        
        Cursor c = contentResolver.query(ScoreClient.Score.CONTENT_URI, new String[]{"score_value", "_id"}
        	,"mode_id=" + modeId, null, order);
        
        int count = 0;
        
		if (c != null) {
			count = c.getCount();
			// With a size of 10 and 9 rows, the score is added without any comparison. With 10
			// rows in a descending list whose worst value is 50, a 60 replaces that row and a 50
			// is rejected.
			if (count < _localScoreListSize) {
				needsAdd = true;
			} else {
				c.moveToFirst();

				double lowestScore = c.getDouble(c.getColumnIndexOrThrow("score_value"));
				// A full list takes the new score only if it beats the first row. It must beat it
				// strictly, so an equal score is dropped. The beaten row is deleted before the
				// insert, which keeps the list at its limit.
				if ((_scoreSortOrder == Score.ORDER_DESC && scoreValue > lowestScore)
						|| (_scoreSortOrder == Score.ORDER_ASC && scoreValue < lowestScore)) {
					evictedId = c.getLong(c.getColumnIndexOrThrow("_id"));
					needsAdd = true;
				}
			}
			c.close();
		}else{
			needsAdd = true;
		}
		
		try {
			if (needsAdd) {
				// A missing digest counts as a mismatch here only if rows already exist; an empty
				// table with no digest is the normal first-run state.
				if (_checksum == null) {
					if (count > 0) {
						_checksumInvalidCount++;
						SharedPreferences settings = _context
								.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("count", _checksumInvalidCount);
						editor.commit();
					}
					
				} else {
					// The mismatch is only counted; the score is still inserted and a new digest
					// replaces the stored one below.
					String md5 = calculateChecksum();
					if (!_checksum.equals(md5)) {
						_checksumInvalidCount++;
						SharedPreferences settings = _context
								.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("count", _checksumInvalidCount);
						editor.commit();
					}
				}

				// Deleted only after the check, so the check sees the file as this class left it.
				if (evictedId >= 0) {
					contentResolver.delete(Uri.parse(ScoreClient.Score.CONTENT_URI + "/" + evictedId), null, null);
				}
				ContentValues values = new ContentValues();
				values.put("score_value", scoreValue);
				values.put("mode_id", modeId);
				values.put("user_name", score.getUserName());
				Uri uri = contentResolver.insert(ScoreClient.Score.CONTENT_URI, values);
				// Recomputed after both the delete and the insert, so the stored digest covers the
				// file as this method left it. If calculateChecksum fails it returns null, which
				// is then stored.
				_checksum = calculateChecksum();
				
				SharedPreferences settings = _context
						.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("checksum", _checksum);
				editor.commit();
				
				// The id is parsed from the second path segment of the URI returned by insert. A
				// null URI or a non-numeric segment throws and is caught, so -1 is returned.
				return Integer.valueOf(uri.getPathSegments().get(1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        return -1;
    }

    
    
    @Override
    public void setLocalUserName(String userName) {
        _localUserName = userName;
        SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("local_user_name", _localUserName);
        editor.commit();
    }
    
    @Override
    public String getLocalUserName() {
        return _localUserName;
    }
    
    @Override
    public void updateScoreUser(int scoreId, String username){
    	if (_checksum == null) {
			_checksumInvalidCount++;
			SharedPreferences settings = _context
					.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("count", _checksumInvalidCount);
			editor.commit();
		} else {
			String md5 = calculateChecksum();
			if (!_checksum.equals(md5)) {
				_checksumInvalidCount++;
				SharedPreferences settings = _context
						.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("count", _checksumInvalidCount);
				editor.commit();
			}
		}
    	
		ContentResolver contentResolver = _context.getContentResolver();

		Uri uri = Uri.parse(ScoreClient.Score.CONTENT_URI + "/" + scoreId);
		ContentValues values = new ContentValues();
		values.put("user_name", username);
		int count = contentResolver.update(uri, values, null, null);
		// The digest is refreshed only when a row was actually changed; an unknown scoreId leaves
		// the stored digest as it was.
		if (count > 0) {
			_checksum = calculateChecksum();
			SharedPreferences settings = _context
					.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("checksum", _checksum);
			editor.commit();
		}
    }

    /**
     * Returns rows for one mode, best first: descending lists go from highest to lowest, ascending
     * lists from lowest to highest. Ties go to the earlier row (lower _id). An empty list comes
     * back when the cursor is null or has no rows.
     */
    public List<Score> getScores(int mode) {
        List<Score> scores = new ArrayList<Score>();
        ContentResolver contentResolver = _context.getContentResolver();

        String userName;
        double scoreValue;
        
        String[] cols = {"user_name", "score_value"};
        
        String order = "score_value DESC, score._id ASC";
        if(_scoreSortOrder == Score.ORDER_ASC){
        	order = "score_value ASC, score._id ASC";
        }

        Cursor c = contentResolver.query(ScoreClient.Score.CONTENT_URI, cols
        		,"mode_id=" + mode, null, order);
        if (c != null) {
			// The digest is checked only when there are rows to return, so reading an empty mode
			// never increases the counter.
			if (c.getCount() > 0) {
	             if (_checksum == null) {
	                 _checksumInvalidCount++;
	                 SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
	                 SharedPreferences.Editor editor = settings.edit();
	                 editor.putInt("count", _checksumInvalidCount);
	                 editor.commit();
	             } else {
	                 String md5 = calculateChecksum();
	                 if (!_checksum.equals(md5)){
	                     _checksumInvalidCount++;
	                     SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
	                     SharedPreferences.Editor editor = settings.edit();
	                     editor.putInt("count", _checksumInvalidCount);
	                     editor.commit();
	                 }
	             }
			}

			// A fresh cursor sits before the first row, so moveToNext starts at row one without
			// needing moveToFirst.
			while (c.moveToNext()) {
                userName = c.getString(c.getColumnIndexOrThrow("user_name"));
                scoreValue = c.getDouble(c.getColumnIndexOrThrow("score_value"));
                Score score = new Score(scoreValue, mode, userName);
                scores.add(score);
            }
        }
        if (c != null) {
            c.close();
        }
        return scores;
    }
    
    /**
     * Builds its input from the device id bytes followed by up to the first 32 KB of the database
     * file, then hashes it with Utils.md5. Any exception is logged and null is returned, which
     * never equals a stored digest in the equals checks.
     */
    private String calculateChecksum() {
    	try {
    		File db = _context.getDatabasePath("scoreclient.db");
    		long total = db.length();
    		// A 100,000-byte file is sampled as 32,768 bytes, and a 5,000-byte file as all 5,000
    		// bytes.
    		int samplingLength = (int) total;
    		if (samplingLength > 32 * 1024) {
    			samplingLength = 32 * 1024; //32K
    		}
    		byte[] imeiBytes = _imei.getBytes();
    		// The id bytes fill the front of the buffer, so the file bytes are read in right after
    		// them, at offset imeiBytes.length.
    		byte[] sampling = new byte[imeiBytes.length + samplingLength];
    		for (int i = 0; i < imeiBytes.length; i++) {
    			sampling[i] = imeiBytes[i];
    		}
    		
    		FileInputStream is = new FileInputStream(db);
    		is.read(sampling, imeiBytes.length, samplingLength);
    		is.close();
    		
    		return Utils.md5(sampling);
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
        return null;
    }
    
    @Override
    public void setScoreSortOrder(int order) {
        // Only the two known orders are accepted. The same value also flips the eviction query in
        // onGamePlayEnded, so changing it reverses which row counts as the worst.
        if(order != Score.ORDER_ASC && order != Score.ORDER_DESC){
        	 throw new IllegalStateException(
                    "the value of score sort order could only be Score.ORDER_ASC or Score.ORDER_DESC");
        }
        _scoreSortOrder = order;
        // Persisted right away, so a new instance reads the same order in its constructor.
        SharedPreferences settings = _context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("score_sort_order", _scoreSortOrder);
        editor.commit();
    }
    
    public int getScoreSortOrder() {
        return _scoreSortOrder;
    }
    
    /**
     * Achievement methods pass straight through to the controller created in the constructor. They
     * keep no state of their own here and do not touch the score digest.
     */
    @Override
    public int addAchievement(String title, String description, String achievedIconPath,
            String unachievedIconPath) {
        return _achievementsController.addAchievement(title, description, achievedIconPath, unachievedIconPath);
    }
    
    @Override
    public int addAchievement(int id, String title, String description, String achievedIconPath,
            String unachievedIconPath, int seq) {
    	return _achievementsController.addAchievement(id, title, description, achievedIconPath, unachievedIconPath, seq);
    }
    
	@Override
	public void unlockAchievement(int id) {
		_achievementsController.unlockAchievement(id);
	}
	
    @Override
    public void setGameInfo(GameInfo gameInfo) {
        _gameInfo = gameInfo;
    }
    
    public GameInfo getGameInfo() {
        return _gameInfo;
    }
    
    public AchievementsController getAchievementsController() {
    	return _achievementsController;
    }
    
    @Override
    public void setTheme(Theme theme) {
        _theme = theme;
    }
    
    public Theme getTheme() {
        return _theme;
    }
    
    @Override
    public boolean isAchievementUnlocked(int id){
    	return _achievementsController.isAchievementUnlocked(id);
    }
    
    @Override
    public void updateAchievement(int id, String description){
    	_achievementsController.updateAchievement(id, description);
    }
}
