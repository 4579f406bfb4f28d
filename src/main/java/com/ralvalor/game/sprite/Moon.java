/*
 * Draws the moon layers each frame: the moon itself, a dark disc that slides over it as the game's
 * remaining time runs down, a tinted mask, and a glow once the moon is almost covered. Each layer
 * is positioned with push, translate and pop, and its y is set as the screen height minus a
 * distance.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.global.Constants;
import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.opengl.AbstractGLTextures;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Moon {
	public Moon(Game game, AbstractGLTextures textures) {
		this._game = game;
		this._moon = new Bitmap(textures, GLTextures.MOON,
				ScaleType.KeepRatio);
		this._moonlight = new Bitmap(textures, GLTextures.MOONLIGHT,
				ScaleType.KeepRatio);
		this._blackMoon = new Bitmap(textures, GLTextures.BLACK_MOON,
				ScaleType.KeepRatio);
		this._moonMask = new Bitmap(textures, GLTextures.MOON_MASK,
				ScaleType.KeepRatio);

		this._screenHeight = ScaleFactory.COORD_MAPPER.getScreenFullHeight();
	}

	public void draw(GL10 gl, float rgb) {
		// draw moon
		gl.glPushMatrix();
		// Centres the moon on MOON_CENTER_X and MOON_CENTER_Y by offsetting it by half its size.
		gl.glTranslatef(Constants2.MOON_CENTER_X - this._moon.getWidth() / 2.0f,
				this._screenHeight - Constants2.MOON_CENTER_Y - this._moon.getHeight()
						/ 2.0f, 0f);
		this._moon.draw(gl);
		gl.glPopMatrix();

		// draw black moon, sliding over the moon as time runs out
		final float planetWidth = this._blackMoon.getWidth();
		final long leftTime = this._game.getLeftTime();

		if (leftTime < Constants.MOON_EAT_TIME) {
			// _eatX grows linearly from 0 to the disc's width over the last MOON_EAT_TIME of play;
			// for example, half that time left gives half a width.
			_eatX = planetWidth * (1.0f * (Constants.MOON_EAT_TIME - leftTime))
					/ Constants.MOON_EAT_TIME;
		} else {
			_eatX = 0;
		}
		gl.glPushMatrix();
		// At an _eatX of 0 the disc's centre sits one width left of MOON_CENTER_X, and at the full
		// width it is centred on it.
		gl.glTranslatef(Constants2.MOON_CENTER_X - 3.0f * planetWidth / 2.0f + _eatX,
				this._screenHeight - Constants2.MOON_CENTER_Y - this._blackMoon.getHeight()
						/ 2.0f, 0f);

		gl.glColor4f(rgb, rgb, rgb, 1.0f);
		this._blackMoon.draw(gl);
		// Resetting the colour to white keeps the rgb tint off later draws.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();

		// draw mask
		gl.glPushMatrix();

		gl.glTranslatef(0f, this._screenHeight - this._moonMask.getHeight(), 0f);

		gl.glColor4f(rgb, rgb, rgb, 1.0f);
		this._moonMask.draw(gl);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		// The glow is drawn once less than MOON_LIGHT_THRESHOLD of the disc's travel remains,
		// inside the mask's translation, and the blend function is then set back so later draws
		// are unaffected.
		if (planetWidth - _eatX < Constants2.MOON_LIGHT_THRESHOLD) {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this._moonlight.draw(gl);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		gl.glPopMatrix();

	}

	private Bitmap _moon, _blackMoon, _moonMask, _moonlight;
	private Game _game;
	private float _screenHeight, _eatX;
	float _blackMoonWidth;
}
