package com.ralvalor.game.sprite;

/**
 * 道具的类型
 * 
 * 
 */
public enum PropType {
	/**
	 * 表示金币
	 */
	COIN,
	/**
	 * 表示跑鞋
	 */
	SHOE
}
