/*
 * Tracks a position along a level's height profile by path distance. The constructor precomputes
 * the cumulative distance and the slope angle at each map point, and every query interpolates
 * linearly inside one segment. add moves the current position forward by a distance, setPos places
 * it from an x coordinate, and the getters read the resulting x, y, slope and distance. detectY,
 * detectY2 and detectRadian look up heights or slopes without moving the current position, while
 * getDecilePoints spaces positions evenly along the path. detectY, detectY2 and detectRadian
 * return Float.MIN_VALUE when out of range, and getDecilePoints returns null.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.global.Constants2;

public class Mileage {

	public Mileage(float[] pts, float startX) {
		this._startX = startX;
		// The array is kept by reference, so later changes to the caller's array change the
		// results.
		this._pts = pts;
		final int ptsLength = _pts.length;
		_miles = new float[ptsLength];
		_radians = new float[ptsLength];
		for (int i = 0; i < ptsLength; i++) {
			if (i == 0) {
				_miles[i] = 0;
				_radians[i] = 0;
			} else {
				// Example: an interval of 20 and a rise of 15 give a segment length of 25; adding
				// the running total makes _miles[i] the path length from point 0 to point i.
				_miles[i] = (float) Math.sqrt(Math.pow(Constants2.MAP_X_INTERVAL, 2)
						+ Math.pow(pts[i - 1] - pts[i], 2));
				_miles[i] = _miles[i] + _miles[i - 1];
				// Slope angle of the segment from point i - 1 to point i, kept at its starting index
				// like the segment lookups; the last index stays flat.
				_radians[i - 1] = (float) Math.atan2((pts[i] - pts[i - 1]),
						Constants2.MAP_X_INTERVAL);
			}
		}
	}

	public void add(float gap) {
		try {
			this._curMile += gap;
			// Walks forward to the first point whose cumulative distance exceeds the new distance,
			// then steps back one so that _curIndex is the start of the segment holding it.
			while (_curIndex >= 0) {
				if (this._curMile < _miles[_curIndex]) {
					_curIndex--;
					break;
				}
				_curIndex++;
			}

			// rate is the fraction of that segment already covered; because each segment is
			// straight, the same fraction applies to both x and y.
			float rate = (this._curMile - _miles[_curIndex])
					/ (_miles[_curIndex + 1] - _miles[_curIndex]);
			this._curX = _startX + _curIndex * Constants2.MAP_X_INTERVAL + rate
					* Constants2.MAP_X_INTERVAL;
			this._curY = this._pts[_curIndex] + rate
					* (this._pts[_curIndex + 1] - this._pts[_curIndex]);
			this._curRad = this._radians[this._curIndex];
		} catch (final ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			if (_curIndex >= this._miles.length) {
				_curIndex = _miles.length - 1;
				this._curX = _startX + _curIndex * Constants2.MAP_X_INTERVAL;
				this._curY = this._pts[_curIndex];
				this._curRad = this._radians[this._curIndex];
				this._curMile = this._miles[_curIndex];
			}
		}
	}

	public float detectY(float dis) {
		try {
			// Looks ahead by dis from the current distance using a copy of the index, so the
			// stored position stays unchanged.
			float tmpMile = this._curMile + dis;

			int tmpIndex = _curIndex;

			while (_curIndex >= 0) {
				if (tmpMile < _miles[tmpIndex]) {
					tmpIndex--;
					break;
				}
				tmpIndex++;
			}

			float rate = (tmpMile - _miles[tmpIndex])
					/ (_miles[tmpIndex + 1] - _miles[tmpIndex]);
			return _pts[tmpIndex]
					+ rate
					* (this._pts[tmpIndex + 1] - this._pts[tmpIndex]);
		} catch (final ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			// Float.MIN_VALUE is the result for a distance that cannot be resolved on the path.
			return Float.MIN_VALUE;
		}
	}

	public float detectY2(float x) {
		float y = Float.MIN_VALUE;

		try {
			// we assume the given x is legal!!!!
			int index = (int) ((x - _startX) / Constants2.MAP_X_INTERVAL);
			if (index >= _pts.length) {
				y = Float.MIN_VALUE;
			} else {
				final float xInSegment = x - _startX - index * Constants2.MAP_X_INTERVAL;
				final float rate = (xInSegment / Constants2.MAP_X_INTERVAL);
				y = this._pts[index] + rate
						* (this._pts[index + 1] - this._pts[index]);
			}
		} catch (final IndexOutOfBoundsException e) {

		}
		return y;
	}

	public float detectRadian(float x) {
		float radian = Float.MIN_VALUE;

		try {
			// we assume the given x is legal!!!!
			final int index = (int) ((x - _startX) / Constants2.MAP_X_INTERVAL);

			if (index >= _pts.length) {
				radian = Float.MIN_VALUE;
			} else {
				// This is the slope of the segment that starts at index; the last index holds 0.
				radian = this._radians[index];
			}
		} catch (final IndexOutOfBoundsException e) {

		}
		return radian;
	}

	public void setPos(float x) {
		this._curX = x;
		// The index is clamped only from below, so an x before the start is handled as part of the
		// first segment.
		this._curIndex = (int) ((this._curX - _startX) / Constants2.MAP_X_INTERVAL);
		if (this._curIndex < 0) {
			this._curIndex = 0;
		}
		float xInSegment = this._curX - _startX
				- this._curIndex * Constants2.MAP_X_INTERVAL;
		float rate = xInSegment / Constants2.MAP_X_INTERVAL;
		// Within a straight segment the distance grows in proportion to x, so interpolating the
		// cumulative distances with the x fraction gives the exact path distance.
		this._curMile = this._miles[this._curIndex] + rate
				* (this._miles[this._curIndex + 1] - this._miles[this._curIndex]);
		this._curY = this._pts[this._curIndex] + rate
				* (this._pts[this._curIndex + 1] - this._pts[this._curIndex]);
		this._curRad = this._radians[this._curIndex];
	}

	public float getX() {
		return _curX;
	}

	public float getY() {
		return _curY;
	}

	public float getRadian() {
		return _curRad;
	}

	public float getMile() {
		return _curMile;
	}

	public float getTotalMiles() {
		return _miles[_miles.length - 1];
	}

	/**
	 * Returns x, y and slope triples spaced COIN_DISTANCE apart along the path from xLeft toward
	 * xRight, with the first triple at xLeft.
	 */
	public float[] getDecilePoints(final float xLeft, final float xRight) {
		float[] points = null;
		try {
			int startIndex = (int) ((xLeft - _startX) / Constants2.MAP_X_INTERVAL);
			int endIndex = (int) ((xRight - _startX) / Constants2.MAP_X_INTERVAL);

			float startXInSegment = xLeft - _startX
					- startIndex * Constants2.MAP_X_INTERVAL;
			float rate = startXInSegment / Constants2.MAP_X_INTERVAL;
			float startMile = _miles[startIndex] + rate
					* (_miles[startIndex + 1] - _miles[startIndex]);
			float startY = this._pts[startIndex] + rate
					* (this._pts[startIndex + 1] - this._pts[startIndex]);
			float startRad = _radians[startIndex];

			float endXInSegment = xRight - _startX - endIndex
					* Constants2.MAP_X_INTERVAL;
			rate = endXInSegment / Constants2.MAP_X_INTERVAL;
			float endMile = _miles[endIndex] + rate
					* (_miles[endIndex + 1] - _miles[endIndex]);

			// Example: 100 units of path with a COIN_DISTANCE of 30 give (int)(3.33 + 1) = 4
			// points, at distances 0, 30, 60 and 90.
			int count = (int) ((endMile - startMile) / Constants2.COIN_DISTANCE + 1.0f);
			points = new float[count * 3];
			int i = 0;
			points[i++] = xLeft;
			points[i++] = startY;
			points[i++] = startRad;

			float tmpMile = startMile;
			for (int j = 1, tmpIndex = startIndex; j < count; j++) {
				tmpMile += Constants2.COIN_DISTANCE;

				// Uses the same forward walk and step back as add; tmpIndex carries over, so each
				// search starts from the previous segment.
				while (!(tmpMile < _miles[tmpIndex])) {
					tmpIndex++;
				}
				tmpIndex--;

				rate = (tmpMile - _miles[tmpIndex])
						/ (_miles[tmpIndex + 1] - _miles[tmpIndex]);
				float x = _startX + tmpIndex * Constants2.MAP_X_INTERVAL + rate
						* Constants2.MAP_X_INTERVAL;
				float y = this._pts[tmpIndex] + rate
						* (this._pts[tmpIndex + 1] - this._pts[tmpIndex]);
				float rad = this._radians[tmpIndex];

				points[i++] = x;
				points[i++] = y;
				points[i++] = rad;

			}
		} catch (final IndexOutOfBoundsException e) {
			e.printStackTrace();
			// null signals that part of the range fell outside the path.
			return null;
		}

		return points;
	}

	private float[] _pts;
	private float[] _miles;
	private int _curIndex;
	private float[] _radians;

	private float _startX, _curX, _curY, _curMile, _curRad;
}
