/*
 * Receives each eaten prop's type and x position; Ninja applies its effects.
 */
package com.ralvalor.game.sprite;

public interface OnPropEatenListener{
    public void onPropEaten(PropType type, float propX);
}
