/*
 * Shows PromotionDialog on a resumed activity and checks its rows, a list set by the caller, and
 * its buttons. The dialog loads its own list in the background, so the test waits until the
 * adapter is set, and ShadowDialog.getLatestDialog gives the Dialog of the most recent show.
 * Without a listener, cancel and more only close the dialog, while exit closes it and finishes the
 * activity; with a listener passed to show, every click goes to that listener instead.
 */
package com.peltatec.appuilib.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.peltatec.appuilib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PromotionDialog: at most three rows; cancel, more and exit, or a caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PromotionServer.start();
        // An empty image folder makes the rows fetch their icons again.
        PromotionServer.freshImageFolder();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsThreeRowsAndItsButtonsCloseItOrFinishTheActivity() throws Exception {
        PromotionDialog promotion = new PromotionDialog(activity);
        promotion.show();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.lv_promotion);
        // The adapter stays null until the served list arrives, so the wait tests for it being set
        // at all.
        PromotionServer.await(() -> list.getAdapter() != null);
        // Four entries are left after skipping, and the dialog shows only three of them.
        assertEquals(3, list.getAdapter().getCount());

        // a list set while the dialog's own list still loads is the one shown
        PromotionDialog given = new PromotionDialog(activity);
        given.show();
        PromotionAppInfo only = new PromotionAppInfo();
        only.title = "Given";
        // Given right after show, while the dialog's own load is still running.
        given.setListSource(new ArrayList<PromotionAppInfo>(Arrays.asList(only)));
        // Lets that load finish; its result must not replace the list set by the caller.
        PromotionServer.awaitTasks();
        ListView givenList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_promotion);
        assertEquals(1, givenList.getAdapter().getCount());
        assertEquals("Given", ((PromotionAppInfo) givenList.getAdapter().getItem(0)).title);

        // One PromotionDialog is shown again each round, and each show gives a new latest dialog
        // to check.
        for (int button : new int[] {R.id.btn_cancel, R.id.btn_more}) {
            promotion.show();
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.findViewById(button).performClick();
            assertFalse(shown.isShowing());
            // Neither cancel nor more may finish the activity.
            assertFalse(activity.isFinishing());
        }
        promotion.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.btn_exit).performClick();
        assertFalse(shown.isShowing());
        // Only exit finishes the activity as well as closing the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callersListenerTakesAllThreeButtons() {
        final List<Integer> clicked = new ArrayList<Integer>();
        // The listener passed to show takes all three buttons.
        new PromotionDialog(activity).show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int button : new int[] {R.id.btn_cancel, R.id.btn_more, R.id.btn_exit}) {
            dialog.findViewById(button).performClick();
        }
        // Each click reaches the listener once, in order, with the id of the clicked view.
        assertEquals(Arrays.asList(R.id.btn_cancel, R.id.btn_more, R.id.btn_exit), clicked);
        // With a listener, no button closes the dialog or finishes the activity.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
