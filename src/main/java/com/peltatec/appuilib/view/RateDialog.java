/*
 * Shows a full-screen rating prompt with an animated icon and Yes and Later buttons. Either button
 * first dismisses the dialog and then forwards the click to its registered listener. The back key
 * is swallowed unless the two-argument constructor enables it, and dismissal stops the icon
 * animation started in the constructor.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peltatec.appuilib.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener btnYesClickListener;
    private View.OnClickListener btnLaterClickListener;
    private boolean dismissWithBackKey = false;
    ImageView iv;

    public RateDialog(Context context) {
        // By default the back key cannot close the dialog.
        this(context, false);
    }

    public RateDialog(Context context, boolean dismissWithBackKey) {
        super(context, R.style.lock_dialog_style);
        setContentView(R.layout.dialog_rate);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.dismissWithBackKey = dismissWithBackKey;

        iv = (ImageView) findViewById(R.id.icon_poor);
        ((AnimationDrawable) iv.getDrawable()).start();
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
        
        this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				((AnimationDrawable) iv.getDrawable()).stop();
			}
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !dismissWithBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This sets the same field as setOnYesClickListener, so whichever is called last wins.
     */
    public void setOnButtonClickListener(View.OnClickListener yesListener) {
        btnYesClickListener = yesListener;
    }
    
    public void setOnYesClickListener(View.OnClickListener yesListener) {
        btnYesClickListener = yesListener;
    }
    
    public void setOnLaterClickListener(View.OnClickListener laterListener) {
        btnLaterClickListener = laterListener;
    }
    
    @Override
    public void onClick(View v) {
    	// The dialog is dismissed before dispatch, so it closes even when no listener is set.
    	// Clicks are routed by view id.
    	dismiss();
        if (v.getId() == R.id.btn_yes && btnYesClickListener != null ) {
            btnYesClickListener.onClick(v);
        } else if (v.getId() == R.id.btn_later && btnLaterClickListener != null) {
        	btnLaterClickListener.onClick(v);
        }
    }

}
