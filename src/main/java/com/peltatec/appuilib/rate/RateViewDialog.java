/*
 * Shows a prompt asking the user to rate the app, and stops showing it once a boolean preference
 * says the app was rated. Every overload funnels into show(boolean, listener). When the flag is
 * set, no dialog appears, and the activity is finished only if the caller asked for that.
 * Otherwise an AlertDialog with a custom layout and an animated icon is shown. A supplied listener
 * replaces the default handling of both buttons entirely, and in that case nothing here sets the
 * flag or dismisses the dialog.
 */
package com.peltatec.appuilib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.peltatec.appuilib.R;
import com.talrilio.util.data.SharedPreferencesUtil;
import android.util.AppUtil;

public class RateViewDialog {

	/**
	 * Preference key for the rated flag; only the default Yes handler sets it to true.
	 */
	private static final String PREF_KEY_HAS_RATE = "pref_key_has_rate";

	private Activity mActivity;

	public RateViewDialog(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		show(false, null);
	}

	public void show(boolean isNeedFinish) {
		show(isNeedFinish, null);
	}

	public void show(View.OnClickListener clickListener) {
		show(false, clickListener);
	}

	public void show(final boolean isNeedFinish,
			final View.OnClickListener clickListener) {
		final SharedPreferencesUtil suPreferencesUtil = SharedPreferencesUtil
				.getInstance(mActivity);
		if (suPreferencesUtil.get(PREF_KEY_HAS_RATE, false)) {
			if (isNeedFinish) {
				mActivity.finish();
			}

		} else {
			// A dialog is shown only while the activity is not finishing.
			if (mActivity != null && !mActivity.isFinishing()) {
				final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
				Window window = dlg.getWindow();
				// setContentView comes after show because AlertDialog installs its own content
				// when first shown, which would replace a layout set earlier.
				dlg.show();
				window.setContentView(R.layout.dialog_rate_view);
				// The icon_poor image must hold an AnimationDrawable, or this cast throws.
				AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) window
						.findViewById(R.id.icon_poor)).getDrawable();
				animationDrawable.start();
				Button btnYes = (Button) window.findViewById(R.id.rate_btn_yes);
				Button btnLater = (Button) window
						.findViewById(R.id.rate_btn_later);
				// A custom listener receives clicks from both buttons and has to tell them apart
				// by the clicked view.
				if (clickListener != null) {
					btnYes.setOnClickListener(clickListener);
					btnLater.setOnClickListener(clickListener);
				} else {
					btnYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is stored before linking out, so later show calls skip the
							// prompt.
							suPreferencesUtil.put(PREF_KEY_HAS_RATE, true);
							AppUtil.linkToApp(mActivity);
							dlg.dismiss();
							if (isNeedFinish) {
								mActivity.finish();
							}
						}
					});
					btnLater.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Later leaves the flag unset, so the prompt appears again on the next
							// show call.
							if (isNeedFinish) {
								dlg.dismiss();
								mActivity.finish();
							} else {
								dlg.dismiss();
							}
						}
					});
				}
			}
		}

	}

}
