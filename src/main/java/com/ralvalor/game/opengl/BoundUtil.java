/*
 * Builds per-quad coordinate arrays in the fixed corner order left-top, left-bottom, right-bottom,
 * right-top; the index lists in BitmapConstants and BitmapTiles depend on this order. Each builder
 * has one overload that returns a new array and one that fills a caller's array.
 */
package com.ralvalor.game.opengl;

public class BoundUtil {
	private final static int Z = 0;
	private final static int LEFT = 1;
	private final static int RIGHT = 2;
	private final static int TOP = 3;
	private final static int BOTTOM = 4;
		
	/**
	 * Three values per corner, with Z always 0.
	 */
	private static final int[] VERTEX_BOUNDS_FLAG = {
		LEFT, TOP, 		Z,
		LEFT, BOTTOM, 	Z,
		RIGHT, BOTTOM, 	Z,
		RIGHT, TOP, 	Z
	};
	private static final int[] TEXTURE_BOUNDS_FLAG = {
		LEFT, TOP,
		LEFT, BOTTOM,
		RIGHT, BOTTOM,
		RIGHT, TOP
	};
	
	public static float[] setTextureArray(float left, float right, float top, float bottom, float wWidth, float wHeight) {
		float[] textureArray = new float[TEXTURE_BOUNDS_FLAG.length];
		setTextureArray(left, right, top, bottom, wWidth, wHeight, textureArray);
		return textureArray;
	}
	
	/**
	 * 生成纹理坐标
	 * @param left 纹理左面向图片左边的距离
	 * @param right 纹理右面向图片左边的距离
	 * @param top 	纹理上面向图片上边的距离
	 * @param bottom 纹理下面向图片上边的距离
	 * @param wWidth 图片的真实宽度
	 * @param wHeight 图片的真实高度
	 * @param textureArray 输出的纹理坐标
	 */
	public static void setTextureArray(float left, float right, float top, float bottom, float wWidth, float wHeight, float[] textureArray) {
		// prepare width % height
		float wLeft = left/wWidth;
		// Pixel bounds become 0-to-1 texture coordinates by dividing by the image size: left 64
		// and right 128 in a 256-wide image give 0.25 and 0.5.
		float wRight = right/wWidth;
		float wTop = top/wHeight;
		float wBottom = bottom/wHeight;
		
		for(int i=0; i<TEXTURE_BOUNDS_FLAG.length; i++) {
			switch(TEXTURE_BOUNDS_FLAG[i]) {
			case LEFT:
				textureArray[i] = wLeft;
				break;
			case RIGHT:
				textureArray[i] = wRight;
				break;
			case TOP:
				textureArray[i] = wTop;
				break;
			case BOTTOM:
				textureArray[i] = wBottom;
				break;
			}
		}
	}
	
	/**
	 * 计算绘图的顶点坐标;
	 * @return
	 */
	public static float[] setVertexArray(float left, float right, float top, float bottom) {
		float[] vertexArray = new float[VERTEX_BOUNDS_FLAG.length];
		setVertexArray(left, right, top, bottom, vertexArray);
		return vertexArray;
	}
	
	public static void setVertexArray(float left, float right, float top, float bottom, float[] vertexArray) {
		// Callers pass the larger y as top and the smaller as bottom, so vertex y grows upward.
		// Texture top and bottom count downward from the image's top edge.
		for(int i=0; i<VERTEX_BOUNDS_FLAG.length; i++) {
			switch(VERTEX_BOUNDS_FLAG[i]) {
			case Z:
				vertexArray[i] = 0f;
				break;
			case LEFT:
				vertexArray[i] = left;
				break;
			case RIGHT:
				vertexArray[i] = right;
				break;
			case TOP:
				vertexArray[i] = top;
				break;
			case BOTTOM:
				vertexArray[i] = bottom;
				break;
			}
		}
	}
}
