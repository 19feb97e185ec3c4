/*
 * Checks the default unlock hint through two LockSharedPrefManager instances on one context, so
 * changes made through one are seen by the other. With nothing stored the hint is ">slide to
 * unlock", the ISIX style drops the leading ">", and once tips are stored they win over any style.
 */
package com.peltatec.appuilib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockSharedPrefManagerTest {

    @Test
    public void defaultUnlockTipsFollowTheLockStyleUntilTipsAreStored() {
        Context context = RuntimeEnvironment.getApplication();
        LockSharedPrefManager prefs = new LockSharedPrefManager(context);
        LockSharedPrefManager reread = new LockSharedPrefManager(context);
        assertEquals(">slide to unlock", prefs.getUnlockTips());
        prefs.setLockStyle(LockSharedPrefManager.LOCK_STYLE_ISIX);
        assertEquals("slide to unlock", reread.getUnlockTips());
        prefs.setUnlockTips("open");
        prefs.setLockStyle(LockSharedPrefManager.LOCK_STYLE_ISEVEN);
        assertEquals("open", reread.getUnlockTips());
    }
}
