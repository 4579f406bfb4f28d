/*
 * Static helpers for moving numeric data between Java values and raw bytes, mainly for feeding
 * OpenGL. The allocators return direct buffers in the platform's native byte order, because GL
 * reads their memory as-is. The read and write methods encode shorts and ints big-endian into
 * streams or byte arrays, with little-endian variants at an offset. toBytes picks whichever of
 * these matches the native order. The fillBuffer overloads copy a pattern into a buffer several
 * times, optionally adding an offset to each copy, then rewind the buffer to position 0 for
 * drawing.
 */
package com.ralvalor.game.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ByteUtil
{
	/**
	 * Capacity is counted in floats, so the byte size is len * 4. For example, len 16 allocates 64
	 * bytes.
	 */
	public static FloatBuffer floatBuffer(int len)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len * 4);
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		FloatBuffer ret = byteBuffer.asFloatBuffer();
		return ret;
	}

	/**
	 * Sets native order on the caller's own buffer before taking the view, because the view takes
	 * its order when it is created. The view shares memory with the buffer and starts at the
	 * buffer's current position.
	 */
	public static FloatBuffer asFloatBuffer(ByteBuffer byteBuffer)
	{
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		return byteBuffer.asFloatBuffer();
	}

	public static IntBuffer intBuffer(int len)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len * 4);
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		IntBuffer ret = byteBuffer.asIntBuffer();
		return ret;
	}

	public static IntBuffer asIntBuffer(ByteBuffer byteBuffer)
	{
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		return byteBuffer.asIntBuffer();
	}

	/**
	 * Each short takes 2 bytes, so len 12 allocates 24 bytes.
	 */
	public static ShortBuffer shortBuffer(int len)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len * 2);
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		ShortBuffer ret = byteBuffer.asShortBuffer();
		return ret;
	}

	public static ShortBuffer asShortBuffer(ByteBuffer byteBuffer)
	{
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		return byteBuffer.asShortBuffer();
	}

	/**
	 * Here len is counted in bytes, not elements.
	 */
	public static ByteBuffer byteBuffer(int len)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len);
		ByteOrder bo = ByteOrder.nativeOrder();
		byteBuffer.order(bo);
		return byteBuffer;
	}
	
	/**
	 * Round-trip check through a byte array. A mismatch throws with the original value as the
	 * message.
	 */
	public static void testInt(int b)
	{
		byte[] dest = new byte[4];
		writeInt(b, dest);
		int n = readInt(dest);
		if(b!=n) throw new RuntimeException(b+"");
	}
	
	public static void testShort(short b)
	{
		byte[] dest = new byte[4];
		writeShort(b, dest);
		short n = readShort(dest);
		if(b!=n) throw new RuntimeException(b+"");
	}
	
	/**
	 * High byte first. For example, 0x1234 writes 0x12 and then 0x34.
	 */
	public static void writeShort(short temp, OutputStream out)throws IOException
	{
		out.write((byte)(temp>>8));
		out.write((byte)temp);
	}
	
	/**
	 * Each byte is masked with 0xFF so that its sign does not spread into the upper bits. The
	 * compound += narrows back to short, so the bytes 0xFF and 0xFE give -2.
	 */
	public static short readShort(InputStream in)throws IOException
	{
		short temp = 0;
		temp += (in.read()&0xFF)<<8;
		temp += (in.read()&0xFF)<<0;
		return temp;
	}
	
	public static void writeShort(short temp, byte[] out)
	{
		out[0] = (byte)(temp>>8);
		out[1] = (byte)temp;
	}
	
	public static void writeShort(short temp, byte[] out, int offset)
	{
		out[offset+0] = (byte)(temp>>8);
		out[offset+1] = (byte)temp;
	}
	
	/**
	 * Low byte first at offset, so 0x1234 stores 0x34 and then 0x12.
	 */
	public static void writeShortLittleEnding(short temp, byte[] out, int offset)
	{
		out[offset+0] = (byte)(temp>>0);
		out[offset+1] = (byte)(temp>>8);
	}
	
	public static short readShort(byte[] bytes)
	{
		short temp = 0;
		temp += (bytes[0]&0xFF)<<8;
		temp += (bytes[1]&0xFF)<<0;
		return temp;
	}
	
	public static void writeInt(int temp, OutputStream out)throws IOException
	{
		out.write((byte)(temp>>24));
		out.write((byte)(temp>>16));
		out.write((byte)(temp>>8));
		out.write((byte)temp);
	}
	
	/**
	 * Shifting 0xFF left by 24 makes the partial sum negative. Because int addition wraps, the
	 * four parts still combine into the exact bit pattern.
	 */
	public static int readInt(InputStream in)throws IOException
	{
		int temp = 0;
		temp += (in.read()&0xFF)<<24;
		temp += (in.read()&0xFF)<<16;
		temp += (in.read()&0xFF)<<8;
		temp += (in.read()&0xFF)<<0;
		return temp;
	}
	
	public static void writeInt(int temp, byte[] out)
	{
		out[0] = (byte)(temp>>24);
		out[1] = (byte)(temp>>16);
		out[2] = (byte)(temp>>8);
		out[3] = (byte)temp;
	}
	
	public static void writeInt(int temp, byte[] out, int offset)
	{
		out[offset+0] = (byte)(temp>>24);
		out[offset+1] = (byte)(temp>>16);
		out[offset+2] = (byte)(temp>>8);
		out[offset+3] = (byte)temp;
	}
	
	/**
	 * Mirror of writeInt with offset. The lowest byte goes to offset and the highest to offset +
	 * 3.
	 */
	public static void writeIntLittleEnding(int temp, byte[] out, int offset)
	{
		out[offset+3] = (byte)(temp>>24);
		out[offset+2] = (byte)(temp>>16);
		out[offset+1] = (byte)(temp>>8);
		out[offset+0] = (byte)temp;
	}
	
	public static int readInt(byte[] bytes)
	{
		int temp = 0;
		temp += (bytes[0]&0xFF)<<24;
		temp += (bytes[1]&0xFF)<<16;
		temp += (bytes[2]&0xFF)<<8;
		temp += (bytes[3]&0xFF)<<0;
		return temp;
	}
	
	/**
	 * i[0] is sign-extended and becomes the high word. i[1] is masked so that a negative low word
	 * cannot carry into it. For example, {1, -1} gives 0x1FFFFFFFF.
	 */
	public static long getLong(int[] i)
	{
		long l = 0;
		l += (long)i[0]<<32;
		l += ((long)i[1])&0xffffffffL;
		return l;
	}
	
	/**
	 * The unsigned shift takes the top 32 bits, and the int cast keeps the low 32. This is the
	 * inverse of getLong.
	 */
	public static void setLong(int[] i, long l)
	{
		i[0] = (int)(l>>>32);
		i[1] = (int)l;
	}
	
	/**
	 * Each float's raw bits are written in the platform's byte order, so the array matches what a
	 * native-order FloatBuffer would hold.
	 */
	public static byte[] toBytes(float[] floatArray)
	{
		int len = floatArray.length;
		byte[] ds = new byte[len*4];
		ByteOrder bo = ByteOrder.nativeOrder();
		if(bo==ByteOrder.BIG_ENDIAN) {
			for(int i=0,i2=0;i<len;i++,i2+=4) {
				writeInt(Float.floatToIntBits(floatArray[i]), ds,i2);
			}
		}else {
			for(int i=0,i2=0;i<len;i++,i2+=4) {
				writeIntLittleEnding(Float.floatToIntBits(floatArray[i]), ds,i2);
			}
		}
		return ds;
	}
	
	/**
	 * Each put advances the position. The buffer needs room for cycle * shortArray.length values
	 * or put throws. The rewind lets the buffer be read from the start.
	 */
	public static void fillBuffer(ShortBuffer targetBuffer,short[] shortArray,int cycle)
	{
		for (int i = 0; i < cycle; i++)
		{
			targetBuffer.put(shortArray);
		}
		targetBuffer.position(0);
	}


	/**
	 * w grows by increase after each copy. For example, {0, 1, 2} with cycle 2 and increase 4
	 * yields 0, 1, 2, 4, 5, 6. The short cast wraps sums above 32767.
	 */
	public static void fillBuffer(ShortBuffer targetBuffer,short[] shortArray,int cycle,int increase)
	{
		int w = 0;
		int len = shortArray.length;
		for (int i = 0; i < cycle; i++)
		{
			for (int i2 = 0; i2 < len; i2++)
			{
				targetBuffer.put((short) (shortArray[i2] + w));
			}
			w += increase;
		}
		targetBuffer.position(0);
	}
	

	/**
	 * Same as above, but each copy uses only the slice from start up to start + length.
	 */
	public static void fillBuffer(ShortBuffer targetBuffer,short[] shortArray,int start, int length,int cycle,int increase)
	{
		int w = 0;
		int endi = start+length;
		for (int i = 0; i < cycle; i++)
		{
			for (int i2 = start; i2 < endi; i2++)
			{
				targetBuffer.put((short) (shortArray[i2] + w));
			}
			w += increase;
		}
		targetBuffer.position(0);
	}
	
	public static void fillBuffer(FloatBuffer targetBuffer,float[] shortArray,int cycle)
	{
		for (int i = 0; i < cycle; i++)
		{
			targetBuffer.put(shortArray);
		}
		targetBuffer.position(0);
	}

	/**
	 * Repeats only the slice of floatArray from start, length values long, cycle times.
	 */
	public static void fillBuffer(FloatBuffer targetBuffer,float[] floatArray,int start, int length,int cycle)
	{
		for (int i = 0; i < cycle; i++)
		{
			targetBuffer.put(floatArray, start, length);
		}
		targetBuffer.position(0);
	}
}
