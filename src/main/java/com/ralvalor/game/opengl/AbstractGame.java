package com.ralvalor.game.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

/**
 * Tracks game time in milliseconds that only advances while not paused; subclasses supply the
 * per-frame update and drawing.
 */
public abstract class AbstractGame {

	private long _lastGameTime;
	private long _totalGameTime;
	/**
	 *  the last time the game time was updated
	 */
	private long _prevMarkForTotal;
	private boolean _isGameStarted = false;
	private boolean _isGamePaused;
	
	protected Resources _res;
	protected Handler _handler;
	
	public AbstractGame(Context context, Handler handler) {
		this._res = context.getResources();
		this._handler = handler;
	}
	
	public synchronized void updateFrame() {
		// The first frame starts the clock, so time before it is not counted.
		if (!_isGameStarted) {
			_prevMarkForTotal = System.currentTimeMillis();
			_totalGameTime = 0;
			_isGameStarted = true;
		}
		if (!_isGamePaused) {
			_lastGameTime = _totalGameTime;
			long now = System.currentTimeMillis();
			_totalGameTime += now - _prevMarkForTotal;
			_prevMarkForTotal = now;
			updateFrameImpl();
		}
	}

	/**
	 * pause the game, stop update
	 */
	public synchronized void pause() {
		_isGamePaused = true;
	}
	/**
	 * resume the game, resume update;
	 * the paused time is not counted as game time
	 */
	public synchronized void resume() {
		_isGamePaused = false;
		// Moving the mark to now drops the paused interval from the next update's span.
		_prevMarkForTotal = System.currentTimeMillis();
	}
	
	public synchronized boolean isPaused() {
		return this._isGamePaused;
	}
	/**
	 * return game time, excluding the paused time;
	 * @return
	 */
	public long getGameTime() {
		// 时间不可能为负数
		return (_totalGameTime < 0)?0:_totalGameTime;
	}
	
	/**
	 * return game time span between this update and last update
	 * @return
	 */
	public long getLastSpanTime() {
		// Clamped to zero because reset can make total time smaller than the previous frame's
		// value.
		long result = _totalGameTime - _lastGameTime;
		return (result < 0) ? 0 : result;
	}
	
	public void reset() {
		_totalGameTime = 0; 
	}
	
	public abstract void drawFrame(GL10 gl); 
	protected abstract void updateFrameImpl();
}
