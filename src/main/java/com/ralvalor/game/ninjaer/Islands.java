/*
 * Loads terrain point data from assets as a float array, reading each file as raw floats in native
 * byte order.
 */
package com.ralvalor.game.ninjaer;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Islands {
	public static final int ISLANDS_COUNT = 10;
	private static final String ISLANDS_FILE_PREFIX = "islands/island_";
	private Context _context;
	/**
	 * This 20 KB buffer is reused for every load, so one instance must not load two files at the
	 * same time.
	 */
	private byte[] _buffer = new byte[20 * 1024];
		
	public Islands(Context context) {
		_context = context;
	}
	
	public float[] loadIsland(int id) {
		// The file number is id plus one, so id 0 reads "islands/island_1".
		return loadMap(ISLANDS_FILE_PREFIX + (id + 1));
	}
	
	public float[] loadMap(String file) {
		float[] pts = null;
		try {
			AssetManager am = _context.getAssets();
			InputStream is = am.open(file);

			// Only the bytes that one read call returns are used, so at most 20480 bytes, which is
			// 5120 floats, come from a file.
			int read = is.read(_buffer);
			ByteBuffer buf = ByteBuffer.wrap(_buffer, 0, read);
			ByteOrder byteorder = ByteOrder.nativeOrder();
			buf.order(byteorder);
			FloatBuffer fbuf = buf.asFloatBuffer();
			// The float view's limit is the byte count divided by four; for example, 8000 bytes
			// give 2000 floats.
			int limit = fbuf.limit();
			pts = new float[limit];
			fbuf.get(pts, 0, limit);
			is.close();

		} catch (Exception e) {
			// On any exception the stack trace is printed and null is returned, or the array if it
			// had already been filled.
			e.printStackTrace();
		}

		return pts;
	}
}
