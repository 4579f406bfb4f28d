/*
 * Runs one play session of a scrolling ninja run. It owns the current level with its ground and
 * far-mountain sprites, plus the props, ninja, score and decoration. Each frame it drains a time
 * budget and draws the scene with a scroll and zoom taken from setScreen. A level change happens
 * in steps: nextLevelEnter builds the following level's ground and far mountain, and switchLevel
 * makes that level current and grants award time. Then lastGroundDisapper and
 * lastFarMountainDisapper promote the next sprites as the old ones leave, and drawFrame finally
 * deletes the old level's texture.
 */
package com.ralvalor.game.ninjaer;

import android.content.Context;
import android.os.Handler;

import com.ralvalor.game.global.Constants;
import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.opengl.AbstractGame;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.sprite.Adornments;
import com.ralvalor.game.sprite.Birds;
import com.ralvalor.game.sprite.Cloud;
import com.ralvalor.game.sprite.FarMountain;
import com.ralvalor.game.sprite.Ground;
import com.ralvalor.game.sprite.Moon;
import com.ralvalor.game.sprite.Ninja;
import com.ralvalor.game.sprite.PassTip;
import com.ralvalor.game.sprite.PerfectSlide;
import com.ralvalor.game.sprite.Props;
import com.ralvalor.game.sprite.Score;
import com.ralvalor.game.sprite.StartTip;

import javax.microedition.khronos.opengles.GL10;

public class Game extends AbstractGame
{
	private GLTextures _textures;
	
	private Islands _islands;
	private Level _currentLevel;
	private Ground _ground;
	private FarMountain _farMountain;
	private Props _props;
	private PerfectSlide _perfectSlide;
	private Ninja _ninja;
	private Adornments _adornments;
	private Bitmap _background;
	private Moon _moon;
	private Cloud _cloud;
	private Birds _birds;
	private Score _score;
	
	private StartTip _startTip;
	private PassTip _passTip;
	
	private Level _nextLevel;
	private Ground _nextGround;
	private FarMountain _nextFarMountain;
	private int _lastGroundTextureIndex;
	
	private long _leftTime;
	private long _awardTime;
	
	private float _zoomCenterX;
	
	/**
	 * With M for MAX_OFFSETY this is -0.2M/(2M)^2 = -0.05/M. That makes factor*(y-3M)^2 + M equal
	 * 0.8M at y = M, which gives scale 0.8, and equal M at y = 3M, which gives scale 1/3.
	 */
	private static float scaleCurveFactor = (float)(-Constants2.MAX_OFFSETY * 0.2f / Math.pow(Constants2.MAX_OFFSETY - 3 * Constants2.MAX_OFFSETY, 2));
	private static float maxOffsetY = Constants2.MAX_OFFSETY;
	
	public Game(Context context, GLTextures textures, Handler handler)
	{
		super(context, handler);
		
		_textures = textures;
		
		_islands = new Islands(context);
		// FarMountain.loadBeginAndEnd runs on the shared Islands before any FarMountain is built.
		// LevelFactory draws every level from that same Islands.
		FarMountain.loadBeginAndEnd(_islands);
		
		_currentLevel = LevelFactory.getFirstLevel(_islands);
		
		_ground = new Ground(this, _currentLevel.getTexture(_textures), 
				_currentLevel.getPoints(), _currentLevel.getStartX());
		_farMountain = new FarMountain(this, _currentLevel.getTexture(_textures), 
				_currentLevel.getPoints(), _currentLevel.getStartX());
		_props = new Props(this, textures, _currentLevel);
		_perfectSlide = new PerfectSlide(this, textures);
		_ninja = new Ninja(this, textures, _currentLevel, _props, _perfectSlide);
		_adornments = new Adornments(this, textures, _currentLevel);
		_background = new Bitmap(textures, GLTextures.BG_SKY, ScaleType.FitScreen);
		_moon = new Moon(this, textures);
		_cloud = new Cloud(textures);
		_birds = new Birds(this, textures);
		_score = new Score(textures);
		_startTip = new StartTip(textures);
		_passTip = new PassTip(this, textures);
		_leftTime = Constants.INIT_TIME;
		_awardTime = 0;
		
		// The zoom pivot sits at one third of the full screen width. drawFrame keeps the world
		// point under this x fixed on screen while it scales.
		_zoomCenterX = ScaleFactory.COORD_MAPPER.getScreenFullWidth() / 3f;
	}
	
