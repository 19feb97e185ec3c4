/*
 * A full-screen exit dialog that shows a live wallpaper preview for one app, its title, and
 * cancel, exit, more and download buttons. initData must run before the first layout and show,
 * because it supplies the theme that the layout listener and the wallpaper view read. show and
 * dismiss resume and stop the wallpaper view and the button animation, and onDestroy releases the
 * wallpaper view. Button clicks go to the optional callbacks, as BTN_* codes or as the AppInfo.
 */
package com.peltatec.appuilib.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.lwp.BaseLiveTheme;
import com.peltatec.appuilib.util.AppInfo;
import com.talrilio.util.log.LogPrint;
import com.peltatec.appuilib.util.MethodInvoke;

public class ExitLiveAppDialog extends Dialog implements View.OnClickListener {
	/**
	 * Codes passed to btnClickListener to say which button was pressed.
	 */
	public static final int BTN_CANCEL = 0;
	public static final int BTN_EXIT = 1;
	public static final int BTN_MORE = 2;

	/**
	 * Both callbacks may be null; each call site checks them first.
	 */
	MethodInvoke.Func1<AppInfo, Void> appClickListener;
	MethodInvoke.Func1<Integer, Void> btnClickListener;

	AppInfo appInfo;

	WallpaperImageView wallpaperImageView;
	TextView titleTv;
	ImageView btnDownload;
	
	/**
	 * Read without a null check in the layout listener once the view has a width.
	 */
	BaseLiveTheme liveTheme;

	public ExitLiveAppDialog(Context context) {
		super(context, R.style.lock_dialog_style);
		setContentView(R.layout.dialog_exit_live_app);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog window fills the screen in both directions.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		wallpaperImageView = (WallpaperImageView) findViewById(R.id.live_wallpaper_view);
		titleTv = (TextView)findViewById(R.id.title);
		btnDownload = (ImageView)findViewById(R.id.btn_download);
		btnDownload.setOnClickListener(this);

		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.view_layout).setOnClickListener(this);
		
		// Sizes the wallpaper view to the bitmap's aspect ratio once it has been measured
		wallpaperImageView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						int VW = wallpaperImageView.getMeasuredWidth();
						// Returns early until the view is measured and a bitmap exists. The
						// listener stays registered, so it tries again on the next layout pass.
						if(VW == 0 || liveTheme.getWallpaperBitmap() == null){
							return;
						}
						int BW = liveTheme.getBitmapWidth();
						int BH = liveTheme.getBitmapHeight();
						// Keeps the bitmap's aspect ratio. For example, a 1440x1280 bitmap in a
						// 720 px wide view gives 1280*720/1440 = 640. Multiplying first keeps
						// integer precision, and the result is truncated.
						int VH = BH * VW / BW;
						LogPrint.debug("VW "+VW+"; VH "+VH);
						RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)wallpaperImageView.getLayoutParams();
						llp.height = VH;
						// Writes the sized area back into the theme so its drawing uses the view's
						// real size.
						liveTheme.mWidth = VW;
						liveTheme.mHeight = VH;
						wallpaperImageView.setLayoutParams(llp);
						// The listener removes itself after the first successful sizing. API
						// levels above 15 use the newer method name, and older ones use the
						// earlier name.
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
							wallpaperImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}else{
							wallpaperImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	public void initData(BaseLiveTheme theme, AppInfo appInfo,
			MethodInvoke.Func1<AppInfo, Void> appClickListener,
			MethodInvoke.Func1<Integer, Void> btnListener
			) {
		btnClickListener = btnListener;
		this.appClickListener = appClickListener;
		liveTheme = theme;
		this.appInfo = appInfo;
		wallpaperImageView.setLiveTheme(theme);
		titleTv.setText(appInfo.name);
	}

	@Override
	public void show() {
		// The dialog is shown before the wallpaper resumes and the animation starts.
		super.show();
		wallpaperImageView.onResume();
		((AnimationDrawable) btnDownload.getDrawable()).start();
	}

	@Override
	public void dismiss() {
		// The overridden dismiss also pauses the wallpaper and stops the animation, including
		// after a button click.
		super.dismiss();
		wallpaperImageView.onStop();
		((AnimationDrawable) btnDownload.getDrawable()).stop();
	}

	public void onDestroy() {
		// Needs a separate call after dismiss; dismiss only stops the wallpaper view.
		wallpaperImageView.onDestroy();
	}

	
	@Override
	public void onClick(View v) {
		// A click on view_layout does nothing, so taps on the content keep the dialog open. A tap
		// on dialog_layout matches no branch and only dismisses, with no callback.
		if (v.getId() != R.id.view_layout) {
			if (v.getId() == R.id.btn_cancel) {
				if(btnClickListener != null){
					btnClickListener.invoke(BTN_CANCEL);
				}
			} else if (v.getId() == R.id.btn_more) {
				if(btnClickListener != null){
					btnClickListener.invoke(BTN_MORE);
				}
			} else if (v.getId() == R.id.btn_exit) {
				if(btnClickListener != null){
					btnClickListener.invoke(BTN_EXIT);
				}
			} else if (v == btnDownload){
				if(appClickListener != null){
					appClickListener.invoke(appInfo);
				}
			}
			// Dismisses after every handled click, whether or not a callback was set.
			dismiss();
		}
	}

}
