package com.ralvalor.game.sprite;

import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.opengl.CycledBitmap;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Four clouds side by side near the top of the sky, each drifting left in its own cycled strip.
 * They are drawn fixed on the screen, not panned with the world.
 */
public class Cloud {
	private static final int[] CLOUD_IDS = { GLTextures.CLOUD_01, GLTextures.CLOUD_02,
			GLTextures.CLOUD_03, GLTextures.CLOUD_04 };
	private CycledBitmap[] _clouds = new CycledBitmap[CLOUD_IDS.length];
	private float _screenHeight;

	public Cloud(GLTextures textures) {
		for (int i = 0; i < CLOUD_IDS.length; i++) {
			_clouds[i] = new CycledBitmap(textures, CLOUD_IDS[i], ScaleType.KeepRatio,
					CycledBitmap.MoveDirection.Left);
		}
		// Read once, so the clouds keep the height of the screen at construction.
		_screenHeight = ScaleFactory.COORD_MAPPER.getScreenFullHeight();
	}

	public void update() {
		// Each cloud drifts a little further per frame than the one before it.
		for (int i = 0; i < _clouds.length; i++) {
			// Cloud i moves 0.2 × (i + 1) design lengths per update: 0.2, 0.4, 0.6 and 0.8 before
			// scaling.
			_clouds[i].move(ScaleFactory.COORD_MAPPER.genGameLength(0.2f * (i + 1)));
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _clouds.length; i++) {
			CycledBitmap cloud = _clouds[i];
			// The push and pop keep one cloud's translation from carrying over to the next.
			gl.glPushMatrix();
			// Alternate clouds sit at two heights below the top edge.
			gl.glTranslatef(i * cloud.getWidth(),
					_screenHeight - cloud.getHeight() * (1.2f + 0.6f * (i % 2)), 0);
			cloud.draw(gl);
			gl.glPopMatrix();
		}
	}
}
