/*
 * Builds a two-state switch in code: an "On" label on the left half, an "Off" label on the right
 * half, and a slider view added last so it draws on top and covers one label. Its size comes from
 * layout_width and layout_height in the XML attributes, and setCheck moves the slider by replacing
 * its layout params.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telritro.candylauncher.R;

public class SwitchView extends RelativeLayout {

    private View slider;
    private static final int[] ATTRS_ARRAY;
    private final int parentWidth;
    private final int parentHeight;
    private boolean check = true;
    private final int DP2;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS_ARRAY);

        // Indices 0 and 1 follow the order of ATTRS_ARRAY, and -1 comes back when the attribute is
        // absent. Every child size below halves these values, so the layout needs exact
        // dimensions.
        parentWidth = ta.getDimensionPixelOffset(0, -1);
        parentHeight = ta.getDimensionPixelOffset(1, -1);

        ta.recycle();

        // Two dp in pixels: the slider is this much shorter than the switch and sits DP2 / 2 from
        // its side. At density 2 that is a 4 px height gap and a 2 px margin.
        DP2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        TextView tvOn = new TextView(context);
        tvOn.setText("On");
        tvOn.setTextSize(12);
        tvOn.setTextColor(getResources().getColor(R.color.white));
        tvOn.setGravity(Gravity.CENTER);
        LayoutParams rlpTvOn = new LayoutParams(parentWidth / 2, parentHeight);
        rlpTvOn.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        addView(tvOn, rlpTvOn);


        TextView tvOff = new TextView(context);
        tvOff.setText("Off");
        tvOff.setTextSize(12);
        tvOff.setTextColor(getResources().getColor(R.color.white));
        tvOff.setGravity(Gravity.CENTER);
        LayoutParams rlpTvOff = new LayoutParams(parentWidth / 2, parentHeight);
        rlpTvOff.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(tvOff, rlpTvOff);

        slider = new View(context);
        slider.setBackgroundResource(R.drawable.slider_bg);

        // Starts right-aligned over the "Off" label, matching check = true.
        LayoutParams rlp = new LayoutParams(parentWidth / 2, parentHeight - DP2);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        addView(slider, rlp);
    }

    static {
        ATTRS_ARRAY = new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        };
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;

        // Fresh params are built each time, so the alignment rule and margin from the previous
        // state are not carried over.
        LayoutParams rlp = new LayoutParams(parentWidth / 2, parentHeight - DP2);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // true puts the slider over "Off" on the right, leaving "On" visible; false moves it left
        // over "On".
        if (check) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlp.rightMargin = DP2 / 2;
        } else {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            rlp.leftMargin = DP2 / 2;
        }

        slider.setLayoutParams(rlp);
    }
}
