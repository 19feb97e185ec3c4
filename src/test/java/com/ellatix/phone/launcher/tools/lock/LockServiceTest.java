/*
 * Tests LockService under Robolectric by sending it the broadcasts and start commands the system
 * would, then counting the lock views it has added to the window manager. Screen-off broadcasts
 * lock and screen-on broadcasts update the lock view. Commands lock, unlock and switch the system
 * keyguard, and call-state broadcasts hold locking off during calls. Every broadcast and command
 * is followed by idling the main looper, so receivers and posted work finish before the
 * assertions. Preferences are reset per test, and creating the service also posts a rate
 * notification throttled by a stored time.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.LauncherSharedPrefManager;
import android.view.View;
import android.widget.TextView;

import com.ellatix.phone.launcher.tools.lock.view.ISevenLockView;
import com.ellatix.phone.launcher.tools.lock.view.ISixLockView;
import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.time.Duration;
import java.util.List;

/** LockService as the application starts it: screen broadcasts, its actions, the call rule. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private Application app;
    private LauncherSharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = LockTestSupport.freshPrefs();
    }

    @Test
    public void screenOffLocksScreenOnResumesAndActionsDriveKeyguardAndLock() {
        // The application starts the service by itself, so the next started service is
        // LockService. Building the service from that same intent tests it as the app launches it.
        // Right after create, the system keyguard is off.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        ServiceController<LockService> service = Robolectric.buildService(LockService.class, started).create();
        assertFalse(systemKeyguardEnabled());

        // Screen off adds one ISixLockView whose unlock tips are blank. After screen on and 300 ms
        // of looper time, the tips read the slide prompt.
        broadcast(Intent.ACTION_SCREEN_OFF);
        List<View> windows = windows();
        assertEquals(1, windows.size());
        assertTrue(windows.get(0) instanceof ISixLockView);
        TextView tips = (TextView) windows.get(0).findViewById(R.id.isix_unlock_tips);
        assertEquals("", tips.getText().toString());
        broadcast(Intent.ACTION_SCREEN_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("slide to unlock", tips.getText().toString());

        // With no passcode set, a long drag of the unlock block removes the lock window.
        LockViewsTest.drag(windows.get(0).findViewById(R.id.unlock_block), 2000);
        assertEquals(0, windows().size());

        // Style 1 is stored after the service was created, yet the lock command adds an
        // ISevenLockView, so the style is read when locking.
        prefs.setLockStyle(1);
        command(service, LockService.ACTION_LOCK);
        assertTrue(windows().get(0) instanceof ISevenLockView);
        command(service, LockService.ACTION_UNLOCK);
        assertEquals(0, windows().size());

        // While the system keyguard is enabled, screen off adds no lock view. Disabling it again
        // restores locking.
        command(service, LockService.ACTION_ENABLE_SYS_KEYGUARD);
        assertTrue(systemKeyguardEnabled());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, windows().size());
        command(service, LockService.ACTION_DISABLE_SYS_KEYGUARD);
        assertFalse(systemKeyguardEnabled());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, windows().size());
    }

    @Test
    public void noLockWhileACallRingsOrIsOffHook() {
        // Only created here, with no start command, yet broadcasts still reach it.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // A ringing or off-hook call state, delivered by the phone-state broadcast, stops screen
        // off from locking. Idle lets screen off lock again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, windows().size());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, windows().size());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, windows().size());

        command(service, LockService.ACTION_UNLOCK);
        // An outgoing-call broadcast alone blocks locking, with no phone-state change.
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, windows().size());
        // the last call's end, five seconds on, doesn't end this one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, windows().size());
    }

    @Test
    public void creatingTheServicePostsTheRateNotificationAtMostOnceInThreeDays() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the service posts one notification with id R.string.application_name, titled
        // with the rate title.
        Robolectric.buildService(LockService.class).create();
        assertEquals(1, shadowOf(notifications).size());
        Notification rate = shadowOf(notifications).getNotification(R.string.application_name);
        assertEquals(app.getString(R.string.rate_title), shadowOf(rate).getContentTitle().toString());

        // The first post is remembered, so a second creation right after stays silent within the
        // three-day gap.
        notifications.cancelAll();
        Robolectric.buildService(LockService.class).create();
        assertEquals(0, shadowOf(notifications).size());
    }

    private void broadcast(String action) {
        // sendBroadcast only queues delivery. Idling the main looper runs the receivers before the
        // caller asserts.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void command(ServiceController<LockService> service, String action) {
        // Delivers the action as a start command, then idles so any work it posts finishes.
        service.withIntent(new Intent(action)).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keyguard lock's state is one for all locks under Robolectric. */
    private boolean systemKeyguardEnabled() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // KeyguardLock offers no enabled getter, so the shadow is extracted to read the state the
        // service set. The tag is arbitrary.
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
        return lock.isEnabled();
    }

    private static List<View> windows() {
        return LockTestSupport.windows();
    }
}
