/*
 * Writes the decimal digits of a non-negative int right-aligned into an array, either as ints or
 * as ASCII characters. It returns the index of the leading digit and leaves the cells to its left
 * untouched.
 */
package com.ralvalor.game.util;

public class DigitUtil {
	public static int intToDigits(int n, int[] dest, int destLen) {
		int single = n % 10;
		dest[destLen - 1] = single;
		n -= single;

		int lastdiv = 10;
		int divisor = 100;
		int i = destLen - 2;

		// For n=305 and length 5: dest[4]=5, then dest[3]=0, then dest[2]=3 with n reaching 0, so
		// the call returns 2.
		while (i >= 0 && n >= lastdiv) {
			single = n % divisor;
			dest[i] = single / lastdiv;
			n -= single;

			lastdiv = divisor;
			divisor *= 10;
			i--;
		}

		return i + 1;
	}

	public static int intToDigits(int n, int[] dest) {
		return intToDigits(n,dest,dest.length);
	}

	public static int intToChar(int n, char[] dest) {
		final int destLen = dest.length;
		int single = n % 10;
		// Adding 48 turns a digit into its ASCII character.
		dest[destLen - 1] = (char) (single + 48);
		n -= single;

		int lastdiv = 10;
		int divisor = 100;
		int i = destLen - 2;

		while (i >= 0 && n >= lastdiv) {
			single = n % divisor;
			dest[i] = (char) (single / lastdiv + 48);
			n -= single;

			lastdiv = divisor;
			divisor *= 10;
			i--;
		}

		return i + 1;
	}
}
