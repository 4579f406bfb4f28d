/*
 * Tracks slides reported through start and end to detect perfect slides, award points for them,
 * and show a fading Good, Great or Perfect tip with the awarded number. Each end is meant to
 * follow its start: start records the start X and arms _perfectSliding, and end judges the slide
 * and clears the flag. A run of three or more successive perfect slides turns on the game's double
 * scoring, and a slide that fails either check turns it off and breaks the run. update advances
 * the tip's timer and alpha and rebuilds the digit tiles each frame, and draw renders them.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.ninjaer.GameActivity;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.BitmapTiles;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.util.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

public class PerfectSlide implements Sprite {
	// 非常完美滑动的起始X坐标
	private float _slideStartX;

	// 非常完美滑动结束时的X坐标
	private float _slideEndX;

	// 非常完美滑动结束时的倾角
	private float _slideEndR = 1f;

	// 提示层显示的总时长1200ms，前400ms逐渐显现，后800ms逐渐消失，以达到渐变效果。
	private static final float SHOW_TIME = 1200;

	/**
	 * Length of the fade-in in ms; update also uses SHOW_TIME minus twice this value as the
	 * fade-out span.
	 */
	private static final float GOOD_TIME = 400;
	/**
	 * Digit tiles for the awarded score drawn under the tip.
	 */
	private BitmapTiles _nums;

	// 游戏主类
	private Game _game;

	// 是否处于非常完美滑动的过程中
	private boolean _perfectSliding = false;

	// 整数的每一个数字的数组
	private int[] _datas = new int[10];

	// 非常完美滑动，增加的分数
	private int _awardScore = 200;

	// 是否显示非常完美滑动的得分值
	private boolean _showPerfectSlide;

	// 显示的时间 （ms）
	private float _showTime;

	// 得分值十进制的数位个数
	private int _dataCount;

	// 是否在显示
	private boolean _visible = true;

	// 总的非常完美滑动次数
	private int _count;

	// 当次过程中累计完成的非常完美滑动次数
	private int _continuousCount;
	/**
	 * Full screen width, used to center the tip horizontally.
	 */
	private float _screenWidth;

	/**
	 * Tip bitmaps picked by run length: a run of 1 shows good, 2 shows great, and 3 or more shows
	 * perfect.
	 */
	private Bitmap _good;
	private Bitmap _great;
	private Bitmap _perfect;

	// 提示信息
	private Bitmap _tip;
	/**
	 * Current tip opacity, kept within 0 to 1 by update.
	 */
	private float _alpha;
	/**
	 * Plus-sign bitmap drawn just left of the number.
	 */
	private Bitmap _add;

	public PerfectSlide(Game game, GLTextures textures) {
		_game = game;
		_nums = new BitmapTiles(textures, GLTextures.NUMBER_NORMAL, 10);

		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		_good = new Bitmap(textures, GLTextures.GOOD,
				ScaleType.KeepRatio);
		_great = new Bitmap(textures, GLTextures.GREAT,
				ScaleType.KeepRatio);
		_perfect = new Bitmap(textures, GLTextures.PERFECT,
				ScaleType.KeepRatio);
		_add = new Bitmap(textures, GLTextures.ADD, ScaleType.KeepRatio);
	}

	/**
	 * 开始一次滑动
	 * 
	 * @param x
	 * @param vy
	 * @param radian
	 */
	public void start(float x, float vy, float radian) {
		_slideStartX = x;
		// A slide can only be perfect if it starts slow enough, with a negative angle, and the
		// previous slide ended with a non-negative angle; _slideEndR starts at 1 so the first
		// slide can pass the last check.
		if ((vy < Constants2.PERFECT_SLIDE_INIT_SPEEDY)
				&& (radian < 0f) && (_slideEndR >= 0f)) {
			_perfectSliding = true;
		} else {
			_continuousCount = 0;
			_game.setScoreDouble(false);
		}
	}

	/**
	 * 一次滑动的结束
	 * 
	 * @param x
	 * @param endR
	 */
	public void end(float x, float endR) {
		_slideEndX = x;
		_slideEndR = endR;

		// 一次滑动的距离
		float dis = _slideEndX - _slideStartX;
		// Only a slide armed by start is judged here; calling end without an armed start changes
		// nothing but the stored end values.
		if (_perfectSliding) {
			// The slide must end with a positive angle and cover more than the minimum distance
			// but less than one screen width.
			if (endR > 0f
					&& dis > Constants2.PERFECT_SLIDE_MIN_DISTANCE
					&& dis < ScaleFactory.COORD_MAPPER.getScreenFullWidth()) {
				_count++;
				_continuousCount++;
				_showPerfectSlide = true;
				// Restarting the timer at 0 replays the fade-in, even if an earlier tip was still
				// showing.
				_showTime = 0;
				_game.addScore(_awardScore);
				if (_continuousCount >= 3) {
					_game.setScoreDouble(true);
					_tip = _perfect;
					GameActivity.playSound(Sounds.PERFECT_SLIDE);
				} else if (_continuousCount == 2) {
					_tip = _great;
					GameActivity.playSound(Sounds.GOOD_SLIDE);
				} else {
					_tip = _good;
					GameActivity.playSound(Sounds.GOOD_SLIDE);
				}
			} else {
				_continuousCount = 0;
				_game.setScoreDouble(false);
			}
			_perfectSliding = false;
		}
	}

	public int getCount() {
		return _count;
	}

	@Override
	public void update() {
		if (_visible) {
			// After the timer passes SHOW_TIME the tip is hidden; the timer is not reset, so alpha
			// stays clamped at 0 until end restarts it.
			if (_showTime > SHOW_TIME) {
				_showPerfectSlide = false;
			}
			if (_showPerfectSlide) {
				_showTime += _game.getLastSpanTime();
			}
			// Example: at 200 ms alpha is 200/400 = 0.5; at 600 ms it is (1200-600)/400 = 1.5,
			// clamped to 1; at 1000 ms it is 0.5; at 1200 ms it reaches 0.
			if (_showTime > GOOD_TIME) {
				_alpha = (SHOW_TIME - _showTime)
						/ (SHOW_TIME - GOOD_TIME - GOOD_TIME);
			} else {
				_alpha = _showTime / GOOD_TIME;
			}
			if (_alpha > 1f) {
				_alpha = 1f;
			}
			if (_alpha < 0f) {
				_alpha = 0f;
			}
			// The number shown follows the game's double flag on every frame, so 200 shows as 400
			// while double scoring is on.
			int score = _awardScore;
			if (_game.getScoreDouble()) {
				score <<= 1;
			}
			// The code treats the returned index as the first digit, with the digits filling the
			// array to its end; they are shifted to the front and counted so the tiles get only
			// real digits.
			int start = DigitUtil.intToDigits(score, _datas);
			System.arraycopy(_datas, start, _datas, 0, _dataCount = _datas.length
					- start);
			_nums.setTiles(_datas, _dataCount);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (_visible) {
			if (_showPerfectSlide) {
				gl.glPushMatrix();
				// Alpha tints everything drawn until the color is set back to opaque white below,
				// and the pop restores the matrix for later sprites.
				gl.glColor4f(1f, 1f, 1f, _alpha);
				gl.glTranslatef(_screenWidth / 2f - _tip.getWidth() / 2f,
						Constants2.PERFECT_SLIDE_INITY, 0f);
				_tip.draw(gl);
				// The offsets are relative to the tip's origin: the plus sign starts 1.5 digit
				// widths plus its own width left of the tip's center, below the tip by its height
				// plus 0.4 of a digit height.
				gl.glTranslatef(
						_tip.getWidth() / 2f - Constants2.NUMBER_WIDTH * 1.5f
								- _add.getWidth(), -_tip.getHeight()
								- _nums.getHeight() * 0.4f, 0f);
				_add.draw(gl);
				gl.glTranslatef(_add.getWidth(), -_nums.getHeight() * 0.1f, 0f);
				_nums.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}
		}
	}

	@Override
	public void getRect(RectF rect) {
	}

	public void reset() {
		_slideStartX = 0;
		_slideEndX = 0;
		// An end angle of 1 lets the first slide after a reset pass the previous-angle check in
		// start.
		_slideEndR = 1;
		_perfectSliding = false;
		_count = 0;
		_continuousCount = 0;
		_showPerfectSlide = false;
		_showTime = 0;
	}

	public void setVisible(boolean isVisible) {
		_visible = isVisible;
	}
}
