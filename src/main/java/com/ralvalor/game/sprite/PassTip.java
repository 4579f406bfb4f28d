/*
 * Shows a fading banner followed by the current mountain index for a fixed time after showPassTip
 * is called. update advances the timer and computes alpha, which rises over the fade-in time and
 * falls over the fade-out time; it also refreshes the digit tiles. draw centres banner and number
 * together and tints both with that alpha.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants;
import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.BitmapTiles;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.util.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

public class PassTip implements Sprite {
	private Game _game;
	private Bitmap _passTip;
	private BitmapTiles _nums;
	private float _screenWidth;
	private float _height;
	private float _width;
	private boolean _show;
	private float _showTime;
	private float _alpha;
	private int _mountainIndex;
	/**
	 * intToDigits returns the index of the first digit it wrote; update shifts the digits from
	 * there to the front and keeps their count.
	 */
	private int[] _datas = new int[10];
	private int _dataCount;

	public PassTip(Game game, GLTextures textures) {
		_game = game;
		_passTip = new Bitmap(textures, GLTextures.PASS_TIP, ScaleType.KeepRatio);
		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		_width = _passTip.getWidth();
		_height = _passTip.getHeight();
		_nums = new BitmapTiles(textures, GLTextures.NUMBER_NORMAL, 10);
	}

	@Override
	public void update() {
		if (_show) {
			// The tip hides once the total time has passed, but that frame still computes alpha
			// and digits.
			if (_showTime > Constants.PASS_TIP_FADE_IN_TIME + Constants.PASS_TIP_FADE_OUT_TIME) {
				_show = false;
			}
			if (_show) {
				_showTime += _game.getLastSpanTime();
			}
			if (_showTime > Constants.PASS_TIP_FADE_IN_TIME) {
				// The fade-out is linear: with fade-in 500 and fade-out 1000, at 1000 ms alpha is
				// (1500 - 1000) / 1000 = 0.5.
				_alpha = (Constants.PASS_TIP_FADE_IN_TIME + Constants.PASS_TIP_FADE_OUT_TIME - _showTime) / Constants.PASS_TIP_FADE_OUT_TIME;
			} else {
				_alpha = _showTime / Constants.PASS_TIP_FADE_IN_TIME;
			}

			if (_alpha > 1) {
				_alpha = 1f;
			}
			if (_alpha < 0) {
				_alpha = 0;
			}
            _mountainIndex = _game.getMountainIndex();
            int start = DigitUtil.intToDigits(_mountainIndex,_datas);
            System.arraycopy(_datas, start, _datas, 0, _dataCount = (_datas.length - start));
            _nums.setTiles(_datas, _dataCount);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if(_show){
            int digit = 0;
            // Counts digits beyond the first (0 for 0–9, 1 for 10–99); each one shifts the group
            // left by NUMBER_WIDTH to keep it centred.
            for(int i = _mountainIndex; i / 10 > 0; i /= 10){
                digit++;
            }
			gl.glPushMatrix();
			gl.glColor4f(1, 1,1 , _alpha);

			gl.glTranslatef(_screenWidth / 2 - _width / 2 - digit * Constants2.NUMBER_WIDTH, _height * 2, 0);
			_passTip.draw(gl);
			gl.glTranslatef(_width, Constants2.PASS_TIP_NUM_DELTAY, 0);

			_nums.draw(gl);

			// Restores opaque white so later sprites are not tinted.
			gl.glColor4f(1, 1,1 , 1);
			gl.glPopMatrix();
		}
	}

	@Override
	public void getRect(RectF rect) {
	}

	/**
	 * Calling again while shown restarts the fade from zero.
	 */
	public void showPassTip() {
		_show = true;
		_showTime = 0;
	}
}
