/*
 * A drifting, pulsing firefly sprite. createStar fills in the theme, bitmap and context, then
 * reset picks a random speed, scale and start point. Each drawSelf call steps update once and
 * draws the bitmap through the shared matrix. When the sprite leaves the theme bounds, reset
 * places it somewhere new.
 */
package com.peltatec.appuilib.lwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class FireflyBean extends BaseLiveBean
{
	Context ctx;
	public boolean rotateState = false;
	
	/**
	 * 创建萤火虫
	 */
	public static FireflyBean createStar(Context context,BaseLiveTheme theme,Bitmap originalBitmap,boolean oneTime)
	{
		if (originalBitmap == null)
			return null;
		
		FireflyBean firefly = new FireflyBean();
		firefly.ctx=context;
		
		// 设置移动范围
		firefly.xRange = theme.mWidth;
		firefly.yRange = theme.mHeight;
		firefly.liveTheme = theme;
		firefly.rotation = 0;
		firefly.rotationSpeed = 0;
		firefly.alphaSpeed = 1;
		firefly.drawBitmap = originalBitmap;
		firefly.isOneTime = oneTime;
		// reset reads ctx, drawBitmap and liveTheme, so they must be set before this call.
		firefly.reset(firefly);
		return firefly;
	}
	
	public void update(int screen_width, int screen_height,Matrix matrix)
	{
		// 调整X坐标
		x += xSpeed;
		// 调整Y坐标
		y += ySpeed;
		
		//调整大小
		scale += scaleSpeed;
		
		//超出范围时，改变大小方向
		if(scale < 0.1f){
			// Scale bounces between 0.1 and 0.9: at each limit it is clamped and the sign of
			// scaleSpeed flips, so 0.095 becomes 0.1 and starts growing.
			scale = 0.1f;		
			scaleSpeed = -scaleSpeed;
		}
		if(scale >= 0.9f){
			scale = 0.9f;
			scaleSpeed = -scaleSpeed;
		}
		
		//判断是否飞出界面
		if (x > liveTheme.mWidth
				|| x + width < 0 
				|| y + height < 0 
				|| y > liveTheme.mHeight)
			reset(this);
	}
	/**
     * 重置萤火虫，初始化各种变量。
     * @param bean
     */
	public void reset(BaseLiveBean bean)
	{
		
		//x、y移动方向随机取正负
		if(random.nextBoolean())
		{
			// Speeds are 0.15 to 0.3 dp per frame on x and 0.25 to 0.5 on y, converted to pixels,
			// with a random sign; at density 3 the x speed is 0.45 to 0.9 px.
			bean.xSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.15f+(float) Math.random()*0.15f,ctx.getResources().getDisplayMetrics());
		}else {
			bean.xSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-0.15f-(float) Math.random()*0.15f,ctx.getResources().getDisplayMetrics());
		}
		if(random.nextBoolean())
		{
			bean.ySpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.25f+(float) Math.random()*0.25f,ctx.getResources().getDisplayMetrics());
		}else{
			bean.ySpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-0.25f-(float) Math.random()*0.25f,ctx.getResources().getDisplayMetrics());
		}
		
		bean.scale  = 0.5f+ (float) Math.random() * 0.4f;
		bean.scaleSpeed = -0.01f-(float)Math.random()*0.008f;
		// Size uses the starting scale, so a 40 px bitmap at scale 0.5 is 20 px wide; x then falls
		// between 0 and mWidth minus that width, starting on screen.
		bean.width = drawBitmap.getWidth() * bean.scale;
		bean.height = drawBitmap.getHeight() * bean.scale;
		bean.x = (float)Math.random() * (liveTheme.mWidth-bean.width);
		bean.y = (float)Math.random() * (liveTheme.mHeight - bean.height);
			
	}
	

	
	
	public void drawSelf(Canvas canvas, Matrix matrix,  Paint paint)
	{
		update(liveTheme.mWidth, liveTheme.mHeight,matrix);
	
		matrix.setTranslate(-width / 2, -height / 2); //为了后面的绕中心旋转
		matrix.postRotate(rotation);	 //旋转
		matrix.postScale(scale, scale);
		matrix.postTranslate(width / 2 + x -(width-drawBitmap.getWidth())/2, height / 2 + y-(height-drawBitmap.getHeight())/2);
		
		int currAlpha = paint.getAlpha();
		paint.setAlpha(alpha);
		
		canvas.drawBitmap(drawBitmap, matrix, paint);
		
		paint.setAlpha(currAlpha);
	}
}
