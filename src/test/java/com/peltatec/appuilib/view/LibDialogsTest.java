/*
 * Opens each dialog and overlay view of the library from a plain activity and checks its layout,
 * its animations and what its clicks report. The button and app callbacks all append to the one
 * reported list. Each test therefore ends by comparing the whole sequence of reports in order,
 * which also proves that clicks meant to report nothing stayed silent. open shows a dialog, drains
 * the main looper and checks the shared full-screen style before a test reads any of its views.
 */
package com.peltatec.appuilib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.lwp.FireflyWallpaperTheme;
import com.peltatec.appuilib.util.AppInfo;
import com.peltatec.appuilib.util.MethodInvoke;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each library dialog opened from a host activity, its buttons and items clicked. */
@RunWith(RobolectricTestRunner.class)
public class LibDialogsTest {

    private Activity activity;
    /**
     * Reports from every callback in the order they fire, whether they are button codes, AppInfo
     * objects, ids or strings.
     */
    private final List<Object> reported = new ArrayList<Object>();
    /**
     * Func1 is declared to return Void, so these lambdas record their argument and return null.
     */
    private final MethodInvoke.Func1<Integer, Void> buttons = b -> { reported.add(b); return null; };
    private final MethodInvoke.Func1<AppInfo, Void> apps = a -> { reported.add(a); return null; };
    /**
     * The constructor takes an icon, a description, a package and a name, as the row checks below
     * confirm: "Second" is shown as the name and "Switches" as the description.
     */
    private final AppInfo first = new AppInfo(R.drawable.icon_firefly2, "Lights up", "com.example.first", "First");
    private final AppInfo second = new AppInfo(R.drawable.switch_on, "Switches", "com.example.second", "Second");
    private final AppInfo third = new AppInfo(R.drawable.switch_off, "Turns off", "com.example.third", "Third");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the dialog and checks it is the full-screen lock_dialog_style window holding the view. */
    private void open(Dialog dialog, int viewId) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        // The dialog's context is a ContextThemeWrapper, so the theme it was built with can be
        // read back.
        assertEquals(R.style.lock_dialog_style, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertNotNull(dialog.findViewById(viewId));
    }

    private static void click(Dialog dialog, int id) {
        // performClick returns true only when a click listener ran, so the assertion proves the
        // view is wired.
        assertTrue(dialog.findViewById(id).performClick());
    }

