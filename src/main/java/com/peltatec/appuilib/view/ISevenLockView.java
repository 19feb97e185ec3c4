/*
 * Builds a two-page lock screen over a wallpaper view. Page 1, shown first, is a slide page in one
 * of two styles. Page 0 is the password pad, the pattern pad, or a blank view. initLockData stores
 * the saved password and pattern and passes colours, text and settings to each page, and the pages
 * call back into slidePage and unlock. Lifecycle calls go to the wallpaper and both slide pages.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.lwp.BaseLiveTheme;
import com.peltatec.appuilib.util.LockUtil;

import java.util.Queue;

public class ISevenLockView extends ILockView implements PatternView.PointPathListener {

    /**
     * viewType decides which slide page appears at position 1.
     */
    public static final int VIEW_TYPE_IPHONE = 0;
    public static final int VIEW_TYPE_LIANFENG = 1;

    ViewPager viewPager;
    ISevenPagePasswordView pagePasswordView;
    ISevenPagePatternView pagePatternView;
    ISevenPageSlideView pageLianfengSlideView;
    ISevenPageIphoneSlideView pageIphoneSlideView;
    WallpaperImageView wallpaperIv;

    String savePassword;
    String savePattern;

    boolean unlockSoundState = true;
    boolean unlockVibrateState = true;
    int viewType = VIEW_TYPE_IPHONE;

    /**
     * This constructor chooses VIEW_TYPE_LIANFENG, and init overwrites the field's initial
     * VIEW_TYPE_IPHONE value.
     */
    public ISevenLockView(Context context) {
        super(context);
        init(null, VIEW_TYPE_LIANFENG);
    }

    public ISevenLockView(Context context, int viewType) {
        super(context);
        init(null, viewType);
    }

    public ISevenLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // view_type is read from the XML attributes and defaults to VIEW_TYPE_LIANFENG.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.ISevenViewStyleable);
        int type = ta.getInt(R.styleable.ISevenViewStyleable_view_type, VIEW_TYPE_LIANFENG);
        ta.recycle();
        init(attrs, type);
    }

    @Override
    public void onResume() {
        wallpaperIv.onResume();
    }

    @Override
    public void onStop() {
        wallpaperIv.onStop();
    }

    @Override
    public void onDestroy() {
        // Both slide pages are destroyed, not only the one shown, because init creates both. The
        // iPhone-style page also unregisters its broadcast receiver here.
        pageLianfengSlideView.onDestroy();
        pageIphoneSlideView.onDestroy();
        wallpaperIv.onDestroy();
    }

    private void init(AttributeSet attributeSet, int viewType) {
        this.viewType = viewType;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_iseven_lock_view, this);
        viewPager = (ViewPager) findViewById(R.id.lock_viewpager);
        // Touches are passed on to the wallpaper, and returning false still lets the pager handle
        // the swipe.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                wallpaperIv.onTouchEvent(motionEvent);
                return false;
            }
        });
        wallpaperIv = (WallpaperImageView) findViewById(R.id.wallpaper_preview);

        // instantiateItem returns the page fields created just below, so they must exist before
        // the pager first populates its pages.
        viewPager.setAdapter(new LockAdapter());
        pagePasswordView = new ISevenPagePasswordView(getContext(), this);
        pagePatternView = new ISevenPagePatternView(getContext(), this);
        pageLianfengSlideView = new ISevenPageSlideView(getContext(), this);
        pageIphoneSlideView = new ISevenPageIphoneSlideView(getContext(), this);

        // The lock starts on the slide page, and page 0 is reached by swiping to it.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With neither a password nor a pattern saved, selecting any page unlocks at once;
                // in that case page 0 is only a blank view.
                if (TextUtils.isEmpty(savePassword) && TextUtils.isEmpty(savePattern)) {
                    unlock();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initPagePattern(int dotNor, int dotSel, int pathColor, int pathWidth) {
        pagePatternView.initPagePattern(dotNor, dotSel, pathColor, pathWidth);
    }

    /**
     * The saved password and pattern also decide which view page 0 shows when the pager builds it.
     */
    @Override
    public void initLockData(final BaseLiveTheme liveTheme, int dataAndTimeColor, int unlockColor, String unlockTxt, String password, String pattern, final int timeFormat, final boolean unlockSoundState, final boolean unlockVibrateState) {
        savePassword = password;
        savePattern = pattern;
        this.unlockSoundState = unlockSoundState;
        this.unlockVibrateState = unlockVibrateState;

        pageLianfengSlideView.setData(dataAndTimeColor, unlockColor, unlockTxt, timeFormat);
        pageIphoneSlideView.setData(dataAndTimeColor, unlockColor, unlockTxt, timeFormat);
        pagePatternView.setData(pattern, unlockVibrateState);
        pagePasswordView.setData(password, unlockVibrateState);
        wallpaperIv.setLiveTheme(liveTheme);
    }

    public void slidePage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * The lock manager is used first, and the hosting activity is finished only when no manager is
     * set. Sound and a 30 ms vibration follow when enabled, even if neither target is set.
     */
    public void unlock() {
        if (lockMgr != null) {
            lockMgr.unlock();
        } else if (actInstance != null) {
            actInstance.finish();
        }
        if (unlockSoundState) {
            LockUtil.playUnlockSound(getContext());
        }
        if (unlockVibrateState) {
            LockUtil.playVibrate(getContext(), 30);
        }
    }

    @Override
    public boolean onPathSelected(Queue<Integer> value) {
        return false;
    }

    class LockAdapter extends PagerAdapter {

        /**
         * POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
         * called.
         */
        @Override
        public int getItemPosition(Object object) {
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

        /**
         * Nothing is removed from the container, and the page views stay held in fields for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // A password takes precedence over a pattern when both are saved. With neither, a new
            // blank view fills page 0.
            if (position == 0) {
                if (!TextUtils.isEmpty(savePassword)) {
                    view = pagePasswordView;
                } else if (!TextUtils.isEmpty(savePattern)) {
                    view = pagePatternView;
                } else {
                    view = new View(getContext());
                }
            } else {
                if (viewType == VIEW_TYPE_IPHONE) {
                    view = pageIphoneSlideView;
                } else {
                    view = pageLianfengSlideView;
                }
            }
            if (container != null) {
                container.addView(view);
            }
            return view;
        }
    }
}
