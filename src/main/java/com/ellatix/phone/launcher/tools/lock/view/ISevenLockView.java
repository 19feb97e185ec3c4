/*
 * Lock screen with two swipeable pages: a passcode keypad at index 0 and a clock slide page at
 * index 1, and it opens on the slide page. When no passcode is stored, selecting either page
 * unlocks at once. Otherwise, four keypad digits are compared with the passcode read at
 * construction: a match unlocks, and a mismatch shakes and clears the keypad. The keypad's cancel
 * button calls slidePage to go back to page 1, and onDestroy must be forwarded so the slide page
 * unregisters its time receiver.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.LauncherSharedPrefManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telritro.candylauncher.R;

public class ISevenLockView extends ILockView {

	ViewPager viewPager;
	
	ISevenPageCode pageCode;
	ISevenPageSlide pageSlide;
	String savePasscode;
	String savePattern;

	public ISevenLockView(Context context) {
		super(context);
		init(null);
	}

	public ISevenLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@Override
	public void onResume() {

	}
	
	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		pageSlide.onDestroy();
	}
	
	private void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_iseven_lock_view, this);
		viewPager = (ViewPager) findViewById(R.id.lock_viewpager);
		viewPager.setAdapter(new LockAdapter());
		
		pageCode = new ISevenPageCode(getContext(), this);
		pageSlide = new ISevenPageSlide(getContext(), this);
		
		// Read once here and used by the listener below, while the page listener and the adapter
		// read the stored passcode each time they run.
		savePasscode = LauncherSharedPrefManager.getInstance().getPasscode();
		
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				if (LauncherSharedPrefManager.getInstance().getPasscode() == null) {
					unlock();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		pageCode.setPasscodeInputListener(new ISevenPageCode.PasscodeInputListener() {
			
			@Override
			public int passcodeInput(String code) {
				// Codes of any other length fall through and return 0 with no feedback.
				if (code != null && code.length() == 4) {
					if (code.equals(savePasscode)) {
						unlock();
						return 1;
					} else {
						pageCode.startInputWrongAnimate();
						pageCode.clearAllPasscode();
					}
				}
				return 0;
			}
		});
	}
	
	public void slidePage(int pageIndex) {
		viewPager.setCurrentItem(pageIndex);
	}
	
	class LockAdapter extends PagerAdapter {
		
		public LockAdapter() {
			
		}

		@Override
		public void destroyItem(ViewGroup container, int arg1, Object view) {
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild its pages whenever the adapter reports a
			// change.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			
			if (position == 0) {
				if (LauncherSharedPrefManager.getInstance().getPasscode() != null) {
					view = pageCode;
				} else {
					view = new View(getContext());
				}
			} else {
				view = pageSlide;
			}
			
			if (container != null) {
				container.addView(view);
			}
			return view;
		}
	}
	
}
