/*
 * Shows the lock screen in the style saved in preferences as this activity's whole content, so it
 * can be seen without locking the device. The view is built with the application context and
 * handed this activity, and the activity's resume, stop and destroy are forwarded to it.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.os.Bundle;
import android.util.LauncherSharedPrefManager;

import com.ellatix.phone.launcher.BaseActivity;
import com.ellatix.phone.launcher.tools.lock.view.ILockView;
import com.ellatix.phone.launcher.tools.lock.view.ISevenLockView;
import com.ellatix.phone.launcher.tools.lock.view.ISixLockView;

public class LockPreviewActivity extends BaseActivity {

    ILockView lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style =  LauncherSharedPrefManager.getInstance().getLockStyle();

        if (style == LauncherSharedPrefManager.LOCK_STYLE_ISIX) {
            lockView = new ISixLockView(getApplicationContext());
        } else if (style == LauncherSharedPrefManager.LOCK_STYLE_ISEVEN){
            lockView = new ISevenLockView(getApplicationContext());
        }

        lockView.setActivityInstance(this);
        setContentView(lockView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lockView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lockView.onDestroy();
    }
}
