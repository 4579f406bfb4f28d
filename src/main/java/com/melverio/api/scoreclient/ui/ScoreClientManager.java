package com.melverio.api.scoreclient.ui;

import com.melverio.api.scoreclient.model.Score;

/**
 * Entry point a game uses to record scores, achievements, display options and the local player
 * name.
 */
public interface ScoreClientManager {

	/**
	 * Adds new achievement.
	 * 
	 * @param title
	 * @param description
	 * @param achievedIconPath
	 * @param unachievedIconPath
	 */
	public int addAchievement(String title, String description, String achievedIconPath, String unachievedIconPath);
	/**
	 * Adds new achievement with the given ID and status.
	 * 
	 * @param id
	 * @param title
	 * @param description
	 * @param achievedIconPath
	 * @param unachievedIconPath
	 * @param status
	 *            Achievement.STATUS_ACHIEVED or Achievement.STATUS_UNACHIEVED
	 */
	public int addAchievement(int id, String title, String description, String achievedIconPath, String unachievedIconPath, int status);
	
	/**
	 * 
	 * @param scrore
	 *            score information
	 */
	public int onGamePlayEnded(Score scrore);

	/**
	 * 
	 * @param scoreValue score to set 
	 * @param modeIndex game mode index
	 */
	public int onGamePlayEnded(double scoreValue, Integer modeIndex);

	/**
	 * index is the row id that onGamePlayEnded returned for the score.
	 */
	public void updateScoreUser(int index, String userName);

	public void setLocalScoreListSize(int size);

	/**
	 * @param order
	 *            query ordering Score.ORDER_ASC or Score.ORDER_DESC 
	 */
	public void setScoreSortOrder(int order);

    /**
     * Marks achievement as unlocked and sets new description.
     * @param achievementId achievement ID
     * @param newDescription new achievement description
     */
    void updateAchievement(int achievementId, String newDescription);
    
	/**
	 * Marks achievement as unlocked.
	 * @param achievementId achievement ID
	 */
	public void unlockAchievement(int achievementId);
	
	/**
	 * Checks if achievement is currently unlocked
	 * @param achievementId achievement ID
	 * @return true if achievement is unlocked
	 */
	public boolean isAchievementUnlocked(int achievementId);

	public void setGameInfo(GameInfo gameInfo);

	public void setTheme(Theme theme);

	/**
	 * The number of titles decides whether the high-score screen shows buttons (three or fewer) or
	 * a spinner.
	 */
	public void setModes(String[] modes);

	/**
	 * Expected Score.TYPE_INTEGER or Score.TYPE_FLOAT; any other value displays as integer.
	 */
	public void setScoreType(int type);

	public void setLocalUserName(String localUserName);
	
	public String getLocalUserName();
}
