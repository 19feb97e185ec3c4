/*
 * Displays the time, weekday and date above a slide-to-unlock text. A broadcast receiver
 * registered in the constructor keeps them current on time ticks and on time, timezone and locale
 * changes. setData applies the colours, unlock text and time format, then redraws the texts.
 * onDestroy unregisters the receiver and releases the slide text view.
 */
package com.peltatec.appuilib.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.LockSharedPrefManager;
import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.LockUtil;

import java.util.Calendar;

public class ISevenPageIphoneSlideView extends RelativeLayout implements IViewLife {

    TextView tvTime;
    TextView tvWeek;
    TextView tvDate;
    ViewPager viewPager;
    ISevenSlideTextView slideTextView;

    Calendar mCalendar;
    ISevenLockView lockView;

    /**
     * The time uses the 24-hour format until setData passes the saved format.
     */
    private int timeFormat = LockSharedPrefManager.TIME_FORMAT_24;

    public ISevenPageIphoneSlideView(Context context, ISevenLockView lockView) {
        super(context);
        this.lockView = lockView;
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_iphone_page_slide, this);
        initView();
        initTime();
        initBroadcastReceiver();
    }

    public void setData(int timeAndDateColor, int unlockTipsColor, String unlockTips, int format) {
        timeFormat = format;
        slideTextView.setUnlockTxtAndColor(unlockTips, unlockTipsColor);
        tvTime.setTextColor(timeAndDateColor);
        tvWeek.setTextColor(timeAndDateColor);
        tvDate.setTextColor(timeAndDateColor);
        // Redraws immediately so a new format shows without waiting for the next minute tick.
        initTime();
    }

    private void initView() {
        tvTime = (TextView) findViewById(R.id.keyguard_time);
        tvDate = (TextView) findViewById(R.id.keyguard_date);
        tvWeek = (TextView) findViewById(R.id.keyguard_week);
        slideTextView = (ISevenSlideTextView) findViewById(R.id.slide_text_view);
        initFont(tvTime);
    }


    private void initTime() {
        String time = LockUtil.getTime(timeFormat);
        String date = LockUtil.getDateDigital();
        String week = LockUtil.getWeekAbbreviation(getContext());
        tvTime.setText(time);
        tvDate.setText(date);
        tvWeek.setText(week);
    }

    /**
     * Each broadcast refreshes all three texts. A timezone change also replaces mCalendar, while a
     * locale change only leads to the refresh.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                mCalendar = Calendar.getInstance();
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            }
            initTime();
        }
    };

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, which is why the receiver is registered here.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        getContext().registerReceiver(mIntentReceiver, filter);
    }

    private void initFont(TextView textView) {
        // font.ttf is loaded from the app's assets and applied only to the time text;
        // createFromAsset throws if the asset is missing.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "font.ttf");
        textView.setTypeface(typeface);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Matches the registration in the constructor. A second unregisterReceiver call throws
        // IllegalArgumentException.
        getContext().unregisterReceiver(mIntentReceiver);
        slideTextView.onDestroy();
    }
}
