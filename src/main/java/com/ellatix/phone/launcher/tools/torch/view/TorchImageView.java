/*
 * ImageView that fires its click listener only when a touch is released inside a fixed
 * sub-rectangle, and consumes every touch event.
 */
package com.ellatix.phone.launcher.tools.torch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TorchImageView extends ImageView {

	OnClickListener listener;
	public TorchImageView(Context context, AttributeSet attribute) {
		super(context, attribute);

	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is stored here instead of being registered with the base view, so only
		// onTouchEvent calls it.
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		int action = event.getAction();

		int width, height;
		switch (action) {
		case MotionEvent.ACTION_UP:
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			// Only a release inside the switch area counts as a click
			if ((x > 5*width/12) && (x < 7 * width /12) && (y > 4 * height /6) && (y < 5 * height/6)) {
				if(listener != null)
					listener.onClick(TorchImageView.this);
			}
			break;
		}
		// Returning true for every action keeps the later events of the gesture, including
		// ACTION_UP, coming to this view.
		return true;
	}
}
