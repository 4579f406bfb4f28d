/*
 * Keeps the running score and draws it in the top-right corner with digit tiles, using the
 * double-score tile set while double scoring is on. addScore counts each amount twice in that
 * mode, update turns the value into digits for the active tile set, and draw counts the digits to
 * keep the number right-aligned.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.opengl.BitmapTiles;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.util.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 显示游戏得分值
 * 
 * 
 */
public class Score implements Sprite {
	private long _value;
	private int _dataCount;
	private int[] _datas;
	private BitmapTiles _normalNums;
	private BitmapTiles _doubleNums;
	private float _screenWidth;
	private float _screenHeight;
	// 是否显示双倍分数
	private boolean _isDouble = false;
	private boolean _visible = true;

	public Score(GLTextures textures) {
		_datas = new int[10];
		_normalNums = new BitmapTiles(textures, GLTextures.NUMBER_NORMAL, 10);
		_doubleNums = new BitmapTiles(textures, GLTextures.NUMBER_DOUBLE,
				10);
		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		_screenHeight = ScaleFactory.COORD_MAPPER.getScreenFullHeight();
	}

	/**
	 * While double scoring is on each amount counts twice: adding 200 raises the value by 400.
	 */
	public void addScore(long score) {
		_value += score;
		if (_isDouble) {
			_value += score;
		}
	}

	public void setDouble(boolean showDouble) {
		_isDouble = showDouble;
	}

	@Override
	public void update() {
		if (_visible) {
			// The value is cast to int for digit conversion; the returned index marks the first
			// digit, and the digits are moved to the front of the array.
			int start = DigitUtil.intToDigits((int) _value, _datas);
			System.arraycopy(_datas, start, _datas, 0,
					_dataCount = _datas.length - start);
			// Only the active tile set is refreshed, and draw picks the same set by the same flag.
			if (_isDouble) {
				_doubleNums.setTiles(_datas, _dataCount);
			} else {
				_normalNums.setTiles(_datas, _dataCount);
			}
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (_visible) {
			BitmapTiles nums;
			if (_isDouble) {
				nums = _doubleNums;
			} else {
				nums = _normalNums;
			}
			long tempValue = _value;
			int count = 0;
			// Counts digits minus one: 12345 gives 4, and any value from 0 to 9 gives 0.
			while (true) {
				tempValue = tempValue / 10;
				if (tempValue > 0) {
					count++;
				} else {
					break;
				}
			}
			gl.glPushMatrix();
			// Shifting left by (count + 2) digit widths keeps the right edge fixed as the number
			// grows; Y sits 1.5 tile heights below the screen top.
			gl.glTranslatef(_screenWidth - count * Constants2.NUMBER_WIDTH
					- Constants2.NUMBER_WIDTH * 2f, _screenHeight
					- nums.getHeight() * 1.5f, 0f);
			nums.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public void getRect(RectF rect) {

	}

	public long getScoreValue() {
		return _value;
	}

	public void reset() {
		// Visibility is left as it is.
		_value = 0;
		_isDouble = false;
	}

	public void setVisible(boolean isVisible) {
		_visible = isVisible;
	}
}
