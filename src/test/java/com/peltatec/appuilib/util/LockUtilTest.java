package com.peltatec.appuilib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;

import com.peltatec.appuilib.LockSharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockUtilTest {

    @Test
    public void timeDateAndWeekFollowTheClockTheFormatAndTheResourceArrays() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar friday = Calendar.getInstance();
        friday.set(2026, Calendar.JUNE, 5, 12, 7, 0);
        SystemClock.setCurrentTimeMillis(friday.getTimeInMillis());
        assertEquals("12 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_12));
        friday.set(Calendar.HOUR_OF_DAY, 15);
        SystemClock.setCurrentTimeMillis(friday.getTimeInMillis());
        assertEquals("15 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_24));
        assertEquals("03 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_12));
        assertEquals("06/05", LockUtil.getDateDigital());
        assertEquals("June 05", LockUtil.getDateCharacters(context));
        assertEquals("Friday", LockUtil.getWeekComplete(context));
        assertEquals("Fri", LockUtil.getWeekAbbreviation(context));
    }

    @Test
    public void unlockFeedbackPlaysTheUnlockSoundAndVibrates() {
        Context context = RuntimeEnvironment.getApplication();
        final List<DataSource> played = new ArrayList<DataSource>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        LockUtil.playUnlockSound(context);
        assertEquals(1, played.size());
        LockUtil.playVibrate(context, 30);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
