/*
 * Hosts a BaseLiveTheme inside an ordinary view. It forwards touches to the theme and lets the
 * theme draw each frame, and a self-rescheduling Handler invalidates the view about every 25 ms,
 * roughly 40 frames per second. The IViewLife calls start and stop this loop. Each of them does
 * nothing while no theme is set, so setLiveTheme must come before onResume.
 */
package com.peltatec.appuilib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltatec.appuilib.lwp.BaseLiveTheme;

public class WallpaperImageView extends View implements IViewLife {
	BaseLiveTheme liveTheme;

	public WallpaperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLiveTheme(BaseLiveTheme liveTheme) {
		this.liveTheme = liveTheme;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = false;
		if (liveTheme != null) {
			liveTheme.dealTouchEvent(event);
			isHandled = true;
		}

		// Returning false without a theme lets the touch pass to the parent, and the view gets no
		// further events of that gesture.
		return isHandled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (liveTheme != null) {
			// save and restore undo any transform or clip the theme applies while drawing.
			canvas.save();
			liveTheme.drawFrame(canvas);
			canvas.restore();
		}

	}

	@Override
	public void onResume() {
		if (liveTheme != null) {
			// This starts the redraw chain at once. handleMessage keeps it going until
			// removeMessages is called.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onStop() {
		if (liveTheme != null) {
			handler.removeMessages(0);
		}
	}

	@Override
	public void onDestroy() {
		if (liveTheme != null) {
			handler.removeMessages(0);
			liveTheme.onDestroy();
		}
	}

	// Redraws the view every 25 ms to animate the live theme
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
			// The handler reposts itself, so the loop runs until onStop or onDestroy removes the
			// message.
			handler.sendEmptyMessageDelayed(0, 25);
		}
	};
}
