package com.ralvalor.game.opengl.scale;

/**
 * FitScreen stretches each axis by its own scale; KeepRatio uses one scale for both axes.
 */
public enum ScaleType {
	/**
	 * Only FitScreen reads each axis's own scale; anything else uses the smaller of the two.
	 */
	FitScreen, KeepRatio
}