	/**
	 * Builds a new first-level ground and far mountain, but reuses the props, ninja, adornments,
	 * perfect slide and score through their reset methods.
	 */
	public void reset()
	{
		super.reset();
		
		_currentLevel = LevelFactory.getFirstLevel(_islands);
		_nextLevel = null;
		
		_ground = new Ground(this, _currentLevel.getTexture(_textures), 
				_currentLevel.getPoints(), _currentLevel.getStartX());
		_nextGround = null;
		
		_farMountain = new FarMountain(this, _currentLevel.getTexture(_textures), 
				_currentLevel.getPoints(), _currentLevel.getStartX());
		_nextFarMountain = null;
		
		_props.reset(_currentLevel);
		_perfectSlide.reset();
		_ninja.reset(_currentLevel);
		_adornments.reset(_currentLevel);
		_score.reset();
		
		_leftTime = Constants.INIT_TIME;
		_awardTime = 0;
		
		_isGameOver = false;
		_levelIndex = 1;
		_timeSpeed = 1;
		_transCount = 0;
	}
	
	/**
	 * Only prepares the next level. switchLevel does nothing unless this has run since the last
	 * switch.
	 */
	public void nextLevelEnter()
	{
		_nextLevel = LevelFactory.getNextLevel(_islands);
		_nextGround = new Ground(this, _nextLevel.getTexture(_textures), 
				_nextLevel.getPoints(), _nextLevel.getStartX());
		_nextFarMountain = new FarMountain(this, _nextLevel.getTexture(_textures), 
				_nextLevel.getPoints(), _nextLevel.getStartX());
	}
	
	private int _transCount = 0;
	public void switchLevel()
	{
		if(_nextLevel != null)
		{
			// Keeps the outgoing level's texture index so that drawFrame can delete it once both
			// old sprites are gone.
			_lastGroundTextureIndex = _currentLevel.getTexureIndex();
			_lastGroundTextureReleased = false;
			_currentLevel = _nextLevel;
			_nextLevel = null;
			
			_props.setLevel(_currentLevel);
			_ninja.setLevel(_currentLevel);
			_adornments.setLevel(_currentLevel);
			
			// The award depends on the level being left. Index 1 grants PASS_AWARD_TIME and index
			// 2 grants 17500. Indices 3 to 5 grant 15000 with the clock at 1.1, 6 to 9 grant 10000
			// at 1.2, and from 10 on 7500 at 1.2.
			if(_levelIndex < 2)
			{
				_awardTime += Constants.PASS_AWARD_TIME;
				_timeSpeed = 1;
			}
			else if(_levelIndex < 3)
			{
				_awardTime += 17500;
				_timeSpeed = 1;
			}
			else if(_levelIndex < 6)
			{
				_awardTime += 15000;
				_timeSpeed = 1.1f;
			}
			else if(_levelIndex < 10)
			{
				_awardTime += 10000;
				_timeSpeed = 1.2f;
			}
			else
			{
				_awardTime += 7500;
				_timeSpeed = 1.2f;
			}
			
			// Caps the pending award so that left time plus award never exceeds INIT_TIME. For
			// example, with 5000 below INIT_TIME left and 15000 granted, the award is cut to 5000.
			if(_leftTime + _awardTime > Constants.INIT_TIME)
				_awardTime = Constants.INIT_TIME - _leftTime;
			
			_levelIndex ++;
			_transCount = 0;
			
			GameActivity.playSound(Sounds.PASS);
			_passTip.showPassTip();
		}
	}
	
	public void lastGroundDisapper()
	{
		_ground = _nextGround;
		_nextGround = null;
	}
	
	public void lastFarMountainDisapper()
	{
		_farMountain = _nextFarMountain;
		_nextFarMountain = null;
	}
	
	public Level getCurrentLevel()
	{
		return _currentLevel;
	}
	
	private float _mask = 1;
	private float _timeSpeed = 1;

