/*
 * Manages the props of the current level: entries of Level.propInfos are spawned as the camera
 * offset nears them, and props left behind are returned to the PropFactory pool. _curIndex points
 * at the next entry and _nextLeft holds its X, or -1 once none remain. Entries are consumed in
 * array order, so spawning, head-first removal and the early break in calc all rely on them being
 * ordered by X. calc tests the ninja against live props, and eatProp counts coins and reports each
 * eaten prop to the listener.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.ninjaer.Level;
import com.ralvalor.game.opengl.scale.ScaleFactory;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏道具层次
 *
 *
 */
public class Props implements Sprite {
    // 当前显示的所有道具
    private ArrayList<Prop> _props = new ArrayList<Prop>();
    private GLTextures _textures;
    private Mileage _mileage;
    private int _levelIndex;

    // 游戏主类
    private Game _game;
    /**
     * Index of the next entry to spawn.
     */
    private int _curIndex;
    /**
     * X of the next entry, or -1 when the level has no more entries, which stops the spawn loop.
     */
    private float _nextLeft;
    private float _screenWidth;
    private OnPropEatenListener _listener;
    /**
     * Where the ninja's current slide began, or -1 when not sliding.
     */
    private float _ninjaSlideStartX = -1;

    // 吃到金币数量
    private int _coinsCount = 0;

    public Props(Game game, GLTextures textures, Level level) {
        _game = game;
        _textures = textures;
        _mileage = level.getMileage();
        _levelIndex = level.getLevelIndex();
        _screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
        _curIndex = 0;
        // The level must have at least one prop entry, or this index throws.
        _nextLeft = Level.propInfos[_levelIndex][_curIndex].getX();
        updateProps(_game.getOffsetX());
    }

    private void updateProps(float offsetX) {
        while (_props.size() > 0) {
            Prop prop = _props.get(0);
            // Removes from the head only while the prop's right edge is more than one screen width
            // behind the offset. Example: with width 800 and offset 1000, props whose right edge
            // is below 200 are freed, and the loop stops at the first one still in range.
            if (prop.getRight() < offsetX - _screenWidth) {
                prop = _props.remove(0);
                PropFactory.free(prop);
            } else {
                break;
            }
        }
        // Spawns every entry whose X is within three screen widths ahead: with width 800 and
        // offset 1000, entries below 3400; an entry at X 0 or below also halts spawning.
        while (_nextLeft > 0 && _nextLeft < offsetX + (_screenWidth * 3)) {
            addProp();
        }
    }

    private void addProp() {
        PropInfo propInfo = Level.propInfos[_levelIndex][_curIndex];
        float x = propInfo.getX();
        float y = _mileage.detectY2(x);
        int textureId = GLTextures.COIN;
        // A shoe is a single prop placed on the course at the entry's X, with height and angle
        // from the mileage.
        if (propInfo.type == PropType.SHOE) {
            textureId = GLTextures.SHOE;
        }
        float radian = _mileage.detectRadian(x);
        if (propInfo.type == PropType.SHOE) {
            Prop prop = PropFactory.get();
            prop.init(_textures.getGLTexture(textureId), propInfo.type);
            prop.update(x, y, radian);
            _props.add(prop);
            _curIndex++;
            if (_curIndex < Level.propInfos[_levelIndex].length) {
                _nextLeft = Level.propInfos[_levelIndex][_curIndex].getX();
            } else {
                _nextLeft = -1;
            }
        } else {
            // Coins fill the span from X to endX; the result is a flat array of x, y and angle
            // triples, one coin each, and a null result adds no coins while the index still
            // advances.
            float[] propPositions = _mileage.getDecilePoints(x,
                    propInfo.getEndX());
            if (propPositions != null) {
                for (int i = 0; i < propPositions.length; i = i + 3) {
                    x = propPositions[i];
                    y = propPositions[i + 1];
                    radian = propPositions[i + 2];
                    Prop prop = PropFactory.get();
                    prop.init(_textures.getGLTexture(textureId), propInfo.type);
                    prop.update(x, y, radian);
                    _props.add(prop);
                }
            }
            _curIndex++;
            if (_curIndex < Level.propInfos[_levelIndex].length) {
                _nextLeft = Level.propInfos[_levelIndex][_curIndex].getX();
            } else {
                _nextLeft = -1;
            }
        }
    }

