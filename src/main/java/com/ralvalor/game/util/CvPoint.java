/*
 * A mutable pair of float coordinates with public fields.
 */
package com.ralvalor.game.util;

public class CvPoint {
	public float x;
	public float y;
}
