/*
 * Base layout for lock screens. It holds the hosting activity and lock manager that callers set,
 * and offers empty initLockData and lifecycle hooks for subclasses to override.
 */
package com.peltatec.appuilib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.peltatec.appuilib.lwp.BaseLiveTheme;

public class ILockView extends RelativeLayout implements IViewLife {

    /**
     * ISevenLockView.unlock uses lockMgr when it is set and finishes actInstance only when no
     * manager is present.
     */
    public Activity actInstance;
    public LockManager lockMgr;

    public ILockView(Context context) {
        super(context);
    }

    public ILockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivityInstance(Activity instance) {
        this.actInstance = instance;
    }

    public void setLockMgr(LockManager lockMgr) {
        this.lockMgr = lockMgr;
    }

    /**
     * The base version ignores all arguments, so a subclass must override it to apply the theme,
     * colours and credentials.
     */
    public void initLockData(BaseLiveTheme liveTheme, int dataAndTimeColor, int unlockColor, String unlockTxt, String password, String pattern, int timeFormat, boolean unlockSoundState, boolean unlockVibrateState) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
