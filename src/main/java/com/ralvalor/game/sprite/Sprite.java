/*
 * Per-frame contract: update, draw through a GL10 context, and write bounds into a caller's RectF.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public interface Sprite {
	public void update();
	public void draw(GL10 gl);
	public void getRect(RectF rect);
}