	public void drawFrame(GL10 gl)
	{
		updateFrame();
		
		// Darkens the scene as time runs out. At or above DARK_TIME the mask is 1, at half of
		// DARK_TIME it is 0.3 + 0.35 = 0.65, and at zero it is 0.3. A finished ninja forces 0.1.
		_mask = _leftTime < Constants.DARK_TIME ? 0.3f + 0.7f * _leftTime / Constants.DARK_TIME : 1;
		if(_ninja.isOver())
			_mask = 0.1f;
		gl.glColor4f(_mask, _mask, _mask, 1);
		_background.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		
		_moon.draw(gl, _mask);
		_cloud.draw(gl);
		_birds.draw(gl);
		_score.draw(gl);

		float transY = 0;
		float scale = 1;
		// While the ninja is on the pass down slope and the ground is low, the view sinks one
		// twentieth of MINI_GROUND_THICKNESS per frame for 10 frames, then holds at half of it.
		// switchLevel and reset clear _transCount.
		if(_ninja.ninjaInPassDownSlope() && _groundY < Constants2.MINI_GROUND_THICKNESS / 2)
		{
			if(_transCount < 10)
			{
				_transCount++;
				transY = (_groundY < 0 ? _groundY:0)
						 - Constants2.MINI_GROUND_THICKNESS * _transCount / 20;
			}
			else
			{
				transY = (_groundY < 0 ? _groundY:0)
						 - Constants2.MINI_GROUND_THICKNESS / 2;
			}
		}
		else
		{
			if(_groundY < 0)
			{
				transY = _groundY - Constants2.MINI_GROUND_THICKNESS / 2;
			}
		}
		
		// Above MAX_OFFSETY the quadratic curve takes over from 0.8. Below it, the linear branch
		// divides by MAX_OFFSETY minus any positive ground height, so it reaches 0.8 exactly when
		// the ninja is at MAX_OFFSETY. On or under the ground, scale stays 1.
		if(_ninjaY > Constants2.MAX_OFFSETY)
		{
			scale = (float)((scaleCurveFactor * Math.pow(_ninjaY - 3 * Constants2.MAX_OFFSETY, 2)
					  + maxOffsetY) / _ninjaY);
		}
		else if(_ninjaY > _groundY)
		{
			if(_ninjaY - _groundY > Constants2.MAX_OFFSETY)
			{
				scale = (float)((scaleCurveFactor * Math.pow(_ninjaY - _groundY - 3 * Constants2.MAX_OFFSETY, 2)
						  + maxOffsetY) / (_ninjaY - _groundY));
			}
			else
			{
				scale = 1 - (_ninjaY - _groundY) * 0.2f / (Constants2.MAX_OFFSETY - Math.max(_groundY, 0));
			}
		}
		
		// These three steps map world x = offsetX + zoomCenterX to screen x = zoomCenterX at any
		// scale. transY is applied inside the scale.
		gl.glPushMatrix();
		gl.glTranslatef(_zoomCenterX, 0, 0);
		gl.glScalef(scale, scale, 1);
		gl.glTranslatef(-_offsetX - _zoomCenterX, -transY, 0);
		
		gl.glPushMatrix();
		// Cancels transY and adds back two thirds of offsetX, so the far mountains scroll at one
		// third of the ground speed and keep their height. They are drawn 0.2 darker than the
		// ground.
		gl.glTranslatef((_offsetX * 2 / 3) - Constants2.FAR_MOUNTAIN_OFFSETX, transY, 0);
		gl.glColor4f(_mask-0.2f, _mask-0.2f, _mask-0.2f, 1);
		_farMountain.draw(gl);
		if(_nextFarMountain != null)
			_nextFarMountain.draw(gl);
		gl.glPopMatrix();
		
		gl.glColor4f(1, 1, 1, 1);
		_adornments.draw(gl);
		
		gl.glColor4f(_mask, _mask, _mask, 1);
		_ground.draw(gl);
		if(_nextGround != null)
			_nextGround.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		
		_props.draw(gl);
		_ninja.draw(gl);
		gl.glPopMatrix();
		
		// Drawn after the pop, so the perfect slide and both tips are neither scrolled nor zoomed.
		_perfectSlide.draw(gl);
		
		if(_ninja.isInit())
			_startTip.draw(gl);
		_passTip.draw(gl);
		
		// Deletes the old texture only once both next sprites have been promoted. This step lives
		// here because it needs the gl of the draw call.
		if(_lastGroundTextureReleased == false && _nextGround == null && _nextFarMountain == null)
		{
			_textures.deleteGLTexture(gl, _lastGroundTextureIndex);
			_lastGroundTextureReleased = true;
		}
	}
	
