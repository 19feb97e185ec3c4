/*
 * Shows RateViewDialog on a resumed activity and checks its buttons: later closes the dialog
 * without starting anything, yes opens the market page for this app's package, and show(true)
 * after rating shows no new dialog but still finishes the activity. Each step builds a new
 * RateViewDialog, so the rated state must outlive the instance that set it.
 */
package com.peltatec.appuilib.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.peltatec.appuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateViewDialogTest {

    @Test
    public void rateLinksToTheMarketAndTheRatedFlagStopsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RateViewDialog(activity).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ImageView icon = (ImageView) dialog.getWindow().findViewById(R.id.icon_poor);
        // The poor-rating icon's animation is already running once the dialog is shown.
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());

        dialog.getWindow().findViewById(R.id.rate_btn_later).performClick();
        assertFalse(dialog.isShowing());
        // Later starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        new RateViewDialog(activity).show();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.rate_btn_yes).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI is built from the running app's package name, so it follows whatever
        // package the app is built as.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        // rated: no new dialog, and the activity still finishes when asked
        new RateViewDialog(activity).show(true);
        // The latest dialog is still the one from before, so no new dialog was shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // show(true) finishes the activity even though no dialog is shown.
        assertTrue(activity.isFinishing());
    }
}
