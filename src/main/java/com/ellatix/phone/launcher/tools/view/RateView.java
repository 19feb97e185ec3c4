/*
 * Overlay view that inflates the rate layout into itself and is added either centred in a parent
 * or full size over an activity's content. setOnButtonClickListener wires the yes and later
 * buttons and registers this view for clicks on the layout background, so those clicks are
 * consumed. attachToViewGroup picks layout params from the parent's concrete type, and every path
 * ends in one addView.
 */
package com.ellatix.phone.launcher.tools.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telritro.candylauncher.R;

public class RateView extends FrameLayout implements View.OnClickListener {

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this view as root, the layout's children are attached directly to this FrameLayout.
		inflate(getContext(), R.layout.layout_rate_view,  this);
	}
	
	public void setOnButtonClickListener(OnClickListener yesListener, OnClickListener LaterListener){
		findViewById(R.id.layout).setOnClickListener(this);
		findViewById(R.id.rate_btn_yes).setOnClickListener(yesListener);
		findViewById(R.id.rate_btn_later).setOnClickListener(LaterListener);
	}

	@Override
	public void onClick(View v) {
		// Consumes clicks on the background so they do not reach views below
	}
	
	/**
	 * A FrameLayout subclass matches the first branch; any other ViewGroup type matches no branch
	 * and the view is not added.
	 */
	public void attachToViewGroup(ViewGroup viewGroup){
		if(viewGroup instanceof FrameLayout){
			attachToViewGroup((FrameLayout)viewGroup);
		}else if(viewGroup instanceof RelativeLayout){
			attachToViewGroup((RelativeLayout)viewGroup);
		}else if(viewGroup instanceof LinearLayout){
			attachToViewGroup((LinearLayout)viewGroup);
		}
	}
	
	public void attachToViewGroup(FrameLayout viewGroup){
		// LayoutParams here resolves to FrameLayout.LayoutParams because this class extends
		// FrameLayout.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		lp.gravity = Gravity.CENTER;
		attachToViewGroup(viewGroup, lp);
	}
	
	public void attachToViewGroup(RelativeLayout viewGroup){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centres the view both horizontally and vertically within the RelativeLayout.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		attachToViewGroup(viewGroup, lp);
	}
	
	public void attachToViewGroup(LinearLayout viewGroup){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// In a LinearLayout, a child's gravity acts only on the axis across the orientation.
		lp.gravity = Gravity.CENTER;
		attachToViewGroup(viewGroup, lp);
	}
	
	public void attachToRoot(Activity activity){
		// android.R.id.content is the activity's content frame; MATCH_PARENT makes the overlay
		// cover all of it.
		ViewGroup rootView=(ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		attachToViewGroup(rootView, lp);
	}
	
	private void attachToViewGroup(ViewGroup viewGroup, ViewGroup.LayoutParams lp){
		// addView throws IllegalStateException if this view already has a parent, so each instance
		// can be attached only once until it is removed.
		viewGroup.addView(this,lp);
	}

}
