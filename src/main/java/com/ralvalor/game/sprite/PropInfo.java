/*
 * One level-data entry for a prop: its type, a start X and, for runs of coins, an end X, all
 * converted to game length once at construction. The offset is added on each read, so shifting an
 * entry never changes its stored values; with the two-argument constructor _endX stays 0, so
 * getEndX returns only the offset.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.opengl.scale.ScaleFactory;

public class PropInfo {
	public PropType type;
	private float _x;
	private float _endX;
	private float _offsetX;

	public PropInfo(PropType type, float x) {
		this.type = type;
		_x = ScaleFactory.COORD_MAPPER.genGameLength(x);
		_offsetX = 0;
	}

	/**
	 * 
	 * @param type
	 *            道具的类型
	 * @param x
	 *            道具的起始横坐标
	 * @param endX
	 *            为了描述线形的图标的结束的X坐标
	 */
	public PropInfo(PropType type, float x, float endX) {
		this.type = type;
		_x = ScaleFactory.COORD_MAPPER.genGameLength(x);
		_endX = ScaleFactory.COORD_MAPPER.genGameLength(endX);
		_offsetX = 0;
	}

	public void setOffsetX(float offsetX) {
		_offsetX = offsetX;
	}

	public float getX() {
		return _x + _offsetX;
	}

	public float getEndX() {
		return _endX + _offsetX;
	}
}
