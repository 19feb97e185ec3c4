/*
 * The view inflates its layout, reads the saved passcode once, builds the four code boxes and the
 * keypad, and registers one receiver for clock and battery broadcasts. Dragging the block drives
 * moveBlock; releasing it at the far end calls slideEnd, which either unlocks or swaps the main
 * layout for the passcode layout. Keypad taps append digits to passcode, and at four digits the
 * entry is compared with savePasscode: a match unlocks, and a mismatch shakes the boxes, vibrates
 * and clears them. onResume refreshes the clock, and onDestroy stops the hint and unregisters the
 * receiver.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telritro.candylauncher.R;

/**
 * iOS 6 style lock screen: clock, date, week and battery above a slider. Dragging the block to the
 * end unlocks, or, when a passcode is saved, shows the four-digit keypad that asks for it.
 */
public class ISixLockView extends ILockView {

	TextView tvTime;
	TextView tvDate;
	TextView tvWeek;
	TextView tvBattery;
	ISixSlideTextView unlockTips;
	View unlockMainLayout;
	View unlockBlockLayout;
	View unlockBlock;
	LinearLayout passcodeLayout;
	LinearLayout codeIndexLayout;
	GridView keyboard;

	/**
	 * Null means no passcode is set, so slideEnd unlocks without showing the keypad.
	 */
	String savePasscode;
	/**
	 * Digits entered so far. It is null until clearAllPasscode first runs, and reset to the empty
	 * string on each show, hide or wrong entry.
	 */
	String passcode;
	/**
	 * Raw screen X at touch-down, so drags are measured from where the finger started rather than
	 * in the moving block's own coordinates.
	 */
	float downX;

