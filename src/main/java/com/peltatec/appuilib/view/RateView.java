/*
 * Shows a rating prompt as an embedded view instead of a dialog, with an animated icon and Yes and
 * Later buttons. The constructor inflates the layout and starts the animation.
 * setOnButtonClickListener wires the buttons and makes the background absorb taps. The attach
 * methods add the view to a parent with layout params that suit the parent's type: centered in a
 * FrameLayout, RelativeLayout or LinearLayout, or full size over an activity's content frame.
 */
package com.peltatec.appuilib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peltatec.appuilib.R;

public class RateView extends FrameLayout implements View.OnClickListener {
    
    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_rate_view, this);
        
        ImageView iv = (ImageView) findViewById(R.id.icon_poor);
        // The animation runs from construction, and the layout's icon drawable must be an
        // AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }
    
    /**
     * Until this is called, neither button nor the background has a click listener.
     */
    public void setOnButtonClickListener(OnClickListener yesListener, OnClickListener LaterListener) {
        // Consume clicks on the background so they don't reach views underneath
        findViewById(R.id.layout).setOnClickListener(this);
        findViewById(R.id.rate_btn_yes).setOnClickListener(yesListener);
        findViewById(R.id.rate_btn_later).setOnClickListener(LaterListener);
    }

    /**
     * Left empty because the background only needs to be clickable to consume taps.
     */
    @Override
    public void onClick(View v) {
    }
    
    /**
     * Dispatch uses the runtime type, so subclasses such as a ScrollView take the FrameLayout
     * path. Any other ViewGroup type gets nothing added.
     */
    public void attachToViewGroup(ViewGroup viewGroup) {
    	if (viewGroup instanceof FrameLayout) {
    		attachToViewGroup((FrameLayout)viewGroup);
    	} else if (viewGroup instanceof RelativeLayout) {
    		attachToViewGroup((RelativeLayout)viewGroup);
    	} else if (viewGroup instanceof LinearLayout) {
    		attachToViewGroup((LinearLayout)viewGroup);
    	}
    }
    
    public void attachToViewGroup(FrameLayout viewGroup) {
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.gravity = Gravity.CENTER;
        attachToViewGroup(viewGroup, lp);
    }
    
    public void attachToViewGroup(RelativeLayout viewGroup) {
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the view on both axes.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        attachToViewGroup(viewGroup, lp);
    }
    
    public void attachToViewGroup(LinearLayout viewGroup) {
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a LinearLayout, child gravity only positions the view across the layout's
        // orientation.
        lp.gravity = Gravity.CENTER;
        attachToViewGroup(viewGroup, lp);
    }
    
    public void attachToRoot(Activity activity){
    	// android.R.id.content is the activity's content frame, so the full-size view covers the
    	// whole content area.
    	ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        attachToViewGroup(rootView, lp);
    }
    
    private void attachToViewGroup(ViewGroup viewGroup, ViewGroup.LayoutParams lp) {
    	// addView throws IllegalStateException if this view already has a parent, so attach only
    	// once.
    	viewGroup.addView(this, lp);
    }

}
