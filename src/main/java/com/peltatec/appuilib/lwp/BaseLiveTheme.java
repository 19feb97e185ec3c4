/*
 * Base for a wallpaper scene sized mWidth by mHeight: it draws a black background with an optional
 * bitmap stretched to fill it, and owns that bitmap until it is replaced or destroyed.
 */
package com.peltatec.appuilib.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class BaseLiveTheme
{

	
	public int mWidth = 0;
	public int mHeight = 0;
	private Bitmap mBitmapWallpaper;
	
	public abstract void dealTouchEvent(MotionEvent event);
	
	public BaseLiveTheme(int width,int height)
	{
		mWidth = width;
		mHeight = height;
	}
	
	public void drawFrame(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		if(mBitmapWallpaper != null)
		{
			RectF rectF = new RectF(0,0,mWidth,mHeight);
			canvas.drawBitmap(mBitmapWallpaper, null, rectF, null);
		}
	}
	
	public void setWallpaper(Bitmap bitmap)
	{
		// The old bitmap is recycled, so callers must not draw it again after passing a new one.
		if(mBitmapWallpaper != null)
			mBitmapWallpaper.recycle();
		mBitmapWallpaper = bitmap;
	}
	
	public Bitmap getWallpaperBitmap()
	{
		return mBitmapWallpaper;
	}
	
	public int getBitmapWidth()
	{
		// Zero when no wallpaper is set.
		return mBitmapWallpaper != null ? mBitmapWallpaper.getWidth() : 0;
	}
	
	public int getBitmapHeight()
	{
		return mBitmapWallpaper != null ? mBitmapWallpaper.getHeight() : 0;
	}
	
	public void onDestroy()
	{
		if(mBitmapWallpaper != null)
		{
			mBitmapWallpaper.recycle();
			mBitmapWallpaper = null;
		}
	}
}