	/**
	 * Time changes redraw the clock; battery changes redraw the battery level.
	 */
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Example: level 45 of scale 50 shows 90%. A non-positive scale falls back to the
				// raw level, which avoids dividing by zero.
				tvBattery.setText((scale > 0 ? level * 100 / scale : level) + "%");
			} else {
				// Every other registered action is a time tick, a time change or a timezone
				// change, so the clock, date and week are redrawn.
				initTime();
			}
		}
	};

	public ISixLockView(Context context) {
		super(context);
		init();
	}

	@Override
	public void onResume() {
		initTime();
		unlockTips.onResume();
	}

	@Override
	public void onDestroy() {
		unlockTips.onDestroy();
		// Pairs with the registration in init; unregistering a receiver that is no longer
		// registered throws IllegalArgumentException.
		getContext().unregisterReceiver(mIntentReceiver);
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_isix_lock_view, this);
		tvTime = (TextView) findViewById(R.id.keyguard_time);
		tvDate = (TextView) findViewById(R.id.keyguard_date);
		tvWeek = (TextView) findViewById(R.id.keyguard_week);
		tvBattery = (TextView) findViewById(R.id.battery_value);
		unlockTips = (ISixSlideTextView) findViewById(R.id.isix_unlock_tips);
		unlockMainLayout = findViewById(R.id.unlock_main_layout);
		unlockBlockLayout = findViewById(R.id.unlock_block_layout);
		unlockBlock = findViewById(R.id.unlock_block);
		passcodeLayout = (LinearLayout) findViewById(R.id.isix_passcode_layout);
		keyboard = (GridView) findViewById(R.id.isix_keyboard);

		// The three date and time texts share one typeface loaded from the app's assets; tvBattery
		// keeps its default font.
		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "font2.ttf");
		tvTime.setTypeface(typeface);
		tvDate.setTypeface(typeface);
		tvWeek.setTypeface(typeface);
		initTime();

		// Read once: entered codes are compared against this copy.
		savePasscode = LauncherSharedPrefManager.getInstance().getPasscode();

		// Creates codeIndexLayout, which setInputCount, clearAllPasscode and the keypad listener
		// all draw into, so it has to run before the listeners are attached.
		initPasscodeLayout();
		initListener();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once and
		// the battery text is filled before any change.
		getContext().registerReceiver(mIntentReceiver, filter);
	}

	private void initTime() {
		tvTime.setText(AppUtil.getCurrentTime());
		tvDate.setText(AppUtil.getCurrentDate());
		tvWeek.setText(AppUtil.getCurrentWeek());
	}

	private void initPasscodeLayout() {
		// The row of boxes is built in code and inserted as the first child of passcodeLayout,
		// with 16dp of margin above and below.
		codeIndexLayout = new LinearLayout(getContext());
		codeIndexLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeIndexLayout.setGravity(Gravity.CENTER);
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = margin;
		lp.bottomMargin = margin;
		passcodeLayout.addView(codeIndexLayout, 0, lp);

		// Each key cell is a tenth of the screen height tall; the adapter applies this height to
		// every cell.
		int itemH = getResources().getDisplayMetrics().heightPixels / 10;
		keyboard.setAdapter(new KeyboardAdapter(itemH));
		setInputCount(0);
	}

	private void initListener() {
		unlockBlock.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// How far the block can travel: track width minus block width. It is 0 or less
				// before layout has measured the two views.
				int maxOffset = unlockBlockLayout.getWidth() - unlockBlock.getWidth();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					// Offset from the touch-down point; moveBlock clamps it to the range
					// 0..maxOffset.
					moveBlock(event.getRawX() - downX, maxOffset);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only a block dragged all the way to the end counts; otherwise it goes back.
					if (maxOffset > 0 && unlockBlock.getTranslationX() >= maxOffset) {
						slideEnd();
					}
					// Always snaps the block back to the start and restores full hint alpha,
					// including after an unlock or when the keypad is shown.
					moveBlock(0, maxOffset);
					break;
				}
				// Consumes every event, so the move and up events of the same gesture keep
				// reaching this listener.
				return true;
			}
		});

		keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cancel cell hides the keypad, shows the slider again and clears any digits.
				if (position == KeyboardAdapter.POSITION_CANCEL) {
					showPasscode(false);
					return;
				}
				Object data = view.getTag();
				// The blank cell at position 9 has no tag, so clicking it changes nothing.
				if (data == null) {
					return;
				}
				// Tags are the Integers 0 to 9, appended as decimal text; for example, tapping 1,
				// 2, 3, 4 gives "1234".
				passcode = (passcode == null) ? (data + "") : (passcode + data);
				setInputCount(passcode.length());
				// The comparison runs when the fourth digit arrives. On a mismatch the digits are
				// cleared, so the next entry starts again from one box.
				if (passcode.length() == 4) {
					if (passcode.equals(savePasscode)) {
						unlock();
					} else {
						startInputWrongAnimate();
						clearAllPasscode();
					}
				}
			}
		});
	}

	/**
	 * Moves the block by offset, kept between the start and the end of the track; the hint fades
	 * as the block nears the end.
	 */
	private void moveBlock(float offset, int maxOffset) {
		if (offset > maxOffset) {
			offset = maxOffset;
		}
		if (offset < 0) {
			offset = 0;
		}
		unlockBlock.setTranslationX(offset);
		// Alpha falls linearly with the offset. At half the travel, say 100 of 200 px, 255 - 127.5
		// gives 127; before layout, when maxOffset is 0, it stays 255.
		unlockTips.setTextAlpha(maxOffset > 0 ? (int) (255 - 255 * offset / maxOffset) : 255);
	}

	private void slideEnd() {
		if (savePasscode == null) {
			unlock();
		} else {
			showPasscode(true);
		}
	}

	private void showPasscode(boolean show) {
		// Clearing on both show and hide means every visit to the keypad starts with no digits.
		clearAllPasscode();
		unlockMainLayout.setVisibility(show ? View.GONE : View.VISIBLE);
		passcodeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void startInputWrongAnimate() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.lock_code_input_wrong_anim);
		codeIndexLayout.startAnimation(anim);
		AppUtil.playVibrate(getContext(), 200);
	}

	private void clearAllPasscode() {
		passcode = "";
		setInputCount(0);
	}

	/**
	 * Four code boxes, the first count of them filled.
	 */
	private void setInputCount(int count) {
		// Rebuilt from scratch on every call: the old boxes are removed and four new ones are
		// added.
		codeIndexLayout.removeAllViews();
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		for (int i = 0; i < 4; i++) {
			TextView box = new TextView(getContext());
			box.setBackgroundResource(R.drawable.isix_input_code_bg);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.BLACK);
			box.setTextSize(24);
			// Filled boxes show a black dot character; for example, count 2 fills the first two of
			// the four boxes.
			box.setText(i < count ? "\u25CF" : "");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			codeIndexLayout.addView(box, lp);
		}
	}

	class KeyboardAdapter extends BaseAdapter {
		/**
		 * The twelfth cell. Positions 0 to 8 are the digits 1 to 9, position 9 is blank and
		 * position 10 is 0.
		 */
		static final int POSITION_CANCEL = 11;
		int itemHeight;

		public KeyboardAdapter(int height) {
			itemHeight = height;
		}

		@Override
		public int getCount() {
			// 1-9, a blank cell, 0 and cancel.
			return 12;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Position 9 is always a fresh, empty RelativeLayout with no tag, so the keypad
			// listener ignores clicks on it.
			if (position == 9) {
				RelativeLayout blank = new RelativeLayout(getContext());
				blank.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
				return blank;
			}
			// A recycled view may be the blank RelativeLayout, which lacks keyboard_item_tv; in
			// that case a new key is inflated instead of reusing it.
			if (convertView == null || convertView.findViewById(R.id.keyboard_item_tv) == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_keyboard_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			}
			TextView textView = (TextView) convertView.findViewById(R.id.keyboard_item_tv);
			if (position < 9) {
				textView.setText(String.valueOf(position + 1));
				// The tag carries the digit that the click listener appends to passcode.
				convertView.setTag(position + 1);
			} else if (position == 10) {
				textView.setText(String.valueOf(0));
				convertView.setTag(0);
			} else {
				textView.setText(R.string.cancel);
				// Cancel gets a null tag; the listener recognises cancel by its position before it
				// reads any tag.
				convertView.setTag(null);
			}
			return convertView;
		}
	}

}
