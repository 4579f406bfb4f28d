package com.ralvalor.game.opengl.scale;

/**
 * Scales texture sizes to the current screen; the scale is set when the textures are registered.
 */
public class BmpScaler {
	public static final BmpScaler INSTANCE = new BmpScaler();

	/**
	 * At 1, lengths stay unchanged until setScale runs.
	 */
	private float _scaleX = 1;
	private float _scaleY = 1;

	public void setScale(float scaleX, float scaleY) {
		_scaleX = scaleX;
		_scaleY = scaleY;
	}

	public float scaleX(float length, ScaleType type) {
		// With scales 1.6 and 1.5, FitScreen multiplies x by 1.6 while KeepRatio multiplies both
		// axes by 1.5.
		return length * (type == ScaleType.FitScreen ? _scaleX : Math.min(_scaleX, _scaleY));
	}

	public float scaleY(float length, ScaleType type) {
		return length * (type == ScaleType.FitScreen ? _scaleY : Math.min(_scaleX, _scaleY));
	}
}
