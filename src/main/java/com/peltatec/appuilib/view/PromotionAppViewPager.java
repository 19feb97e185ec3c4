/*
 * Shows a paged carousel of promotion ads with a full-size image per page, a row of page dots and
 * an animated download button. After construction, init must supply the host activity and the ad
 * list: it installs the adapter and, when there are two or more ads, starts auto-advance, draws
 * the dots and starts the button animation. currAdIndex is shared state: the handler advances it,
 * onPageSelected sets it from swipes and programmatic moves, and onClick reads it. onDestroy
 * cancels the pending advance message and stops the button animation.
 */
package com.peltatec.appuilib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import com.peltatec.appuilib.promotion.PromotionAppInfo;
import android.util.AppUtil;
import com.peltatec.appuilib.util.AppPromotionUtil;
import com.peltatec.appuilib.util.StorageUtil;
import com.talrilio.util.image.ImageManager;

import java.util.HashMap;
import java.util.List;

/**
 * Ad carousel with page dots and a download button. Both the button and a tap on a page pass that
 * ad's package name to AppUtil.linkToApp.
 */
public class PromotionAppViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Position of the ad on screen. The handler and onPageSelected write it, and the download
     * click reads it.
     */
    int currAdIndex = 0;
    /**
     * Set only by init when the list is non-empty, so it stays 0 for a null or empty list.
     */
    int totalAdCount = 0;
    Activity activity;
    LinearLayout adIndexLayout = null;
    List<PromotionAppInfo> appInfos = null;
    ViewPager viewPager = null;
    ImageView btnDownload;

    public PromotionAppViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ad_viewpager, this);
        viewPager = (ViewPager) findViewById(R.id.ad_viewpager);
        adIndexLayout = (LinearLayout) findViewById(R.id.ad_viewpager_index);
        btnDownload = (ImageView) findViewById(R.id.btn_download);
        
        viewPager.setOnPageChangeListener(this);
        btnDownload.setOnClickListener(this);
        
        // The image cache directory is the first storage entry's path plus "/<package>/img/". For
        // example, a path of "/storage/x" and package "a.b" give "/storage/x/a.b/img/". With no
        // storage entries it falls back to a fixed "/sdcard/" root.
        List<StorageUtil.StorageInfo> storageInfos = StorageUtil.getStorageList();
        if (storageInfos != null && storageInfos.size() > 0) {
        	mImageManager = ImageManager.getInstance(storageInfos.get(0).path + "/" + context.getPackageName() + "/img/");
        } else {
        	mImageManager = ImageManager.getInstance("/sdcard/" + context.getPackageName() + "/img/");
        }
    }
    
    public void init(Activity hostActivity, List<PromotionAppInfo> appInfos) {
        this.activity = hostActivity;
        this.appInfos = appInfos;
        
        // With a null or empty list no adapter is set, and the pager and dots stay empty.
        if (this.appInfos != null && this.appInfos.size() > 0) {
	        totalAdCount = this.appInfos.size();
	        AdAdapter adAdapter = new AdAdapter();
	        viewPager.setAdapter(adAdapter);
	        // With a single ad there is no timer, no dot row and no button animation.
	        if (this.appInfos.size() > 1) {
	            // The first advance comes after 6000 ms. From then on the handler reschedules
	            // itself every 5000 ms.
	            handler.sendEmptyMessageDelayed(0, 6000);
	            setIndex(0);
	            ((AnimationDrawable) btnDownload.getDrawable()).start();
	        }
        }
    }
    
    public void onDestroy() {
        // This removes the only message the handler posts, which ends its self-rescheduling chain.
        handler.removeMessages(0);
        ((AnimationDrawable) btnDownload.getDrawable()).stop();
    }
    
    @Override
	public void onClick(View v) {
		if (v == btnDownload && appInfos != null && appInfos.size() > 0) {
        	// This guards against an index past the end before it is used with get.
        	if (currAdIndex >= totalAdCount) {
        		currAdIndex = 0;
        	}
        	PromotionAppInfo appInfo = appInfos.get(currAdIndex);
        	AppUtil.linkToApp(activity, appInfo.packageName);
		}
	}
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Swipes and the handler's setCurrentItem both arrive here, so the dots follow either
        // source.
        currAdIndex = position;
        setIndex(position);
    }
    
    /**
     * Rebuilds every dot on each call instead of toggling two of them. An index outside 0..size-1
     * leaves no dot selected. The right margin is in raw pixels.
     */
    private void setIndex(int index) {
        adIndexLayout.removeAllViews();
        for (int i = 0; i < appInfos.size(); i ++) {
            ImageView iv = new ImageView(this.getContext());
            if (i == index) {
                iv.setImageResource(R.drawable.index_dot_selected);
            } else {
                iv.setImageResource(R.drawable.index_dot_normal);
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = 10;
            adIndexLayout.addView(iv, llp);
        }
    }
    
    // Advances the pager to the next ad every 5 seconds, wrapping around at the end
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// With 3 ads the index runs 0, 1, 2, 0. A swipe moves currAdIndex to the page shown.
        	currAdIndex ++;
        	if (currAdIndex >= totalAdCount) {
        		currAdIndex = 0;
        	}
            // This fires onPageSelected, which stores the same index and redraws the dots.
            viewPager.setCurrentItem(currAdIndex);
            // The handler reposts itself indefinitely, and only removeMessages in onDestroy stops
            // it.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };
    
    ImageManager mImageManager;
    /**
     * Keeps each page's ImageView in imgAd by position, so revisiting a page reuses the view along
     * with its image and click listener.
     */
    class AdAdapter extends PagerAdapter {
        private HashMap<Integer, ImageView> imgAd = new HashMap<Integer, ImageView>();

        public AdAdapter() {
        }

        @Override
        public int getCount() {
            return appInfos == null ? 0 : appInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // The view leaves the container but stays in imgAd, so instantiateItem can add it back
            // later.
            view.removeView(imgAd.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ImageView iv = imgAd.get(position);
            final PromotionAppInfo appInfo = appInfos.get(position);
            if (iv == null) {
                iv = new ImageView(getContext());
                
	            Resources resources = getContext().getResources();
	            // getIdentifier returns 0 when the app package has no drawable with that name, and
	            // that sends the code to the network path.
	            int resId = resources.getIdentifier(appInfo.bigImageResName, "drawable",
	            		getContext().getPackageName());
	            if (resId != 0) {
	                iv.setImageResource(resId);                
	            } else {
	            	// Shows a placeholder chosen by app type, if there is one, while ImageManager
	            	// loads from bigImageUrl.
	            	int bigImgResId = AppPromotionUtil.getBigImgResIdByAppType(appInfo.appType);
	                if (bigImgResId != 0) {
	                    iv.setImageResource(bigImgResId);                
	                }
	                iv.setTag(appInfo.bigImageUrl);
	                // If the load fails, the exception is only printed and the page keeps the
	                // placeholder, or no image if the type had none.
	                try {
						mImageManager.setNetworkImageView(getContext(), appInfo.bigImageUrl, iv);
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	            
                iv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // FIT_XY stretches the image to the page without keeping its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                imgAd.put(position, iv);
                // The listener is created once per cached view and captures that position's
                // appInfo.
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	AppUtil.linkToApp(activity, appInfo.packageName);
                    }
                });
            }
            view.addView(iv);
            return iv;

        }
    }

}
