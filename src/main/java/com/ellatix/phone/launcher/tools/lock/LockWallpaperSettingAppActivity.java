/*
 * Lets the user choose the lock-screen wallpaper from the fixed drawables in AppUtil.LOCK_BG_RES.
 * initGallery adds one PicItem thumbnail per drawable to a horizontal strip, so child i always
 * shows LOCK_BG_RES[i]. setWallpaper marks the chosen child, saves its index to preferences and
 * shows the full image in the preview. onResume scrolls the strip so that the saved choice is in
 * view. Each thumbnail bitmap is decoded on a background thread by PicItem.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AppUtil;
import android.util.BitmapUtil;
import android.util.LauncherSharedPrefManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telritro.candylauncher.R;

public class LockWallpaperSettingAppActivity extends Activity {

	// --- WIDGETs ---
	ImageView wallpaperIv;
	LinearLayout gallery;
	HorizontalScrollView scrollView;

	// --- VALUEs ---
	private int currPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_wallpaper_setting_app);

		wallpaperIv = (ImageView) findViewById(R.id.wallpaper_preview);
		gallery = (LinearLayout) findViewById(R.id.wallpaper_gallery);
		scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_scrollview);
		initGallery();

		// Restores the saved choice. setWallpaper writes the same index straight back to
		// preferences.
		int index = LauncherSharedPrefManager.getInstance().getLockWallpaperAppIndex();
		setWallpaper(index);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Scroll the gallery so the selected wallpaper is in view
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
						getResources().getDisplayMetrics());
				int index = LauncherSharedPrefManager.getInstance().getLockWallpaperAppIndex();
				// Each slot is 90dp wide, so item i begins at i*picWidth. For example, with 10
				// wallpapers, index 8 is past 7 and scrolls to 8*picWidth. Index 5 scrolls to
				// 4*picWidth, which keeps one thumbnail visible on its left. Indexes 0 to 2 are
				// left unscrolled.
				if (index > AppUtil.LOCK_BG_RES.length - 3) {
					scrollView.scrollTo(picWidth * index, 0);
				} else if (index > 2) {
					scrollView.scrollTo((index-1) * picWidth, 0);
				}
			}
		}, 200);
	}

	private void setWallpaper(int index) {
		// Every call saves the index, including the call from onCreate.
		currPos = index;
		LauncherSharedPrefManager.getInstance().setLockWallpaperAppIndex(index);
		int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				getResources().getDisplayMetrics());
		// Depends on child i matching LOCK_BG_RES[i]. If index matches no child, every item is
		// unchecked and the preview stays unchanged.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			if (i == index) {
				PicItem item = (PicItem) gallery.getChildAt(i);
				item.setChecked(true);

				if (index >= AppUtil.LOCK_BG_RES.length) {
					index = AppUtil.LOCK_BG_RES.length - 1;
				} else if (index < 0) {
					index = 0;
				}
				wallpaperIv.setImageResource(AppUtil.LOCK_BG_RES[index]);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item.getLayoutParams();
				// Only the selected thumbnail gets a 15dp bottom margin; all the others are reset
				// to 0.
				llp.bottomMargin = bottomMargin;
			} else {
				PicItem item = (PicItem) gallery.getChildAt(i);
				item.setChecked(false);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item.getLayoutParams();
				llp.bottomMargin = 0;
			}
		}
	}

	private void initGallery() {
		// Each slot is 90x80dp. The scroll arithmetic in onResume assumes this 90dp width.
		int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
		int picHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
		for (int i = 0; i < AppUtil.LOCK_BG_RES.length; i++) {
			PicItem picItem = new PicItem(getApplicationContext());
			picItem.setImageResource(AppUtil.LOCK_BG_RES[i]);
			final int pos = i;
			picItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the thumbnail that is already selected does nothing.
					if (currPos != pos) {
						setWallpaper(pos);
					}
				}
			});
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(picWidth, picHeight);
			gallery.addView(picItem, llp);
		}
	}

	/**
	 * Thumbnail view: a picture with a selection overlay stacked on top, both centered
	 * horizontally and 100dp wide.
	 */
	class PicItem extends RelativeLayout {

		public PicItem(Context context) {
			super(context);
			int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

			picIv = new ImageView(context);
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(picWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			picIv.setScaleType(ImageView.ScaleType.FIT_XY);
			llp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			addView(picIv, llp);

			// The overlay stays hidden until setChecked(true) is called.
			selTagIv = new ImageView(context);
			selTagIv.setScaleType(ImageView.ScaleType.FIT_XY);
			selTagIv.setImageResource(R.drawable.pic_sel);
			selTagIv.setVisibility(View.GONE);
			RelativeLayout.LayoutParams llp1 = new RelativeLayout.LayoutParams(picWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			llp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			addView(selTagIv, llp1);

			int lrMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			// Adds 10dp of horizontal padding inside the slot on each side.
			setPadding(lrMargin, 0, lrMargin, 0);
		}

		public void setChecked(boolean isCheck) {
			if (isCheck) {
				selTagIv.setVisibility(View.VISIBLE);
			} else {
				selTagIv.setVisibility(View.GONE);
			}
		}

		public void setImageResource(final int id) {
			// Decodes the drawable off the UI thread at a 60x100dp target size. onPostExecute then
			// sets the bitmap on the UI thread.
			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
				Bitmap bm;
				@Override
				protected Void doInBackground(Void... params) {
					int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
							getResources().getDisplayMetrics());
					int picHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
							getResources().getDisplayMetrics());
					bm = BitmapUtil.getBitmap(getResources(), id, picWidth, picHeight);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					picIv.setImageBitmap(bm);
				}
			};
			asyncTask.execute();
		}

		/**
		 * Both views are created in the constructor, before any setImageResource or setChecked
		 * call can use them.
		 */
		ImageView picIv;
		ImageView selTagIv;

	}

}
