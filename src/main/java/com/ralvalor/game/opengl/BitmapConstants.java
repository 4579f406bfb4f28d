/*
 * Holds the sizes shared by every quad drawer, plus one static index buffer for a single quad
 * split into two triangles.
 */
package com.ralvalor.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class BitmapConstants {
	
	// short = 2 bytes, float = 4 bytes
	public static final int SHORT_TO_BYTES = 2;
	public static final int FLOAT_TO_BYTES = 4;
	
	public static final int FRAME_POINTS = 4;
	/**
	 * Two triangles of three indices per four points: 4 * 3 / 2 = 6.
	 */
	public static final int FRAME_INDEXES = FRAME_POINTS * 3 / 2;
	public static final int FRAME_TEXTURE_FLOATS = 2 * FRAME_POINTS;
	public static final int FRAME_POINT_FLOATS = 3 * FRAME_POINTS;
	
	public static final int FRAME_TEXTURE_BYTES = FRAME_TEXTURE_FLOATS * FLOAT_TO_BYTES;
	public static final int FRAME_POINT_BYTES = FRAME_POINT_FLOATS * FLOAT_TO_BYTES;
	
	public static final int FRAME_INDEXE_BYTES = FRAME_INDEXES * SHORT_TO_BYTES;
	
	/**
	 * With BoundUtil's vertex order of left-top, left-bottom, right-bottom, right-top, these two
	 * triangles cover the rectangle.
	 */
	protected final static short[] INDEX_ARRAY = {
		0, 1, 3,
		1, 2, 3
	};
	protected final static ByteBuffer indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXE_BYTES);
	
	static {
		ShortBuffer indicesBuffer = ByteUtil.asShortBuffer(BitmapConstants.indicesBytes);
		indicesBuffer.put(INDEX_ARRAY);
		indicesBuffer.position(0);
	}
}
