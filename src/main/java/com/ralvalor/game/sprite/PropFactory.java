/*
 * Pools Prop objects in one shared stack; get reuses a freed prop or makes a new one, which
 * callers must init.
 */
package com.ralvalor.game.sprite;

import java.util.Stack;

public class PropFactory {
	public static Stack<Prop> _props = new Stack<Prop>();

	public static Prop get() {
		if (_props.empty()) {
			return new Prop();
		} else {
			return _props.pop();
		}
	}

	public static void free(Prop prop) {
		_props.push(prop);
	}
}
