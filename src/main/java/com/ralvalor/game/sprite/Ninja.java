/*
 * Moves and draws the player sprite along a level's track, choosing one motion mode each frame:
 * waiting before the first touch, sliding on the track, flying under gravity, crossing into the
 * next level, or falling after game over. update() reads touch and elapsed time from Game, tries
 * candidate steps on scratch Speed copies, and keeps the Mileage cursor in step with the position.
 * It then feeds score, distance, camera, props and the ribbon, and draw() renders the pose
 * update() chose. Landing and takeoff notify PerfectSlide and Props, and Props calls back
 * onPropEaten; setLevel or reset must follow a level swap so the pass-slope bounds and distance
 * totals match the new track.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.ninjaer.GameActivity;
import com.ralvalor.game.ninjaer.Level;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.BitmapSeries;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.sound.SoundType;

import javax.microedition.khronos.opengles.GL10;

public class Ninja implements Sprite,OnPropEatenListener {
	/**
	 * Fraction of the Down series width used as the pivot; draw shifts every pose left by this
	 * much so rotation turns about that point rather than the bitmap's left edge.
	 */
	private static final float X_OFFSET_RADIO = 0.59322035F;
	/**
	 * Played in order on consecutive coin pickups; onPropEaten wraps the index after the eighth
	 * sound and restarts it when coins are far apart.
	 */
	private static final SoundType[] COIN_SOUNDS={
		Sounds.EAT_COIN_1,
		Sounds.EAT_COIN_2,
		Sounds.EAT_COIN_3,
		Sounds.EAT_COIN_4,
		Sounds.EAT_COIN_5,
		Sounds.EAT_COIN_6,
		Sounds.EAT_COIN_7,
		Sounds.EAT_COIN_8
	};
	private Speed _v = new Speed();
	/**
	 * _v is the live velocity; _temp1 and _temp2 hold candidate steps so one can be tried and
	 * discarded without disturbing _v.
	 */
	private Speed _temp1 = new Speed();
	private Speed _temp2 = new Speed();
	private Props _props;
	private PerfectSlide _perfectSlide;
	private Ribbon _ribbon;
	/**
	 * True from crossing the pass-slope exit until _curX reaches _levelStartX; while set, touch
	 * adds no acceleration and immortal() returns true.
	 */
	private boolean _isSwitchingLevel = false;
	private boolean _isOver = false;
	private boolean _startOver = false;
	/**
	 * True until the first touch; while set the ninja holds still at the start and draw shows the
	 * _over bitmap unrotated.
	 */
	private boolean _isInit = true;
	private boolean _justHardLanded = false;
	/**
	 * Index into COIN_SOUNDS, kept in 0..7 by onPropEaten.
	 */
	private int _coinSoundPoint=0;
	private float _lastPropX=0;
	private float _curX;
	private float _curY;
	private float _xcenterPostion;
	private NinjaDrawInfo _current;
	/**
	 * Props gets this object as its listener, and the cursor is placed at the initial offset with
	 * its mile stored as _initDis so distance starts at zero. _game must be assigned before
	 * updateSystem, which calls _game.setScreen.
	 */
	public Ninja(Game game, GLTextures textures, Level level, Props props, PerfectSlide perfectSlide) {
		_props = props;
		_props.setOnPropEatenListener(this);
		_perfectSlide = perfectSlide;
		_ribbon = new Ribbon(game, textures);
		initBmps(textures);
		_game = game;
		_mileage = level.getMileage();
		_mileage.setPos(Constants2.INIT_OFFSETX);

		_milesOfCurrentLevel = _mileage.getTotalMiles();

		_distanceOfPassedLevel = 0;
		_initDis = _mileage.getMile();

		_passSlopeEntranceX = level.getPassSlopeEntranceX();
		_passSlopeExitX = level.getPassSlopeExitX();
		_passSlopeLowestX = level.getPassSlopeLowestX();
		_levelStartX = level.getStartX();

		updateSystem();
	}

	/**
	 * The finished level's total miles are added to the passed distance before being replaced, so
	 * _distance keeps growing across levels; e.g. 400 passed plus a finished 1000-mile level gives
	 * 1400. The ninja and cursor are not repositioned here.
	 */
	public void setLevel(Level level) {
		_mileage = level.getMileage();
		_passSlopeEntranceX = level.getPassSlopeEntranceX();
		_passSlopeExitX = level.getPassSlopeExitX();
		_passSlopeLowestX = level.getPassSlopeLowestX();
		_levelStartX = level.getStartX();
		_distanceOfPassedLevel += _milesOfCurrentLevel;
		_milesOfCurrentLevel = _mileage.getTotalMiles();
	}

	private void initBmps(GLTextures textures) {
		for (NinjaDrawInfo drawInfo : NinjaDrawInfo.values()) {
			drawInfo.init(textures);
		}
		// One pivot, taken from the Down series, is shared by all poses.
		_xcenterPostion = NinjaDrawInfo.Down.getSeries().getWidth() * X_OFFSET_RADIO;
		_over = new Bitmap(textures, GLTextures.NINJA_OVER, ScaleType.KeepRatio);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_curX, _curY, 0);
		float degree = (float) Math.toDegrees(restrictFlyRadian(_v.getRadian()));
		// After landing on rising track, the drawn angle closes a third of the gap each frame
		// while the gap exceeds Math.PI / 2; e.g. from 0 toward 30 it draws 10, then 16.7. Once
		// within the threshold the flag clears and the full angle is used.
		if (_justHardLanded && !_isFlying) {
			if (degree - _lastDegree > Math.PI / 2) {
				degree = _lastDegree + (degree - _lastDegree) / 3.0f;
				_lastDegree = degree;
			} else {
				_justHardLanded = false;
			}
		}

		if (_isInit) {
			gl.glTranslatef(0, -Constants2.INIT_OFFSETY_DELTA, 0);
		} else {
			gl.glRotatef(degree, 0, 0, 1);
		}


		// Moves the pivot to the origin so the preceding rotation turns about it.
		gl.glTranslatef(-_xcenterPostion, 0, 0);
		if (_isOver || _isInit) {
			_over.draw(gl);
		} else {
			if (_current != null)
				_current.getSeries().draw(gl);
		}
		gl.glPopMatrix();
		// Drawn after the pop so the ribbon uses world coordinates, not the ninja's rotation.
		_ribbon.draw(gl);
	}

	/**
	 * While flying, a nose-down angle below -PI/6 is clamped to -0.5236 radians (-30 degrees);
	 * sliding angles pass through unchanged.
	 */
	private float restrictFlyRadian(float radian) {
		return _isFlying && radian < -Math.PI / 6 ? -0.5235988F : radian;
	}

	@Override
	public void getRect(RectF rect) {
	}

	private float _lastDegree;
	private boolean _isFlying;
	private float _initDis;
	private float _distance;
	private Bitmap _over;
	private Game _game;
	private float _passSlopeEntranceX;
	private float _passSlopeLowestX;
	private float _passSlopeExitX;
	private float _milesOfCurrentLevel;
	private float _distanceOfPassedLevel;
	private Mileage _mileage;
	private float _levelStartX;

	@Override
	public void update() {
		if (_isInit) {
			// Velocity is zero but aligned with the track slope, so the first frame after touch
			// starts from rest.
			_v.setVR(0, _mileage.getRadian());
			if (_game.isTouched()) {
				_isInit = false;
			}
		} else if (!_game.isGameOver()) {
			final int t = (int) _game.getLastSpanTime();
			float delta_s;
			float radian = _v.getRadian();
			// Touch adds AccByTouch to gravity, except during a level switch.
			float acc = Constants2.G + (_game.isTouched() && !_isSwitchingLevel ? Constants2.AccByTouch : 0);

			boolean in_pass_down_slope = ninjaInPassDownSlope();
			// Air friction depends on how far the ninja is before the level start: full within two
			// pass widths, half between two and three, none further back.
			if (_isSwitchingLevel) {
				_temp1.set(_v);
				if (_curX < _levelStartX && _curX >= _levelStartX - Constants2.PASS_WIDTH * 2) {
					_temp1.apply(acc, (float) Math.PI / 2, t, Constants2.AirFriction);
				} else if (_curX < _levelStartX - Constants2.PASS_WIDTH * 2 && _curX >= _levelStartX - Constants2.PASS_WIDTH * 3) {
					_temp1.apply(acc / 2, (float) Math.PI / 2, t, Constants2.AirFriction / 2);
				} else {
					_temp1.apply(0, (float) Math.PI / 2, t, 0);
				}
				_curX += _temp1.getDeltaX();
				_curY += _temp1.getDeltaY();
				delta_s = _temp1.getDeltaS();
				_v.set(_temp1);
				if (_curX >= _levelStartX) {
					_isSwitchingLevel = false;
				}
			} else if (_curX > _passSlopeExitX) {
				_game.switchLevel();
				_isSwitchingLevel = true;
				_temp1.set(_v);
				_temp1.apply(acc, (float) Math.PI / 2, t, 0);
				_curX += _temp1.getDeltaX();
				delta_s = _temp1.getDeltaS();
				_curY = Constants2.PASS_OFFSETY;
				_v.setXY(Constants2.PASS_SPEEDX, Constants2.PASS_SPEEDY);
				_isFlying = true;
			} else if (_isFlying) {
				_temp1.set(_v);
				// Extra gravity of 1.5 G applies on the pass down slope.
				acc += in_pass_down_slope ? Constants2.G * 1.5f : 0;
				// Air friction grows with height: none below 1.5 MAX_OFFSETY, AirFriction up to 2
				// MAX_OFFSETY, double above.
				if (_curY < Constants2.MAX_OFFSETY * 1.5f) {
					_temp1.apply(acc, (float) Math.PI / 2, t, 0);
				} else if (_curY < Constants2.MAX_OFFSETY * 2) {
					_temp1.apply(acc, (float) Math.PI / 2, t, Constants2.AirFriction);
				} else {
					_temp1.apply(acc, (float) Math.PI / 2, t, Constants2.AirFriction * 2);
				}
				final float next_y = _curY + _temp1.getDeltaY();
				_curX += _temp1.getDeltaX();
				delta_s = _temp1.getDeltaS();
				// setPos throws IndexOutOfBoundsException past the end of the track; that case
				// starts the level switch instead.
				try {
					_mileage.setPos(_curX);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					_game.switchLevel();
					_isSwitchingLevel = true;
				}
				float mile_y = _mileage.getY();
				// The ninja stays airborne while the track height is below the next y, or while a
				// switch has just started.
				if (_isSwitchingLevel || mile_y < next_y) {
					_curY = next_y;
					_v.set(_temp1);
					// Falling speed on the pass down slope is capped at MAX_PASS_SPEEDY.
					if (in_pass_down_slope && _v.getVy() > Constants2.MAX_PASS_SPEEDY) {
						_v.setXY(_v.getVx(), Constants2.MAX_PASS_SPEEDY);
					}
					if (_isSwitchingLevel) {
						_curY = Constants2.PASS_OFFSETY;
						_v.setXY(Constants2.PASS_SPEEDX, Constants2.PASS_SPEEDY);
					}
				} else {
					// On landing, speed is projected onto the track direction as v times cos(track
					// angle minus flight angle), e.g. a 20-degree gap keeps about 0.94 of it, with
					// MINI_SLIDE_SPEED as the floor.
					_isFlying = false;
					_curY = mile_y;
					float v = _temp1.getV();
					v *= (float) Math.cos(_mileage.getRadian() - _temp1.getRadian());
					if (v < Constants2.MINI_SLIDE_SPEED) {
						v = Constants2.MINI_SLIDE_SPEED;
					}
					radian = _mileage.getRadian();
					// Vertical speed is read before _v is overwritten; the perfect-slide check and
					// the landing sound use the pre-landing value.
					float vy = _v.getVy();
					// The easing in draw starts from the angle drawn just before landing.
					_lastDegree = (float) Math.toDegrees(restrictFlyRadian(_v.getRadian()));
					_v.setVR(v, radian);
					if (!in_pass_down_slope) {
						_perfectSlide.start(_curX, vy, radian);
					}
					_props.ninjaStartSlide(_curX);
					// Only a landing on rising track outside the pass down slope counts as hard;
					// vy below HARD_LANDING_EFFECT_SPEEDY plays the hard sound, below
					// PERFECT_SLIDE_INIT_SPEEDY the normal one.
					if (!in_pass_down_slope && radian > 0) {
						_justHardLanded = true;
						if (vy < Constants2.HARD_LANDING_EFFECT_SPEEDY) {
							GameActivity.playSound(Sounds.LANDING_HARD);
						} else if (vy < Constants2.PERFECT_SLIDE_INIT_SPEEDY) {
							GameActivity.playSound(Sounds.LANDING_NORMAL);
						}
					} else {
						_justHardLanded = false;
					}
				}
			} else {
				// Sliding tries two candidates: _temp1 along the track with the gravity share acc
				// * sin(radian), and _temp2 as a free ballistic step. If the track lies within
				// FLY_HEIGHT of the ballistic position (ten times that on descending track) the
				// ninja stays on it; otherwise it takes off.
				_temp1.set(_v);
				float acc_x = acc * (float) Math.sin(radian);
				_temp1.apply(acc_x, radian, t, 0);
				delta_s = _temp1.getDeltaS();
				float next_y = _mileage.detectY(delta_s);
				_temp2.set(_v);
				_temp2.apply(acc, (float) Math.PI / 2, t, 0);
				float real_next_y = _curY + _temp2.getDeltaY();
				if (radian >= 0 && next_y + Constants2.FLY_HEIGHT >= real_next_y ||
						radian < 0 && next_y + Constants2.FLY_HEIGHT * 10 >= real_next_y) {
					// Advancing the cursor by arc length keeps x and y on the track surface.
					_mileage.add(delta_s);
					_v.set(_temp1);
					_v.setRadians(_mileage.getRadian());
					_curX = _mileage.getX();
					_curY = _mileage.getY();
				} else {
					_v.set(_temp2);
					_curY = real_next_y;
					_curX += _temp2.getDeltaX();
					try {
						_mileage.setPos(_curX);
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
						_game.switchLevel();
						_isSwitchingLevel = true;
						_curY = Constants2.PASS_OFFSETY;
						_v.setXY(Constants2.PASS_SPEEDX, Constants2.PASS_SPEEDY);
					}
					_isFlying = true;
					// A perfect-slide attempt ends only on takeoffs before the pass slope.
					if (_curX < _passSlopeEntranceX) {
						_perfectSlide.end(_curX, _mileage.getRadian());
					}
					_props.ninjaEndSlide(_curX);
				}
			}
			// Score is half the arc length in unscaled units, truncated; e.g. scale 2 and delta_s
			// 40 give 10 points.
			long delta = (long) (delta_s / ScaleFactory.COORD_MAPPER.getScale() / 2);
			_game.addScore(delta);

			// Distance is measured from the start mile across all passed levels and never goes
			// negative.
			_distance = _distanceOfPassedLevel + _mileage.getMile() - _initDis;
			if (_distance < 0) {
				_distance = 0;
			}
			if (_curY > Constants2.MAX_OFFSETY * 3) {
				_curY = Constants2.MAX_OFFSETY * 3;
			}
			float mile_y = _mileage.getY();
			// On the pass down slope, when the ninja is more than MAX_OFFSETY above a track below
			// zero, it is pulled down by 80 scaled units.
			if (in_pass_down_slope && (_curY - mile_y) > Constants2.MAX_OFFSETY && mile_y < 0) {
				_curY -= ScaleFactory.COORD_MAPPER.genGameLength(80);
			}

			_game.setScreen(_curX - Constants2.INIT_OFFSETX, _curY, mile_y);


			// Props are tested only while sliding or within PROP_SKIP_HEIGHT of the track.
			if (!_isFlying || (_curY - mile_y) < Constants2.PROP_SKIP_HEIGHT) {
				_props.calc(_curX, _curY, _isFlying);
			}

			// The pose comes from double-score mode, then flying, nose-down or nose-up, with the
			// pressed variant while touched.
			if (_game.getScoreDouble()) {
				if (_isFlying) {
					_current = getCurrent(NinjaDrawInfo.Double_Fly, NinjaDrawInfo.Double_FlyPressed);
				} else if (_v.getRadian() < 0) {
					_current = getCurrent(NinjaDrawInfo.Double_Down, NinjaDrawInfo.Double_DownPressed);
				} else {
					_current = getCurrent(NinjaDrawInfo.Double_Up, NinjaDrawInfo.Double_UpPressed);
				}
			} else {
				if (_isFlying) {
					_current = getCurrent(NinjaDrawInfo.Fly, NinjaDrawInfo.FlyPressed);
				} else if (_v.getRadian() < 0) {
					_current = getCurrent(NinjaDrawInfo.Down, NinjaDrawInfo.DownPressed);
				} else {
					_current = getCurrent(NinjaDrawInfo.Up, NinjaDrawInfo.UpPressed);
				}
			}
			updateRibbon();
		} else {
			// After game over, a flying ninja first falls from rest under AccDead until it meets
			// the track; a grounded one sets _isOver and the ribbon's end state, and each later
			// update calls _game.gameOver().
			if (_isOver) {
				_game.gameOver();
			} else if (!_isFlying) {
				_isOver = true;
				_ribbon.updateOver();
			} else {
				final int t = (int) _game.getLastSpanTime();
				if (!_startOver) {
					_v.setVR(0, 0);
					_startOver = true;
				}
				_v.apply(Constants2.AccDead, (float) Math.PI / 2, t, 0);
				float mile_y = _mileage.getY();
				float real_y = _curY + _v.getDeltaY();
				if (mile_y >= real_y) {
					_curY = mile_y;
					_v.setVR(0, _mileage.getRadian());
					_isFlying = false;
				} else {
					_curY = real_y;
				}
				updateRibbon();
			}
		}
	}

	/**
	 * The current frame's anchor offset, measured from the pivot, is rotated by the drawn angle
	 * and added to the position to get the ribbon's attach point, so the ribbon follows the pose
	 * and its tilt. It relies on _current chosen by update.
	 */
	private void updateRibbon() {
		BitmapSeries curSeries = _current.getSeries();
		curSeries.setFrameTime(_game.getGameTime());
		final int index = curSeries.getCurIndex();
		float drawX = _xcenterPostion - _current.getX(index);
		float drawY = _current.getY(index);

		float draw_radian = restrictFlyRadian(_v.getRadian());
		final float draw_radian_sin = (float) Math.sin(draw_radian);
		final float draw_radian_cos = (float) Math.cos(draw_radian);

		float x = _curX - drawY * draw_radian_sin - drawX * draw_radian_cos;
		float y = _curY + drawY * draw_radian_cos - drawX * draw_radian_sin;
		_ribbon.updateXY(x, y);
	}

	private NinjaDrawInfo getCurrent(NinjaDrawInfo normal, NinjaDrawInfo pressed) {
		return _game.isTouched() ? pressed : normal;
	}

	/**
	 * Snaps the ninja to the cursor, gives it the minimum slide speed along the track, and moves
	 * the camera there.
	 */
	private void updateSystem() {
		_curX = _mileage.getX();
		_curY = _mileage.getY();
		_v.setVR(Constants2.MINI_SLIDE_SPEED, _mileage.getRadian());
		_game.setScreen(_curX - Constants2.INIT_OFFSETX,_curY, _mileage.getY());
	}

	@Override
	public void onPropEaten(PropType type, float propX) {
		if (type == PropType.SHOE) {
			_v.setV(_v.getV() + Constants2.PROP_SPEED);
			GameActivity.playSound(Sounds.EAT_SHOE);
		} else {
			_game.addScore(3);
			if((propX-_lastPropX)>Constants2.COIN_DISTANCE * 8){
				_coinSoundPoint=0;
			}
			_lastPropX=propX;
			GameActivity.playSound(COIN_SOUNDS[_coinSoundPoint++]);
			if(_coinSoundPoint>=8){
				_coinSoundPoint-=8;
			}
		}
	}

	/**
	 * True while waiting, during a level switch, or from the pass slope's lowest point onward.
	 */
	public boolean immortal() {
		return _isSwitchingLevel || _isInit || _curX >= _passSlopeLowestX;
	}

	public void reset(Level level) {
		_ribbon.reset();
		// setLevel adds the current level's miles to the passed distance, so both start from 0.
		_distanceOfPassedLevel = 0;
		_milesOfCurrentLevel = 0;
		setLevel(level);
		_mileage.setPos(Constants2.INIT_OFFSETX);
		_passSlopeEntranceX = level.getPassSlopeEntranceX();
		_passSlopeExitX = level.getPassSlopeExitX();
		_passSlopeLowestX = level.getPassSlopeLowestX();
		_levelStartX = level.getStartX();
		// Motion and game-over flags are cleared and the waiting state is restored before
		// updateSystem places the ninja at the start.
		_v.setVR(0, 0);
		_temp1.setVR(0, 0);
		_temp2.setVR(0, 0);
		_isOver = false;
		_startOver = false;
		_isInit = true;
		updateSystem();
	}

	public boolean isOver() {
		return _isOver;
	}

	/**
	 * Converts the game-length distance back to unscaled units.
	 */
	public float getDistance() {
		return _distance / ScaleFactory.COORD_MAPPER.getScale();
	}

	/**
	 * The down slope covers entrance up to, but not including, the lowest point; the up slope is
	 * everything from the lowest point on.
	 */
	public boolean ninjaInPassDownSlope() {
		return _curX >= _passSlopeEntranceX && _curX < _passSlopeLowestX;
	}

	public boolean ninjaInPassUpSlope() {
		return _curX >= _passSlopeLowestX;
	}

	public boolean isInit() {
		return _isInit;
	}

}
