/*
 * Shared state for one animated sprite on a live wallpaper: position, speed, alpha, rotation,
 * scale and bitmap size, moved by update and painted by drawSelf.
 */
package com.peltatec.appuilib.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * 基础的活动bean
 */
public abstract class BaseLiveBean
{
	/**
	 * One generator shared by every bean for random directions.
	 */
	public static Random random = new Random();
	
	/**
	 * The theme whose width and height bound the bean's movement.
	 */
	public BaseLiveTheme liveTheme;
	
	// 坐标
	public float x;					// 当前x坐标
	public float y;					// 当前y坐标
	
	// 透明度范围
	public int alpha = 0xFF;		// 当前透明度取值
	public int alphaSpeed;			// 透明度改变频率
	
	// 范围坐标
	public float xRange = 0; 	// x上限坐标
	public float yRange = 0;	// y上限坐标
	
	// 点移动速度
	public float xSpeed = 0;	// x移动速率
	public float ySpeed = 0;	// y移动速率
	
	// 旋转角度和角速度
	public float rotation = 0;			// 旋转角度
	public float rotationSpeed = 0;	// 旋转角速度

	// 缩放比例和缩放速度
	public float scale = 1;			// 缩放比例
	public float scaleSpeed = 0;	// 缩放速度

	// 图片及缩放后的宽高
	public Bitmap drawBitmap;
	public float width = 0;
	public float height = 0;
	
	public int updateCount;

	//是否是一次性的
	public boolean isOneTime = true;
	
	//是否已经销毁
	public boolean hasDestroy = false;
	
	public boolean hasDestroy()
	{
		return hasDestroy;
	}
	
	public boolean isOneTime()
	{
		return isOneTime;
	}
	
	/**
	 * Subclasses paint with the shared matrix and paint passed in; FireflyBean also advances
	 * itself here by calling update first.
	 */
	public abstract void drawSelf(Canvas canvas, Matrix matrix,  Paint paint);
	public abstract void update(int screen_width, int screen_height,Matrix matrix);
	
	public BaseLiveBean()
	{
	}

	@Override
	public String toString()
	{
		String s = "";
		s += "x: " + x + "; y: " + y + "; alpha: " + alpha;
		return s;
	}
	
}
