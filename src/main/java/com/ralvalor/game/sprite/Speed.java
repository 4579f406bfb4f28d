/*
 * Holds a velocity in polar form (magnitude and angle in radians) and in Cartesian form (x and y
 * components) and keeps them in step: setVR derives the components through splitXY, and setXY
 * derives the magnitude and angle through combineXY. apply advances the velocity over an elapsed
 * time in milliseconds and stores that interval's displacement for getDeltaX, getDeltaY and
 * getDeltaS. setRadians and setV change one polar value without recomputing the components, so
 * getVx and getVy keep their old values until setVR or setXY runs.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.global.Constants2;

/**
 * 极坐标表示速度模型
 */
public class Speed {
	
	public static final float EQUAL_THRESHOLD = 1e-7f;
	
	private float _v,_radians; //速度及速度的方向(弧度)
	private float _vx,_vy; //X方向的速度，Y方向的速度
	private float _deltaX,_deltaY; //X方向的位移，Y方向的位移
	
	public void setXY(float vx,float vy){
		_vx = vx;
		_vy = vy;
		
		combineXY();
	}
	
	public void setVR(float v,float radians){
		_v = v;
		_radians = radians;
		
		splitXY();
	}
	
	private void splitXY(){
		_vx = (float)(_v * Math.cos(_radians));
		_vy = (float)(_v * Math.sin(_radians));
	}
	
	private void combineXY(){
		// atan2 gives the angle in the range -π to π; for example, vx=3 and vy=4 give v=5 and
		// radians≈0.927.
		_v = (float)Math.sqrt(_vx*_vx + _vy*_vy);
		_radians = (float)Math.atan2(_vy, _vx);
	}
	
	/**
	 * 用other的速度替换当前速度
	 * @param other 采集源
	 */
	public void set(Speed other){
		set(other,1);
	}
	
	/**
	 * Multiplies the magnitude and both components by ratio but copies the angle unchanged; the
	 * displacement fields are not copied.
	 */
	public void set(Speed other,float ratio){
		_v = other._v*ratio;
		_radians = other._radians;
		_vx = other._vx*ratio;
		_vy = other._vy*ratio;
	}
	
	public void setRadians(float radians){
		_radians = radians;
	}
	
	public void setV(float v){
		_v = v;
	}
	
	public float getV(){
		return _v;
	}

	public float getVx(){
		return _vx;
	}
	public float getVy(){
		return _vy;
	}
	public float getRadian(){
		return _radians;
	}
	/**
	 * 对elapseMS求时间增量
	 * @param acc 加速度
	 * @param radians 加速度的方向 (弧度)
	 * @param elapseMS 逝去的时间(毫秒)
	 * @param attenuate 速度衰减量
	 */
	public void apply(float acc,float radians,int elapseMS,float attenuate){
		// The angles count as equal when they differ by less than the threshold either way.
		if(Math.abs(radians - _radians) < EQUAL_THRESHOLD){ //相同方向
			float v0x = _vx;
			float v0y = _vy;
			// Speed grows linearly with time and is held at or above MINI_SLIDE_SPEED; the
			// components are then recomputed along the unchanged angle.
			_v += elapseMS*acc;
			if(_v < Constants2.MINI_SLIDE_SPEED)
				_v = Constants2.MINI_SLIDE_SPEED;
			splitXY();
			
			// Displacement uses the average of start and end velocity: vx rising from 2 to 4 over
			// 10 ms gives (4+2)*10/2=30.
			_deltaX = (_vx+v0x)*elapseMS/2;
			_deltaY = (_vy+v0y)*elapseMS/2;
		}
		else if(Math.abs(radians - Math.PI/2) < EQUAL_THRESHOLD){ //加速度方向为PI/2
			float v0y = _vy;
			float v0x = _vx;
			// The vertical component gains acc+attenuate per millisecond, while the horizontal
			// component gains half of attenuate.
			_vy += elapseMS*(acc + attenuate);
			_vx += elapseMS*attenuate/2;
			
			if(_vx < Constants2.MINI_SLIDE_SPEED)_vx = Constants2.MINI_SLIDE_SPEED;
			else if(_v > Constants2.MAX_FLY_SPEED)_v = Constants2.MAX_FLY_SPEED;
			
			combineXY(); //弧度也要更新掉
			
			_deltaX = (_vx+v0x)*elapseMS/2;
			_deltaY = (_vy+v0y)*elapseMS/2;
		}
		else{	//其他方向不支持
			// Callers must pass either the current angle or π/2.
			throw new RuntimeException();
		}
	}
	/**
	 * 返回位移的实际模
	 */
	public float getDeltaS(){
		return (float)Math.sqrt(_deltaX*_deltaX+_deltaY*_deltaY);
	}
	public float getDeltaX(){
		return _deltaX;
	}
	public float getDeltaY(){
		return _deltaY;
	}
	@Override
	public String toString() {
		return _v + "," + _radians + ",(vx=" + _vx + "," + _vy + ")";
	}
}
