/*
 * Implements a two-state toggle drawn as an ImageView that swaps between an "on" and an "off"
 * drawable. The drawables come from XML attributes, with library defaults. Each click flips the
 * state through setChecked. setChecked updates the image and notifies the listener on every call,
 * including programmatic ones and ones that do not change the value.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.peltatec.appuilib.R;

public class SwitchView extends ImageView implements View.OnClickListener {
    
    private boolean isChecked = false;
    private int resOn = 0;
    private int resOff = 0;
    private OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView button, boolean isChecked);
    }
    
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchViewStyleable);
        // If the attribute is missing, the library's default drawable is used.
        resOn = ta.getResourceId(R.styleable.SwitchViewStyleable_backgroundOn,
                R.drawable.switch_on);
        resOff = ta.getResourceId(R.styleable.SwitchViewStyleable_backgroundOff,
                R.drawable.switch_off);
        ta.recycle();
        // This applies the initial "off" image. The listener is still null here, so no callback
        // fires.
        setChecked(isChecked);

        setOnClickListener(this);
    }
    
    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
    
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            setImageResource(resOn);
        } else {
            setImageResource(resOff);
        }
        // The listener fires even when the new value equals the old one.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }
    
    public boolean isChecked() {
        return isChecked;
    }
    
    @Override
    public void onClick(View v) {
        // setChecked assigns the field again, and the listener receives the flipped value.
        isChecked = !isChecked;
        setChecked(isChecked);
    }

}
