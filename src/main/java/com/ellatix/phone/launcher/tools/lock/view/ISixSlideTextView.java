/*
 * Animated "slide to unlock" hint. A repeating task restyles the text every 100 ms so that a
 * bright spot sweeps across it. A background measurement picks the largest text size that fits a
 * width derived from the screen. The sweep runs between onResume and onDestroy, and setTextAlpha
 * dims every colour from the next frame on.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telritro.candylauncher.R;

public class ISixSlideTextView extends TextView implements IViewLife {

	private final String STR_UNLOCK_TIPS = "slide to unlock";
	private int alpha = 255;

	private int index = 0;
	private Handler handler = new Handler();

	private final int TEXT_DEFAULT_COLOR;

	final int targetWidth;
	boolean isCalcuteTextSize = false;
	private final int UNLOCK_TEXT_LENGTH;
	Runnable task = new Runnable() {
		public void run() {
			if (UNLOCK_TEXT_LENGTH > 0) {
				if (index >= UNLOCK_TEXT_LENGTH)
					index = 0;
				
				try {
					// Each frame colours all 15 characters grey 190, the current one white and its
					// neighbours 206. At index 0 there is no left neighbour, and from index 13 on
					// no right neighbour is brightened. The index then wraps from 15 back to 0.
					SpannableString style = new SpannableString(STR_UNLOCK_TIPS);
					CharacterStyle cs = new ForegroundColorSpan(Color.argb(alpha, 190, 190, 190));
					style.setSpan(cs, 0, UNLOCK_TEXT_LENGTH, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
					CharacterStyle currentStyle = 
						new ForegroundColorSpan(Color.argb(alpha, 255, 255, 255));
					style.setSpan(currentStyle, index, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (index > 0) {
						CharacterStyle preStyle = 
							new ForegroundColorSpan(Color.argb(alpha, 206, 206, 206));
						style.setSpan(preStyle, index - 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (index < UNLOCK_TEXT_LENGTH-2) {
						CharacterStyle nextStyle = 
							new ForegroundColorSpan(Color.argb(alpha, 206, 206, 206));
						style.setSpan(nextStyle, index+1, index+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}   
					
					setText(style);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				index++;
				handler.postDelayed(this, 100);
			}
		}
	};

	public ISixSlideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TEXT_DEFAULT_COLOR = getResources().getColor(R.color.lock_unlock_tips_text_default_color);
		UNLOCK_TEXT_LENGTH = STR_UNLOCK_TIPS.length();
		// For example, 1080 px gives 675, 480 px gives 270 and 320 px gives 106.
		if (getResources().getDisplayMetrics().widthPixels > 480) {
			targetWidth = getResources().getDisplayMetrics().widthPixels * 5 / 8;
		} else if (getResources().getDisplayMetrics().widthPixels > 320) {
			targetWidth = getResources().getDisplayMetrics().widthPixels * 9 / 16;
		} else {
			targetWidth = getResources().getDisplayMetrics().widthPixels / 3;
		}
		
		if (UNLOCK_TEXT_LENGTH > 0) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					TextView t = new TextView(getContext());
					TextPaint tp = t.getPaint();
					
					int def = 32;
					// Tries sizes from 32 down to 11 sp and keeps the first whose measured width
					// is under targetWidth; if none fits, the size stays unchanged.
					for(int i = def; i > 10; i-- ) {
						t.setTextSize(i);
						int currentTextWidth = (int) tp.measureText(STR_UNLOCK_TIPS);
						if (currentTextWidth < targetWidth) {
							// Applied on the UI thread, where the view is measured and drawn.
							final int size = i;
							handler.post(new Runnable() {
								public void run() {
									setTextSize(size);
								}
							});
							break;
						}
					}
					
				}
			}).start();
		}
	}
	
	/**
	 * choose the color of text by bar item state
	 */
	int getColor(int state) {
		// States 1 to 5 ramp the alpha through 88, 168, 255, 168, 88, and any other state gives 0.
		// The result is lowered by how far alpha is below 255 and floored at 0, so with alpha 200,
		// state 2 gives 113.
		int a=0;
		switch (state) {
		case 1 : a = 88; break;
		case 2 : a = 168; break;
		case 3 : a = 255; break;
		case 4 : a = 168; break;
		case 5 : a = 88; break;
		}
		
		a = a - (255 - alpha);
		if (a < 0) a = 0;
		return Color.argb(a, 255, 255, 255);
	}
	
	public void setTextAlpha(int alp) {
		alpha = alp;
	}

	@Override
	public void onResume() {
		// Removing the task first keeps repeated resumes from running several sweeps at once.
		handler.removeCallbacks(task);
		handler.postDelayed(task, 100);
	}
	
	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(task);
	}
}
