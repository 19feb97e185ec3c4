/*
 * Clock page of the lock screen, showing time, date and weekday text from AppUtil in a font loaded
 * from the app's assets. A receiver registered in the constructor refreshes the three texts on
 * each minute tick and on time, time zone and locale changes. It stays registered until onDestroy,
 * which the owning lock view forwards.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AppUtil;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telritro.candylauncher.R;

import java.util.Calendar;

/**
 * 滑动界面
 */
public class ISevenPageSlide extends RelativeLayout implements IViewLife {

	Calendar mCalendar;
	TextView tvTime;
	TextView tvDate;
	TextView tvWeek;
	ViewPager viewPager;
	
	ISevenLockView lockView;
	
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				// Replaced with a fresh calendar in the new default zone; the shown text still
				// comes from AppUtil and is refreshed just below.
				mCalendar = Calendar.getInstance();
			} else if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			}
			initTime();
		}
	};

	public ISevenPageSlide(Context context, ISevenLockView view) {
		super(context);
		
		lockView = view;
		LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_slide,this);
		
		initView();
		initTime();
		initBroadcastReceiver();
	}
	
	private void initView() {
		tvTime = (TextView) findViewById(R.id.keyguard_time);
		tvDate = (TextView) findViewById(R.id.keyguard_date);
		tvWeek = (TextView) findViewById(R.id.keyguard_week);
		initFont(tvTime);
		initFont(tvDate);
		initFont(tvWeek);
	}
	
	private void initTime() {
		String time = AppUtil.getCurrentTime();
		String date = AppUtil.getCurrentDate();
		String week = AppUtil.getCurrentWeek();
		tvTime.setText(time);
		tvDate.setText(date);
		tvWeek.setText(week);
	}
	
	private void initBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		// onDestroy must run exactly once, because unregistering a receiver that is not registered
		// throws.
		getContext().registerReceiver(mIntentReceiver, filter);
	}
	
	private void initFont(TextView view){
		// A new typeface is created for each of the three text views.
		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "font2.ttf");
		view.setTypeface(typeface);
	}

	@Override
	public void onResume() {

	}
	
	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		getContext().unregisterReceiver(mIntentReceiver);
	}

}
