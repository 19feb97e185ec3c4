package com.peltatec.appuilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockSharedPrefManagerTest {

    @Test
    public void settingsStartAtTheirDefaultsAndAreSharedThroughTheSettingsFile() {
        Context context = RuntimeEnvironment.getApplication();
        LockSharedPrefManager prefs = new LockSharedPrefManager(context);
        assertTrue(prefs.getLockEnableState());
        assertEquals(LockSharedPrefManager.LOCK_STYLE_ISEVEN, prefs.getLockStyle());
        assertEquals(LockSharedPrefManager.TIME_FORMAT_24, prefs.getTimeFormat());
        assertEquals(LockSharedPrefManager.SECURITY_TYPE_NONE, prefs.getSecurityType());
        assertNull(prefs.getPassword());
        assertEquals(0xffbebebe, prefs.getUnlockTipsColor());

        prefs.setSecurityType(LockSharedPrefManager.SECURITY_TYPE_PATTERN);
        prefs.setPattern("1235");
        prefs.setLockEnableState(false);
        LockSharedPrefManager reread = new LockSharedPrefManager(context);
        assertEquals(LockSharedPrefManager.SECURITY_TYPE_PATTERN, reread.getSecurityType());
        assertEquals("1235", reread.getPattern());
        assertFalse(reread.getLockEnableState());

        // the default unlock tips follow the lock style until tips are stored
        assertEquals(">slide to unlock", prefs.getUnlockTips());
        prefs.setLockStyle(LockSharedPrefManager.LOCK_STYLE_ISIX);
        assertEquals("slide to unlock", reread.getUnlockTips());
        prefs.setUnlockTips("open");
        prefs.setLockStyle(LockSharedPrefManager.LOCK_STYLE_ISEVEN);
        assertEquals("open", reread.getUnlockTips());
    }
}
