/*
 * A RelativeLayout that inflates a pager, a row of index dots and an animated download button, and
 * rotates through a list of AppInfo ads. Nothing shows until init installs the adapter. With two
 * or more ads, init starts a handler message that turns the page and posts itself again. Every
 * page change, whether from the timer or a swipe, comes back through onPageSelected, which keeps
 * currAdIndex in step and redraws the dots. The button and each page image open the matching app
 * through AppUtil.linkToApp, and onDestroy stops the rotation and the animation.
 */
package com.peltatec.appuilib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peltatec.appuilib.R;
import android.util.AppUtil;
import com.peltatec.appuilib.util.AppInfo;

import java.util.HashMap;
import java.util.List;

public class AdViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * Index of the page on screen, shared by the timer, onPageSelected and onClick.
	 */
	int currAdIndex = 0;
	/**
	 * Set only when init gets a non-empty list; otherwise it stays 0.
	 */
	int totalAdCount = 0;
	LinearLayout adIndexLayout = null;
	List<AppInfo> appInfos = null;
	ViewPager viewPager = null;
	ImageView btnDownload;
	Activity activity;
	// Advances to the next ad page and reschedules itself
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Wraps around the list: with 3 ads, index 2 becomes 3 and is reset to 0.
			currAdIndex++;
			if (currAdIndex >= totalAdCount) {
				currAdIndex = 0;
			}
			viewPager.setCurrentItem(currAdIndex);
			// Each message posts the next one 5 s later, so the loop runs until onDestroy removes
			// the pending message.
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	};

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_ad_viewpager,
				this);

		viewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		adIndexLayout = (LinearLayout) findViewById(R.id.ad_viewpager_index);
		btnDownload = (ImageView) findViewById(R.id.btn_download);

		viewPager.setOnPageChangeListener(this);
		btnDownload.setOnClickListener(this);
	}

	public void init(Activity activity, List<AppInfo> appInfos) {
		this.activity = activity;
		this.appInfos = appInfos;
		if (appInfos != null && appInfos.size() > 0) {

			totalAdCount = this.appInfos.size();
			AdAdapter adAdapter = new AdAdapter();
			viewPager.setAdapter(adAdapter);
			if (appInfos.size() > 1) {
				// The first turn comes after 6 s and later ones every 5 s; a single ad never
				// rotates.
				handler.sendEmptyMessageDelayed(0, 6000);

				// Dots are drawn only when there are two or more ads, so a single ad shows no
				// index row.
				setIndex(0);

				((AnimationDrawable) btnDownload.getDrawable()).start();
			}
		}
	}
	
	public void onDestroy() {
		// Removing the one pending message ends the loop, because only handleMessage reschedules
		// it.
		handler.removeMessages(0);
		((AnimationDrawable) btnDownload.getDrawable()).stop();
	}

	@Override
	public void onClick(View v) {
		if (v == btnDownload && appInfos != null && appInfos.size() > 0) {
			// Puts the index back in range before it is used to read the list.
			if (currAdIndex >= totalAdCount) {
				currAdIndex = 0;
			}
			AppInfo appInfo = appInfos.get(currAdIndex);
			AppUtil.linkToApp(activity, appInfo.pkg);
		}
	}

	class AdAdapter extends PagerAdapter {

		/**
		 * Caches each page's ImageView by position, so a page built again reuses its view,
		 * listener and image.
		 */
		private HashMap<Integer, ImageView> imgAd = new HashMap<Integer, ImageView>();

		@Override
		public int getCount() {
			return appInfos == null ? 0 : appInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity is the match.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Removes the cached view, which is the same instance instantiateItem returned; the
			// cache keeps it for reuse.
			view.removeView(imgAd.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			ImageView iv = imgAd.get(position);
			final AppInfo appInfo = appInfos.get(position);
			if (iv == null) {
				iv = new ImageView(getContext());
				iv.setImageResource(appInfo.iconId);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				imgAd.put(position, iv);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtil.linkToApp(activity, appInfo.pkg);
					}
				});
			}
			view.addView(iv);
			return iv;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currAdIndex = position;
		setIndex(position);
	}

	private void setIndex(int index) {
		adIndexLayout.removeAllViews();
		// Rebuilds every dot on each call, one per ad, using the selected drawable only at index.
		for (int i = 0; i < appInfos.size(); i++) {
			ImageView iv = new ImageView(getContext());
			if (i == index) {
				iv.setImageResource(R.drawable.index_dot_selected);
			} else {
				iv.setImageResource(R.drawable.index_dot_normal);
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Leaves 10 px between dots.
			llp.rightMargin = 10;
			adIndexLayout.addView(iv, llp);
		}
	}
}