    @Override
    public void update() {
        updateProps(_game.getOffsetX());
    }

    @Override
    public void draw(GL10 gl) {
        for (int i = 0; i < _props.size(); i++) {
            _props.get(i).draw(gl);
        }
    }

    @Override
    public void getRect(RectF rect) {
    }

    public void setLevel(Level level) {
        _mileage = level.getMileage();
        _levelIndex = level.getLevelIndex();
        _curIndex = 0;
        // Restarts spawning at the new level's first entry but leaves current props in place;
        // reset also calls release.
        _nextLeft = Level.propInfos[_levelIndex][_curIndex].getX();
    }

    public void calc(float ninjaX, float ninjaY, boolean jumping) {
        int size = _props.size();
        for (int i = 0; i < size; i++) {
            Prop prop = _props.get(i);
            if (!prop._eaten) {
                float propX = prop.getX();
                // 考虑连续滑动的过程中吃到道具的问题
                if (!jumping && _ninjaSlideStartX > 0
                        && _ninjaSlideStartX < propX && propX < ninjaX) {
                    eatProp(prop, propX);
                } else {
                    // Props too far behind are skipped; the first one too far ahead ends the scan,
                    // since the list is ordered by X.
                    if (ninjaX - propX > Constants2.PROP_JUDGE_WIDTH) {
                        continue;
                    }
                    if (propX - ninjaX > Constants2.PROP_JUDGE_WIDTH) {
                        break;
                    }
                    float radian = prop.getRadian();
                    float propWidth = prop.getWidth();
                    float propHeight = prop.getHeight();
                    // Moves half the width back along the prop's slope: with angle 0 and width 40,
                    // the point is 20 left of propX at the same Y.
                    float propX2 = (float) (propX - (propWidth / 2)
                            * Math.cos(radian));
                    float propY2 = (float) (prop.getY() + (propWidth / 2)
                            * Math.sin(radian));
                    float distancepow2 = (ninjaX - propX2) * (ninjaX - propX2)
                            + (ninjaY - propY2) * (ninjaY - propY2);
                    // Contact is a circle test with the prop's height as radius: an offset of (0,
                    // 30) against height 40 gives 900 < 1600, so the prop is eaten.
                    if (distancepow2 < propHeight * propHeight) {
                        eatProp(prop, propX);
                    }
                }
            }
        }
    }

    private void eatProp(Prop prop, float propX) {
        // An eaten prop stays in the list and is only skipped by draw and calc until it scrolls
        // out.
        prop._eaten = true;
        if (prop._type == PropType.COIN) {
            _coinsCount++;
        }
        if (_listener != null) {
            _listener.onPropEaten(prop._type, propX);
        }
    }

    public void setOnPropEatenListener(OnPropEatenListener listener) {
        _listener = listener;
    }

    public void ninjaStartSlide(float x) {
        _ninjaSlideStartX = x;
    }

    public void ninjaEndSlide(float x) {
        _ninjaSlideStartX = -1;
    }

    public void reset(Level level) {
        setLevel(level);
        release();
        _ninjaSlideStartX = -1;
        _coinsCount = 0;
    }

    public void release() {
        int size = _props.size();
        for (int i = 0; i < size; i++) {
            // Every prop goes back to the pool before the list is cleared, so none is lost.
            PropFactory.free(_props.get(i));
        }
        _props.clear();
    }

    // 当次关卡一共吃到的金币个数
    public int getCoinsCount() {
        return _coinsCount;
    }
}
