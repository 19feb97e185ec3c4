/*
 * Exercises LockPasswordSettingActivity as a state machine driven by keypad taps. With no stored
 * code it asks for a new code and then its confirmation. With a stored code it first asks for the
 * old one, and the turn-off mode clears the code once the old one is given. Each test opens the
 * screen with an operate-type extra and types four-digit codes through LockTestSupport. It then
 * reads back the prompt text, the stored passcode, the latest toast and whether the activity
 * finishes.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.LauncherSharedPrefManager;
import android.widget.GridView;
import android.widget.TextView;

import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The passcode screen's state machine: set, change, turn off. */
@RunWith(RobolectricTestRunner.class)
public class LockPasswordSettingActivityTest {

    private LauncherSharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        prefs = LockTestSupport.freshPrefs();
    }

    @Test
    public void setsACodeEnteredTwice() {
        // With no stored passcode, change mode skips the old-code step and opens on the choose
        // prompt.
        LockPasswordSettingActivity activity = open(LockScreenSecurityActivity.OPERATE_TYPE_CHANGE_PASSCODE);
        assertEquals(activity.getString(R.string.str_passcode_setting_choose_pc), tips(activity));
        // Four digits complete an entry, and the prompt then moves on to confirmation.
        enter(activity, "1234");
        assertEquals(activity.getString(R.string.str_passcode_setting_confirm_pc), tips(activity));
        // A matching second entry saves the code, shows the success toast and finishes.
        enter(activity, "1234");
        assertEquals("1234", prefs.getPasscode());
        assertEquals(activity.getString(R.string.str_passcode_setting_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMismatchedConfirmationStartsOver() {
        LockPasswordSettingActivity activity = open(LockScreenSecurityActivity.OPERATE_TYPE_CHANGE_PASSCODE);
        enter(activity, "1234");
        // A different confirmation returns to the choose prompt, shakes the input dots and saves
        // nothing. The next pair of entries then starts from scratch.
        enter(activity, "5678");
        assertEquals(activity.getString(R.string.str_passcode_setting_choose_pc), tips(activity));
        assertNotNull(activity.findViewById(R.id.page_code_input_index).getAnimation());
        assertNull(prefs.getPasscode());
        enter(activity, "5678");
        enter(activity, "5678");
        assertEquals("5678", prefs.getPasscode());
    }

    @Test
    public void changeAsksForTheOldCodeAndAWrongOneShakes() {
        prefs.setPasscode("1234");
        LockPasswordSettingActivity activity = open(LockScreenSecurityActivity.OPERATE_TYPE_CHANGE_PASSCODE);
        assertEquals(activity.getString(R.string.str_passcode_setting_enter_old), tips(activity));
        // A wrong old code keeps the same prompt and shakes the dots. The right one moves on to
        // choosing the new code.
        enter(activity, "1111");
        assertEquals(activity.getString(R.string.str_passcode_setting_enter_old), tips(activity));
        assertNotNull(activity.findViewById(R.id.page_code_input_index).getAnimation());
        enter(activity, "1234");
        assertEquals(activity.getString(R.string.str_passcode_setting_choose_pc), tips(activity));
        enter(activity, "4321");
        enter(activity, "4321");
        assertEquals("4321", prefs.getPasscode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnOffClearsTheCodeAfterTheOldOne() {
        prefs.setPasscode("1234");
        LockPasswordSettingActivity activity = open(LockScreenSecurityActivity.OPERATE_TYPE_TURN_OFF);
        // In turn-off mode a wrong code leaves the stored one in place and keeps the screen open.
        // The right code removes it, after which getPasscode returns null.
        enter(activity, "4321");
        assertEquals("1234", prefs.getPasscode());
        assertFalse(activity.isFinishing());
        enter(activity, "1234");
        assertNull(prefs.getPasscode());
        assertEquals(activity.getString(R.string.str_passcode_setting_turn_off_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static LockPasswordSettingActivity open(int operateType) {
        // The mode travels as an int extra under EXTRA_OPERATE_TYPE, and the activity reads it
        // during setup.
        Intent intent = new Intent().putExtra(LockScreenSecurityActivity.EXTRA_OPERATE_TYPE, operateType);
        return Robolectric.buildActivity(LockPasswordSettingActivity.class, intent).setup().get();
    }

    private static void enter(LockPasswordSettingActivity activity, String code) {
        // Types the code on this screen's keypad grid, one key per digit.
        LockTestSupport.tapKeys((GridView) activity.findViewById(R.id.page_code_keyboard), code);
    }

    private static String tips(LockPasswordSettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.page_code_input_tips)).getText().toString();
    }
}
