/*
 * Slide page of the lock screen, showing the time, weekday and date above an animated slide hint.
 * The constructor inflates the layout, fills the texts through initTime and registers a receiver.
 * Time tick, time, timezone and locale broadcasts each refresh all three texts. setData recolours
 * the texts, passes the hint text and colour to the ISevenSlideTextView, and redraws the time in
 * the new format. onDestroy unregisters the receiver and stops the hint's redraw loop; onResume
 * and onStop do nothing.
 */
package com.peltatec.appuilib.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.LockSharedPrefManager;
import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.LockUtil;

import java.util.Calendar;

public class ISevenPageSlideView extends RelativeLayout implements IViewLife {

    /**
     * Passed to LockUtil.getTime. It stays TIME_FORMAT_24 until setData supplies another format.
     */
    private int timeFormat = LockSharedPrefManager.TIME_FORMAT_24;

    ISevenLockView lockView;
    TextView tvTime;
    TextView tvWeek;
    TextView tvMonth;
    ViewPager viewPager;
    ISevenSlideTextView slideTextView;

    Calendar mCalendar;
    /**
     * Registered without a handler, so onReceive runs on the main thread and may set text
     * directly.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                mCalendar = Calendar.getInstance();
            } else if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            }
            // Every matching broadcast ends here, including the per-minute tick, so the clock is
            // rewritten at least once a minute.
            initTime();
        }
    };

    public ISevenPageSlideView(Context context, ISevenLockView iLockView) {
        super(context);
        lockView = iLockView;
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_slide, this);
        // 初始化组件
        initView();
        initTime();
        // Registration is tied to the view's context and stays in force until onDestroy
        // unregisters it.
        initBroadcastReceiver();
    }

    private void initView(){
        this.tvTime = (TextView) findViewById(R.id.lock_time);
        this.tvWeek = (TextView) findViewById(R.id.lock_week);
        this.tvMonth = (TextView) findViewById(R.id.lock_month);
        this.slideTextView = (ISevenSlideTextView) findViewById(R.id.slide_text_view);
    }

    private void initTime() {
        String time = LockUtil.getTime(timeFormat);
        String date = LockUtil.getDateCharacters(getContext());
        String week = LockUtil.getWeekComplete(getContext());
        tvTime.setText(time);
        tvWeek.setText(week);
        tvMonth.setText(date);
    }

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        getContext().registerReceiver(mIntentReceiver, filter);
    }

    /** 设置界面数据
     * @param clockTextColor  时间和日期的文字颜色
     * @param slideTextColor  滑动解锁提示的文字颜色
     * @param slideText       滑动解锁提示语
     * @param timeFormat      时间格式
     */
    public void setData(int clockTextColor, int slideTextColor, String slideText, int timeFormat){
        // The format is stored before initTime runs, so the refresh below already uses it.
        this.timeFormat = timeFormat;
        slideTextView.setUnlockTxtAndColor(slideText, slideTextColor);
        tvTime.setTextColor(clockTextColor);
        tvWeek.setTextColor(clockTextColor);
        tvMonth.setTextColor(clockTextColor);
        // 按新的时间格式刷新时间
        initTime();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so onDestroy must run only once per instance.
        getContext().unregisterReceiver(mIntentReceiver);
        slideTextView.onDestroy();
    }
}
