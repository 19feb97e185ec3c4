/*
 * Background service that puts the lock overlay up when the screen turns off and keeps the system
 * keyguard out of the way. onCreate registers receivers for screen on/off and call state, creates
 * a keyguard lock and a LockManager, disables the system keyguard if the lock is enabled in
 * preferences, and may post a rate notification. Screen off locks and pauses the overlay unless a
 * call is in progress or the lock is disabled; screen on resumes it. Start commands re-enable or
 * disable the keyguard and lock or unlock directly, and onDestroy unregisters both receivers and
 * re-enables the keyguard.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import com.talrilio.util.intent.IntentUtil;
import android.util.Constant;
import android.util.LauncherSharedPrefManager;
import android.util.Log;
import com.talrilio.util.data.SharedPreferencesUtil;

import com.telritro.candylauncher.R;

public class LockService extends Service {
    /**
     * Start-command actions handled in onStartCommand.
     */
    public static final String ACTION_DISABLE_SYS_KEYGUARD = "com.lock.action_disable_sys_keyguard";

    public static final String ACTION_ENABLE_SYS_KEYGUARD = "com.lock.action_enable_sys_keyguard";


    public static final String ACTION_LOCK = "com.lock.action_lock_screen";

    public static final String ACTION_UNLOCK = "com.lock.action_unlock_screen";

    LockManager lockMgr;

    private KeyguardManager.KeyguardLock myLock;

    /**
     * 着个标识用来监听是否有呼叫。如果有呼叫
     * 就不需要，显示我们堵塞屏幕的界面。
     */
    private boolean isCalling = false;
    /**
     * Overlay switch read on screen off. It comes from preferences in onCreate and is then set by
     * the two keyguard methods, so re-enabling the system keyguard also stops the overlay from
     * appearing.
     */
    private boolean enable = true;
    /**
     * 屏幕状态改变的广播
     */
    private BroadcastReceiver mScreenChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DEBUG", "mScreenChanged: " + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // Only resumes a view that already exists; screen on never creates one.
                lockMgr.screenOn();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (!isCalling && enable) {
                    // lock must come first so the view exists before screenOff stops it.
                    lockMgr.lock(getApplicationContext());
                    lockMgr.screenOff();
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            isCalling = false;
        }
    };
    /**
     * 电话的呼入呼出 广播
     */
    private BroadcastReceiver mPhoneStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            // A clear still pending from the last call's end must not end a new call's flag.
            handler.removeMessages(0);
            if (intent.getAction().equals(
                    Intent.ACTION_NEW_OUTGOING_CALL)) {
                // An outgoing call blocks the overlay right away, before the phone state changes.
                isCalling = true;
            } else {
                TelephonyManager tm = (TelephonyManager) mContext
                        .getSystemService(TELEPHONY_SERVICE);
                // Ringing and off-hook both count as a call, so the overlay stays away during
                // incoming and active calls.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        isCalling = true;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        isCalling = true;
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        isCalling = false;
                        // Cleared now and cleared again 5000 ms later by the handler, unless a new call
                        // comes first.
                        handler.sendEmptyMessageDelayed(0, 5000);
                        break;
                }
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DEBUG", "lock service oncreate");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenChanged, filter);

        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mPhoneStateReceiver, phoneStateFilter);

        KeyguardManager myKeyGuard =
                (KeyguardManager) getSystemService(Context
                        .KEYGUARD_SERVICE);
        myKeyGuard.inKeyguardRestrictedInputMode();
        myLock = myKeyGuard.newKeyguardLock("LockScreen");

        lockMgr = new LockManager(getApplicationContext());

        // With the preference off, the system keyguard is left as it is and enable stays false.
        enable = LauncherSharedPrefManager.getInstance().getLockEnableState();
        if (enable) {
            disableSystemKeyguard();
        }
        // Runs on each service creation; the interval check inside decides whether anything is
        // posted.
        sendNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                if (action.equals(ACTION_ENABLE_SYS_KEYGUARD)) {
                    enableSystemKeyguard();
                } else if (action.equals(ACTION_DISABLE_SYS_KEYGUARD)) {
                    disableSystemKeyguard();
                } else if (action.equals(ACTION_LOCK)) {
                    lockMgr.lock(getApplicationContext());
                } else if (action.equals(ACTION_UNLOCK)) {
                    lockMgr.unlock();
                }
            }
        }
        // If the system restarts the service it may pass a null intent, which the check above
        // handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mScreenChanged);
        unregisterReceiver(mPhoneStateReceiver);
        // Gives the system keyguard back whenever the service stops.
        enableSystemKeyguard();
    }

    private void disableSystemKeyguard() {

        // Also lets screen-off events bring up the overlay again.
        enable = true;
        myLock.disableKeyguard();
    }

    private void enableSystemKeyguard() {

        enable = false;
        myLock.reenableKeyguard();
    }

    private void sendNotification() {


        // A default of 0 means the first check on a fresh install passes.
        long lastShowNotificationTime = SharedPreferencesUtil.getInstance(getApplicationContext()).get("last_show_notification_time", 0l);
        long currentTime = System.currentTimeMillis();

        // At most once in three days. The time is stored before the notification is built.
        if (currentTime - lastShowNotificationTime >= Constant.REATE_NOTIFICATION_INTERVAL) {
            SharedPreferencesUtil.getInstance(getApplicationContext()).put("last_show_notification_time", currentTime);
        } else {
            return;
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        Context context = getApplicationContext();

        mBuilder.setContentTitle(context.getText(R.string.rate_title))
                .setContentText(context.getText(R.string.rate_content))
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setTicker(context.getText(R.string.rate_title))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher_home);
        // A string resource id is used as the notification id, so a later post replaces the
        // earlier one.
        mNotificationManager.notify(R.string.application_name, mBuilder.build());
    }

    /**
     * Wraps a store intent for this package in an activity pending intent with request code 1; the
     * flags argument is passed through unchanged.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, IntentUtil.getMarketIntent(getApplicationContext().getPackageName()), flags);
    }
}
