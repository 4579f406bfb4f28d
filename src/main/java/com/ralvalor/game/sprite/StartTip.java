/*
 * Draws one start-tip bitmap, centred horizontally and near the bottom of the screen, until
 * setVisible(false) hides it. The screen and image sizes are read once in the constructor. update
 * and getRect do nothing, so the sprite never moves and leaves the passed rectangle unchanged.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class StartTip implements Sprite {
	
	private boolean _visible = true;
	private float _screenWidth,_screenHeight;
	private float _width,_height;
	// the 'start tip' till game begin.
	private Bitmap _startTip;
	
	public StartTip(GLTextures textures) {
		_startTip = new Bitmap(textures, GLTextures.START_TIP, ScaleType.KeepRatio);
		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		_screenHeight = ScaleFactory.COORD_MAPPER.getScreenFullHeight();
		
		_width = _startTip.getWidth();
		_height = _startTip.getHeight();
	}

	@Override
	public void update() {
	}

	@Override
	public void draw(GL10 gl) {
		if(_visible){
			gl.glPushMatrix();
			// The vertical offset is the screen height minus three image heights; for example,
			// 800-3*50=650 for an image 50 high. The push/pop pair keeps this translation from
			// reaching later draws.
			gl.glTranslatef(_screenWidth/2-_width/2, _screenHeight-_height*3, 0);
			
			_startTip.draw(gl);
			
			gl.glPopMatrix();
		}
	}

	@Override
	public void getRect(RectF rect) {
	}
	
	public void setVisible(boolean visible){
		_visible = visible;
	}

}