	private boolean _lastGroundTextureReleased = true;
	
	public void updateFrameImpl()
	{
		if(_isGameOver == false)
		{
			// Moves pending award into left time, at most AWARD_TIME_STEP per frame. For example,
			// an award of 2.5 steps adds one step, then one step, then the last half.
			if(_awardTime > Constants.AWARD_TIME_STEP)
			{
				_leftTime += Constants.AWARD_TIME_STEP;
				_awardTime -= Constants.AWARD_TIME_STEP;
			}
			else if(_awardTime > 0)
			{
				_leftTime += _awardTime;
				_awardTime = 0;
			}
			
			// The clock stops while the ninja is immortal. On the pass down slope it runs at a
			// tenth of real time; otherwise it runs at the _timeSpeed set by switchLevel.
			if(_ninja.immortal() == false)
			{
				float time = getLastSpanTime();
				if(_ninja.ninjaInPassDownSlope())
				{
					time /= 10;
				}
				else
				{
					time *= _timeSpeed;
				}
				
				_leftTime -= time;
				
				// Pending award counts toward survival, so the game ends only when left time and
				// award together reach zero.
				if(_leftTime + _awardTime <= 0)
				{
					_isGameOver = true;
				}
			}
		}
		
		// Sprites keep updating after game over; only the clock stops.
		_props.update();
		_ninja.update();
		_birds.update();
		_farMountain.update();
		if(_nextFarMountain != null)
			_nextFarMountain.update();
		_ground.update();
		if(_nextGround != null)
			_nextGround.update();
		_adornments.update();
		_perfectSlide.update();
		_score.update();
		_cloud.update();
		_passTip.update();
	}
	
	private boolean _isTouched;
	
	public void setTouchFlag(boolean touched)
	{
		_isTouched = touched;
	}
	
	public boolean isTouched()
	{
		return _isTouched;
	}
	
	private float _groundY;
	private float _ninjaY;
	private float _offsetX;
	
	/**
	 * Camera inputs that drawFrame reads for the scroll, the zoom and the vertical shift.
	 */
	public void setScreen(float offsetX, float ninjaY, float groundY)
	{
		_offsetX = offsetX;
		_ninjaY = ninjaY;
		_groundY = groundY;
	}
	
	public float getOffsetX()
	{
		return _offsetX;
	}
	
	public void addScore(long deltaValue)
	{
		_score.addScore(deltaValue);
	}
	
	private boolean _isDoubleScore;
	
	public void setScoreDouble(boolean isDouble)
	{
		_isDoubleScore = isDouble;
		_score.setDouble(isDouble);
	}
	
	public boolean getScoreDouble()
	{
		return _isDoubleScore;
	}
	
	public long getLeftTime()
	{
		return _leftTime;
	}
	
	private int _levelIndex = 1;
	private boolean _isGameOver = false;
	
	public boolean isGameOver()
	{
		return _isGameOver;
	}
	
	public synchronized void gameOver()
	{
		// Only posts a message to the handler; it does not set _isGameOver.
		_handler.sendEmptyMessage(R.id.msg_game_over);
	}
	
	public synchronized void pause()
	{
		// Hides the score, perfect slide and start tip before the inherited pause. resume shows
		// them again before the inherited resume.
		showSprites(false);
		super.pause();
	}

	public synchronized void resume()
	{
		showSprites(true);
		super.resume();
	}
	
	public void showSprites(boolean show)
	{
		_score.setVisible(show);
		_perfectSlide.setVisible(show);
		_startTip.setVisible(show);
	}
	
	public long getScoreValue()
	{
		return _score.getScoreValue();
	}
	
	public int getPerfectSlidesCount()
	{
		return _perfectSlide.getCount();
	}
	
	public int getCoinsCount()
	{
		return _props.getCoinsCount();
	}
	
	public float getDistance()
	{
		return _ninja.getDistance();
	}
	
	public int getMountainIndex()
	{
		// The number of the level reached, starting at 1 and raised by each switchLevel.
		return _levelIndex;
	}
}
