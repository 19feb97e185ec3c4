/*
 * Shows a full-screen dialog that pages through recommended apps as image banners, with buttons to
 * cancel, exit, see more, or download the app on screen. initData supplies the app list and two
 * callbacks and refreshes the pager. When there is more than one app, it also starts a handler
 * loop that moves forward one page every 5000 ms and wraps back to the first. Each page change,
 * whether from the loop or a swipe, updates currAdIndex, the title and currShowAppInfo, which the
 * download button reports. The loop keeps posting until onDestroy removes its messages.
 */
package com.peltatec.appuilib.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.AppInfo;
import com.talrilio.util.log.LogPrint;
import com.peltatec.appuilib.util.MethodInvoke;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExitRecommendSingleAppDialog extends Dialog implements View.OnClickListener {

    /**
     * Codes passed to btnClickListener to tell which of the three buttons was pressed.
     */
    public static final int BTN_CANCEL = 0;
    public static final int BTN_EXIT = 1;
    public static final int BTN_MORE = 2;

    ViewPager viewPager;
    AdAdapter adAdapter;
    TextView title;
    ImageView btnDownload;

    /**
     * currAdIndex follows the page shown, and totalAdCount, refreshed by AdAdapter.getCount,
     * bounds the rotation.
     */
    int currAdIndex = 0;
    int totalAdCount  = 0;

    /**
     * Each message moves forward one page and schedules the next. Example: with 3 apps, index 2
     * becomes 3, which is not below 3, so it wraps to 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currAdIndex++;
            if(currAdIndex >= totalAdCount) {
                currAdIndex = 0;
            }
            viewPager.setCurrentItem(currAdIndex);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };
    MethodInvoke.Func1<AppInfo, Void> appClickListener;
    MethodInvoke.Func1<Integer, Void> btnClickListener;
    AppInfo currShowAppInfo = null;

    List<AppInfo> appInfos = null;

    /**
     * Every button and both container layouts share this click listener, so onClick decides what
     * to do by view id.
     */
    public ExitRecommendSingleAppDialog(Context context) {
        super(context, R.style.lock_dialog_style);
        setContentView(R.layout.dialog_exit_recommend_single_app);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        title = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.ad_viewpager);
        btnDownload = (ImageView) findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_layout).setOnClickListener(this);
        findViewById(R.id.view_layout).setOnClickListener(this);

        // Once the pager is measured with a nonzero size, its height becomes 10/21 of its width
        // and the listener removes itself. Example: a width of 1050 px gives a height of 500 px.
        // Passes with a zero size leave the listener in place for the next layout.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                int VW = viewPager.getMeasuredWidth();
                int VH = viewPager.getMeasuredHeight();
                LogPrint.debug("onGlobalFocusChanged; VW " + VW + "; VH " + VH);
                if (VW != 0 && VH != 0) {
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    llp.height = VW * 10 / 21;
                    viewPager.setLayoutParams(llp);
                    // removeOnGlobalLayoutListener exists only above API 15
                    // (ICE_CREAM_SANDWICH_MR1), so older devices use the older method name.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        // The adapter exists before initData runs, so getCount reports 0 while appInfos is still
        // null.
        viewPager.setAdapter(adAdapter = new AdAdapter());
        viewPager.setCurrentItem(0);
        // Both swipes and the handler's setCurrentItem arrive here, so the rotation carries on
        // from the page the user picked.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currAdIndex = position;
                showApp(position);
            }
        });
    }

    @Override
    public void show() {
        // The download button's drawable must be an AnimationDrawable, or this cast throws;
        // dismiss stops the same animation.
        super.show();
        ((AnimationDrawable) btnDownload.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((AnimationDrawable) btnDownload.getDrawable()).stop();
    }

    /**
     * apps must not be empty, since get(0) throws. With more than one app, rotation starts after
     * 3000 ms. The title and currShowAppInfo follow the page shown.
     */
    public void initData(ArrayList<AppInfo> apps, MethodInvoke.Func1<AppInfo, Void> appClickListener, MethodInvoke.Func1<Integer, Void> btnListener) {
        appInfos = apps;
        btnClickListener = btnListener;
        this.appClickListener = appClickListener;
        adAdapter.notifyDataSetChanged();
        if (appInfos.size() > 1) {
            // The first automatic step waits 3000 ms, and later steps wait 5000 ms each.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        // The title is set directly here because onPageSelected does not fire for the page that is
        // already current.
        showApp(viewPager.getCurrentItem());
    }

    private void showApp(int position) {
        currShowAppInfo = appInfos.get(position);
        title.setText(currShowAppInfo.name);
    }

    /**
     * dismiss does not remove the rotation messages; only this method does.
     */
    public void onDestroy() {
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        // Taps on view_layout are ignored, so touching the content keeps the dialog open. Every
        // other registered view, dialog_layout included, ends in dismiss.
        if (v.getId() == R.id.view_layout) {
            return;
        }
        if (v.getId() == R.id.btn_cancel) {
            if (btnClickListener != null) {
                btnClickListener.invoke(BTN_CANCEL);
            }
        } else if (v.getId() == R.id.btn_more) {
            if (btnClickListener != null) {
                btnClickListener.invoke(BTN_MORE);
            }
        } else if (v.getId() == R.id.btn_exit) {
            if (btnClickListener != null) {
                btnClickListener.invoke(BTN_EXIT);
            }
        } else if (v == btnDownload) {
            if (appClickListener != null) {
                appClickListener.invoke(currShowAppInfo);
            }
        }
        dismiss();
    }

    class AdAdapter extends PagerAdapter {

        /**
         * One ImageView is cached per position and reused when a page is revisited. destroyItem
         * detaches the view from the pager but keeps it in this map.
         */
        private HashMap<Integer, ImageView> imgAd = new HashMap<Integer, ImageView>();

        @Override
        public int getCount() {
            // getCount also refreshes totalAdCount, which the rotation handler uses to decide when
            // to wrap.
            totalAdCount = appInfos == null ? 0 : appInfos.size();
            return totalAdCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView(imgAd.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ImageView iv = imgAd.get(position);
            final AppInfo appInfo = appInfos.get(position);
            // A banner is built only the first time its position is shown. Tapping it reports that
            // page's app but does not dismiss the dialog.
            if (iv == null) {
                iv = new ImageView(getContext());
                iv.setImageResource(appInfo.iconId);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                imgAd.put(position, iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appClickListener.invoke(appInfo);
                    }
                });
            }
            view.addView(iv);
            return iv;
        }
    }
}
