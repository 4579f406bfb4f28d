/*
 * Alignment choices: the four sides and the centre.
 */
package com.ralvalor.game.util;

public enum AlignType {
	Left,Right,Top,Bottom,CENTER
}
