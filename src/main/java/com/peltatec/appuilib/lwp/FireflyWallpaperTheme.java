/*
 * Firefly scene: the theme decodes one firefly bitmap and fills moveBeans with twenty FireflyBean
 * sprites on a background thread. Each drawFrame paints the wallpaper, then every sprite that
 * exists so far.
 */
package com.peltatec.appuilib.lwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.peltatec.appuilib.R;

import java.util.concurrent.CopyOnWriteArrayList;

//继承LiveTheme主题类
public class FireflyWallpaperTheme extends BaseLiveTheme
{

	private final static int MOVE_FRAGMENT_QUANTATY = 20;		// 萤火虫数量
	
 	/**
 	 * A copy-on-write list lets the builder thread add beans while drawFrame reads them.
 	 */
 	CopyOnWriteArrayList<BaseLiveBean> moveBeans = new CopyOnWriteArrayList<BaseLiveBean>();
 	
 	Bitmap bmMove = null;
 	
 	protected Paint mPaint = null;
 	protected Matrix mMatrix = null;

	Context context;
	/**
	 * 萤火虫主题对象
	 * 
	 */
	public FireflyWallpaperTheme(Context context,int width, int height) {
		super(width, height);
		this.context = context;
		// init runs before mPaint and mMatrix exist; it only needs the list, bitmap and context.
		init();

		mPaint = new Paint();
		mMatrix = new Matrix();
	}


	//为了初始化主题数据和相关对象
	public void init(){
		moveBeans.clear();
				
		bmMove = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_firefly2);
				
				//在后台线程中生成萤火虫
				if(bmMove != null){
					new Thread(new Runnable() {
						@Override
						public void run() {
							for(int i=0;i<MOVE_FRAGMENT_QUANTATY;i++)
							{
								BaseLiveBean bean = FireflyBean.createStar(context,FireflyWallpaperTheme.this, bmMove, false);
								if(bean != null)
								{
								 	moveBeans.add(bean);
								}
								
							}			
						}
					}).start();
				
		}

	}

	@Override
	public void setWallpaper(Bitmap bitmap) {

		super.setWallpaper(bitmap);

		
	}

	public void dealTouchEvent(MotionEvent event)
	{
	}
	
	/**
	 * 绘制萤火虫主题每一帧的画面
	 * 
	 */
	public void drawFrame(Canvas canvas)
	{
	super.drawFrame(canvas);
try{
			// Size is read once, so beans added during this frame are drawn next frame; any
			// exception from a bean is printed and ends sprite drawing for the frame.
			int SIZE = this.moveBeans.size();
			for (int i=0;i<SIZE;i++) {
			BaseLiveBean bean = this.moveBeans.get(i);
			bean.drawSelf(canvas, mMatrix, mPaint);


			}
	}catch (Exception e){
		e.printStackTrace();
	}
		
	
		
	}
	
}