    @Test
    public void exitLiveAppDialogShowsTheThemeAndAppAndReportsItsButtons() {
        ExitLiveAppDialog dialog = new ExitLiveAppDialog(activity);
        FireflyWallpaperTheme theme = new FireflyWallpaperTheme(activity, 300, 500);
        theme.setWallpaper(Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888));
        dialog.initData(theme, first, apps, buttons);
        open(dialog, R.id.live_wallpaper_view);
        assertEquals("First", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The download icon's frame animation is already running once the dialog is shown.
        assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.btn_download)).getDrawable()).isRunning());
        // the preview takes the wallpaper's aspect ratio once laid out
        assertEquals(theme.mWidth * 50 / 30, dialog.findViewById(R.id.live_wallpaper_view).getLayoutParams().height);

        // Tapping the dialog body reports nothing and leaves the dialog open; Download then
        // reports the app and closes the dialog.
        click(dialog, R.id.view_layout);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_download);
        assertFalse(dialog.isShowing());
        // Every button closes the dialog, so it is shown again before each click, and each click
        // reports its BTN constant.
        for (int id : new int[] {R.id.btn_cancel, R.id.btn_more, R.id.btn_exit}) {
            dialog.show();
            click(dialog, id);
        }
        assertEquals(Arrays.<Object>asList(first, ExitLiveAppDialog.BTN_CANCEL, ExitLiveAppDialog.BTN_MORE,
                ExitLiveAppDialog.BTN_EXIT), reported);
        dialog.onDestroy();
    }

    @Test
    public void exitRecommendAppDialogListsTheAppsAndReportsItemsAndButtons() {
        ExitRecommendAppDialog dialog = new ExitRecommendAppDialog(activity);
        dialog.initData(Arrays.asList(first, second), apps, buttons);
        open(dialog, R.id.app_listview);
        ListView list = (ListView) dialog.findViewById(R.id.app_listview);
        // Two apps give two list rows.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Second", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Switches", ((TextView) row.findViewById(R.id.app_description)).getText().toString());

        // Tapping row 1 reports the second app without closing, and the exit button then reports
        // BTN_EXIT and closes.
        list.performItemClick(row, 1, 0);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_exit);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.<Object>asList(second, ExitRecommendAppDialog.BTN_EXIT), reported);
    }

    @Test
    public void exitRecommendSingleAppDialogRotatesItsPagesAndFollowsThePageShown() {
        ExitRecommendSingleAppDialog dialog = new ExitRecommendSingleAppDialog(activity);
        dialog.initData(new ArrayList<AppInfo>(Arrays.asList(first, second, third)), apps, buttons);
        open(dialog, R.id.ad_viewpager);
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) dialog.findViewById(R.id.ad_viewpager);
        // The pager's height is its width times 10/21, so a width of 420 gives 200.
        assertEquals(pager.getWidth() * 10 / 21, pager.getLayoutParams().height);
        List<Integer> pages = new ArrayList<Integer>();
        pages.add(pager.getCurrentItem());
        // The first switch comes within 3 s and each later one after 5 s, wrapping from the last
        // page to the first, so the pages seen are 0, 1, 2, 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        pages.add(pager.getCurrentItem());
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            pages.add(pager.getCurrentItem());
        }
        assertEquals(Arrays.asList(0, 1, 2, 0), pages);

        // the user swipes to the second page: its title shows and Download hands on its app
        pager.setCurrentItem(1);
        assertEquals(second.name, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Download reports the shown page's app and closes the dialog, so it is shown again before
        // the body and More are clicked.
        click(dialog, R.id.btn_download);
        dialog.show();
        click(dialog, R.id.view_layout);
        click(dialog, R.id.btn_more);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.<Object>asList(second, ExitRecommendSingleAppDialog.BTN_MORE), reported);
        dialog.onDestroy();
        // After onDestroy the rotation has stopped, so five more seconds leave the pager on page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void itemSelectDialogMarksTheSelectedItemAndReportsTheChosenOne() {
        ItemSelectDialog dialog = new ItemSelectDialog(activity);
        dialog.setItemClickListener(buttons);
        // The last argument is the index of the item shown as selected, here the second.
        dialog.initDialog("Lock style", new String[] {"iPhone", "Lianfeng"}, 1);
        open(dialog, R.id.item1_select_tag);
        assertEquals("Lock style", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Lianfeng", ((TextView) dialog.findViewById(R.id.item2_txt)).getText().toString());
        assertEquals(R.drawable.dialog_item_unselected, imageOf(dialog, R.id.item1_select_tag));
        assertEquals(R.drawable.dialog_item_selected, imageOf(dialog, R.id.item2_select_tag));

        // Picking item1 reports index 0 and closes the dialog; cancel closes it without a report.
        click(dialog, R.id.item1);
        assertFalse(dialog.isShowing());
        dialog.show();
        click(dialog, R.id.dialog_btn_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.<Object>asList(0), reported);
    }

    private static int imageOf(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unlockTextEditDialogCountsTheTextAndHandsItOnTrimmed() {
        UnlockTextEditDialog dialog = new UnlockTextEditDialog(activity);
        dialog.setUnlockTextInputListener(t -> { reported.add(t); return null; });
        dialog.setUnlockText(">slide");
        open(dialog, R.id.unlock_text_et);
        TextView count = (TextView) dialog.findViewById(R.id.input_length_tips);
        // The counter reads length/20, and ">slide" has 6 characters.
        assertEquals("6/20", count.getText().toString());
        ((TextView) dialog.findViewById(R.id.unlock_text_et)).setText("  open up ");
        // The count includes the spaces, since "  open up " is 10 characters, while the text
        // handed on below is trimmed.
        assertEquals("10/20", count.getText().toString());
        click(dialog, R.id.dialog_btn_yes);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.<Object>asList("open up"), reported);
    }

    @Test
    public void unlockTextIsCappedAtTwentyCharacters() {
        UnlockTextEditDialog dialog = new UnlockTextEditDialog(activity);
        open(dialog, R.id.unlock_text_et);
        TextView edit = (TextView) dialog.findViewById(R.id.unlock_text_et);
        edit.setText("12345678901234567890");
        assertEquals("20/20", ((TextView) dialog.findViewById(R.id.input_length_tips)).getText().toString());
        // Exactly 20 characters are accepted without a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // 25 characters are cut to the first 20, and a toast warns about it.
        edit.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", edit.getText().toString());
        assertEquals("20/20", ((TextView) dialog.findViewById(R.id.input_length_tips)).getText().toString());
        assertEquals("Must less than 20 characters!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogAnimatesItsIconReportsItsButtonsAndKeepsTheBackKey() {
        RateDialog dialog = new RateDialog(activity);
        // The listener reports the clicked view's id so that the two buttons can be told apart.
        View.OnClickListener listener = v -> reported.add(v.getId());
        dialog.setOnYesClickListener(listener);
        dialog.setOnLaterClickListener(listener);
        open(dialog, R.id.icon_poor);
        AnimationDrawable icon = (AnimationDrawable) ((ImageView) dialog.findViewById(R.id.icon_poor)).getDrawable();
        assertTrue(icon.isRunning());
        // onKeyDown returns true for Back, consuming it, and the dialog keeps showing.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());

        click(dialog, R.id.btn_yes);
        assertFalse(dialog.isShowing());
        // Closing the dialog also stops the icon's animation.
        assertFalse(icon.isRunning());
        dialog.show();
        click(dialog, R.id.btn_later);
        assertEquals(Arrays.<Object>asList(R.id.btn_yes, R.id.btn_later), reported);
    }

    @Test
    public void rateViewCoversTheActivityAndReportsItsButtons() {
        RateView rateView = new RateView(activity, null);
        // attachToRoot adds the view as the last child of the activity's content frame, so it is
        // drawn above the rest.
        rateView.attachToRoot(activity);
        rateView.setOnButtonClickListener(v -> reported.add("yes"), v -> reported.add("later"));
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        assertSame(rateView, content.getChildAt(content.getChildCount() - 1));
        assertNotNull(rateView.findViewById(R.id.icon_poor));
        // A click on the layout is consumed but reports nothing, so only the two buttons appear in
        // the list.
        assertTrue(rateView.findViewById(R.id.layout).performClick());
        assertTrue(rateView.findViewById(R.id.rate_btn_later).performClick());
        assertTrue(rateView.findViewById(R.id.rate_btn_yes).performClick());
        assertEquals(Arrays.<Object>asList("later", "yes"), reported);
    }
}
