/*
 * Evaluates a cubic Bézier curve whose four control points are stored as x,y pairs in nodes. Each
 * update moves t forward by amount/steps, sums the points weighted by Bernstein values from
 * doStep, and stores the result for getX and getY. Once t passes 1 it returns false and keeps the
 * last point. reset returns to the first control point.
 */
package com.ralvalor.game.util;

public class BezierLine {
	
	private int[] FACTORIAL = {1,1,2,6,24};
	private int FACTORIAL_LEN = FACTORIAL.length;
	
	private float[] nodes = new float[8]; //默认4个关键点
	private float stepparam = 0.1f;
	private float t = 0,x = 0;
	private float y = 0;
	
	public BezierLine(int steps){
		stepparam = 1f/steps;
		x = nodes[0];
		y = nodes[1];
	}
	
	public void addNode(int idx,float x,float y){
		idx *= 2;
		nodes[idx] = x;
		nodes[idx+1] = y;
	}
	
	public void setNodes(int[] startXY){
		for (int i = 0; i < 8; i++) {
			nodes[i] = startXY[i];
		}
	}
	
	public void reset(){
		t = 0;
		x = nodes[0];
		y = nodes[1];
	}
	
	public float doStep(int n,int i,float t){
		// For n=3, i=1, t=0.5 this gives 3·0.5·0.25=0.375.
		float tm = factorial(n)/(factorial(i)*factorial(n-i))* pow(t,i)*pow(1-t,n-i);
		return tm;
	}
	
	public float pow(float t,int i){
		return (t == 0 && i==0? 1 : (float)Math.pow(t, i)); //t==0 ,i == 0,结果直接为1
	}
	
	public int factorial(int n){
		// Values 0 to 4 come from the table; larger n recurses down to it.
		return (n < FACTORIAL_LEN ? FACTORIAL[n] : factorial(n-1)*n);
	}
	
	public boolean update(float amount){
		t += stepparam*amount;
		if(t > 1)return false; //step over
		
		float x=0f,y=0f;
		for(int i=0,ii=0,n=4;i<n;i++){ //按伯恩斯坦基函数加权求和
			float param = doStep(n-1, i, t);
			
			x += nodes[ii]*param;
			y += nodes[ii+1]*param;
			ii += 2;
		}
		
		this.x = x;
		this.y = y;
		return true;
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
}
