/*
 * Four-digit passcode keypad for the lock screen. Each keypad cell carries its digit as a view
 * tag. A tap appends that digit, redraws the four progress dots through setInputCount and, at the
 * fourth digit, hands the string to the registered listener, which may call startInputWrongAnimate
 * and clearAllPasscode. Cancel deletes the last digit, or, with nothing entered, asks the owning
 * lock view to slide back to page 1. Emergency opens the dialer.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AppUtil;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telritro.candylauncher.R;

/**
 * ISEVEN锁屏输入密码界面
 */
public class ISevenPageCode extends RelativeLayout implements View.OnClickListener {

	GridView gridView;
	TextView titleTips;
	LinearLayout codeIndexLayout;
	int inputCount = 0;

	String passcode;

	ISevenLockView iSevenLockView;
	PasscodeInputListener passcodeInputListener;

	public ISevenPageCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_code,this);
		initView();
		initData();
		initListener();
	}

	public ISevenPageCode(Context context, ISevenLockView lockView) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_code, this);
		// Only this constructor stores the lock view that cancel uses to slide back to the clock
		// page.
		iSevenLockView = lockView;

		initView();
		initData();
		initListener();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.page_code_keyboard);
		titleTips = (TextView) findViewById(R.id.page_code_input_tips);
		codeIndexLayout = (LinearLayout) findViewById(R.id.page_code_input_index);
	}

	private void initData() {
		int h = getResources().getDisplayMetrics().heightPixels;
		int w = getResources().getDisplayMetrics().widthPixels;
		// Cells are square and use itemH for both sides: about a sixth of the screen height,
		// capped at a quarter of the width. On 1080x1920 this gives 320, capped to 270. On 480x800
		// the narrow branch gives 114 (800/7), which stays below 160 (800/5).
		int itemW = w / 4;
		int itemH = h / 6;
		if (getResources().getDisplayMetrics().widthPixels <= 480) {
			itemW = h / 5;
			itemH = h / 7;
		}

		if (itemH > itemW) {
			itemH = itemW;
		}
		
		gridView.setAdapter(new KeyboardAdapter(itemH));

		// Draws four empty dots before any input.
		setInputCount(inputCount);
	}

	private void initListener() {
		findViewById(R.id.page_code_emergency).setOnClickListener(this);
		findViewById(R.id.page_code_cancel).setOnClickListener(this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view,
					int position, long id) {
				Object data = view.getTag();
				// Blank cells at positions 9 and 11 carry no tag, so taps on them are ignored.
				if (data == null) return;
				// Null means nothing has been typed yet, and the empty string left by
				// clearAllPasscode appends the same way.
				passcode = (passcode == null) ? (data + "") : (passcode + data);
				setInputCount(passcode.length());

				if (passcode.length() == 4 && passcodeInputListener != null) {
					passcodeInputListener.passcodeInput(passcode);
				}

			}
		});
	}
	
	public void startInputWrongAnimate() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.lock_code_input_wrong_anim);
		codeIndexLayout.startAnimation(anim);
		// Uses the same vibrate helper as unlocking, passing 200 instead of its named constant.
		AppUtil.playVibrate(getContext(), 200);
	}
	
	public void clearAllPasscode() {
		passcode = "";
		setInputCount(0);
	}
	
	public void setPasscodeInputListener(PasscodeInputListener listener) {
		passcodeInputListener = listener;
	}
	
	public void setTipsTitle(int strId) {
		titleTips.setText(strId);
	}

	public void setBtnGone() {
		findViewById(R.id.page_code_emergency).setVisibility(View.GONE);
		findViewById(R.id.page_code_cancel).setVisibility(View.GONE);
	}

	/**
	 * Rebuilds all four dots from scratch: the first count are filled and the rest empty, each 17
	 * dp, with a 30 dp gap after each of the first three. The inner loop draws filled dots while
	 * count lasts, then adds one empty dot, and later outer passes add the remaining empty ones.
	 * For count 2, dots 0 and 1 are filled, the inner loop stops with i at 2 and adds an empty dot
	 * there, and the next pass adds one at 3. Counts above four still give four filled dots.
	 */
	private void setInputCount(int count) {
		codeIndexLayout.removeAllViews();
		int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 17, getContext().getResources()
						.getDisplayMetrics());
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources()
						.getDisplayMetrics());
		for (int i = 0; i < 4; i++) {
			for (; count-- > 0 && i < 4; i++) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						size, size);
				if (i < 3) {
					lp.rightMargin = margin;
				}
				imageView.setImageResource(R.drawable.lock_white_point_sel);
				codeIndexLayout.addView(imageView, lp);
			}

			if (i < 4) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						size, size);
				if (i < 3) {
					lp.rightMargin = margin;
				}
				imageView.setImageResource(R.drawable.lock_white_point_nor);
				codeIndexLayout.addView(imageView, lp);
			}
		}
	}

	class KeyboardAdapter extends BaseAdapter {
		int itemWidth;

		public KeyboardAdapter(int width) {
			itemWidth = width;
		}

		@Override
		public int getCount() {
			return 12; // 0-9输入及两个空白格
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
			try {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_keyboard_item, null);
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							itemWidth, itemWidth);
					convertView.setLayoutParams(lp);
				}

				TextView textView = (TextView) convertView.findViewById(R.id.keyboard_item_tv);
				// Positions 0 to 8 show digits 1 to 9 and position 10 shows 0. Positions 9 and 11
				// become untagged empty layouts, which gives a phone-style 3 by 4 grid.
				if (position < 9) {
					textView.setText(String.valueOf(position + 1));
					convertView.setTag(position + 1);
				} else if (position == 9 || position == 11) {
					RelativeLayout layout = new RelativeLayout(getContext());
					convertView = layout;
				} else {
					textView.setText(String.valueOf(0));
					convertView.setTag(0);
				}
			} catch (Exception e) {
				e.printStackTrace();

				// Fallback cell: a plain centred white TextView that follows the same digit and
				// tag rules, while blank positions get a bare untagged TextView.
				TextView textView = new TextView(getContext());
				if (position != 9 && position != 11) {
					textView.setTextSize(25);
					textView.setTextColor(Color.WHITE);
					textView.setGravity(Gravity.CENTER);
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							itemWidth, itemWidth);
					textView.setLayoutParams(lp);

					if (position < 9) {
						textView.setText(String.valueOf(position + 1));
						textView.setTag(position + 1);
					} else {
						textView.setText(String.valueOf(0));
						textView.setTag(0);
					}
				}

				convertView = textView;
			}
			return convertView;
		}
	}

	public static interface PasscodeInputListener {
		public int passcodeInput(String code);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_code_emergency) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL_BUTTON);
			// The flag is needed because the view's context need not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} else if (v.getId() == R.id.page_code_cancel) {
			// Empty or whitespace-only input leaves the keypad for the slide page; otherwise one
			// trailing digit is removed and the dots are redrawn.
			if (passcode == null || passcode.trim().length() <= 0) {
				iSevenLockView.slidePage(1);
			} else {
				passcode = passcode.substring(0, passcode.length() - 1);
				setInputCount(passcode.length());
			}
		}
	}

}
