/*
 * Models one falling flower for CoverAnim: init picks a random start point, per-frame speeds and
 * one of four images, and calcFrame moves the flower each frame with some sideways jitter, calling
 * init again once it passes the right or bottom edge.
 */
package com.ralvalor.game.ninjaer;

import java.util.Random;

public class CoverFlower {
    private final Random _randomSource;

    private float _curX;

    private float _curY;

    private float _xs;

    private float _ys;

    private float _fallingWidth;

    private float _fallingHeight;

    private float _scaleX;
    private float _scaleY;

    private int _index;

    public CoverFlower(Random randomSource, float width, float height, float scaleX, float scaleY) {
        _randomSource = randomSource;
        _fallingWidth = width;
        _fallingHeight = height;
        _scaleX = scaleX;
        _scaleY = scaleY;
    }

    public void init() {
        // Starts x between -width/4 and 3·width/4; for a width of 800 that is -200 up to 599.5, so
        // some flowers drift in from the left.
        _curX = _randomSource.nextInt((int) _fallingWidth) - _fallingWidth / 4;
        _curY = _randomSource.nextInt((int) _fallingHeight);
        // Each speed is 3 to 12 units per frame, multiplied by the axis scale.
        _xs = (_randomSource.nextInt(10) + 3) * _scaleX;
        _ys = (_randomSource.nextInt(10) + 3) * _scaleY;
        _index = _randomSource.nextInt(4);
    }

    public void calcFrame() {
        if (_curX > _fallingWidth || _curY > _fallingHeight) {
            init();
        } else {
            // Adds a jitter of -2 to 1 scaled units to the steady x speed, so flowers wobble while
            // drifting right.
            _curX += _xs + (_randomSource.nextInt(4) - 2) * _scaleX;
            _curY += _ys;
        }
    }

    public float getX() {
        return _curX;
    }

    public float getY() {
        return _curY;
    }

    public int getIndex() {
        return _index;
    }
}
