/*
 * Builds three rows by hand and checks both adapters: getCount follows setMaxCount, a row's
 * download animation is already running when the row is returned, and an image comes from the
 * drawable named in the row when one is named, otherwise from its URL over HTTP.
 * PromotionListAdapter shows the big image in iv_icon and PromotionListAdapterBak shows the icon.
 */
package com.peltatec.appuilib.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.appuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** PromotionListAdapter and PromotionListAdapterBak. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListAdapterTest {

    @Test
    public void imagesComeFromANamedDrawableElseTheNetworkAndRowsStopAtTheSetCount() throws Exception {
        PromotionServer.start();
        PromotionServer.freshImageFolder();
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PromotionAppInfo> served = new ArrayList<PromotionAppInfo>();
        // The keys double as titles and as file names on the server, so each row asks for its own
        // image file.
        for (String key : new String[] {"lock", "launcher", "game"}) {
            PromotionAppInfo info = new PromotionAppInfo();
            info.title = key;
            info.description = key + " text";
            info.icon = PromotionServer.url("/common/img/" + key + "_icon.png");
            info.bigImageUrl = PromotionServer.url("/common/img/" + key + "_big.png");
            // Only "launcher" names bundled drawables; the other two rows leave both names empty
            // and get their images from the URLs.
            info.iconResName = key.equals("launcher") ? "promotion_icon_sue_launcher" : "";
            info.bigImageResName = key.equals("launcher") ? "promotion_big_img_sue_launcher" : "";
            served.add(info);
        }
        // A parent for getView; convertView is always null, so every row is inflated fresh.
        FrameLayout parent = new FrameLayout(app);

        PromotionListAdapter big = new PromotionListAdapter(app, served);
        // Three entries with a cap of 2 give a count of 2.
        big.setMaxCount(2);
        assertEquals(2, big.getCount());
        View row = big.getView(0, null, parent);
        // The download image's animation is already running when getView returns, before any image
        // has arrived.
        assertTrue(((AnimationDrawable) ((ImageView) row.findViewById(R.id.iv_download)).getDrawable()).isRunning());
        // Row 0 names no drawable, so its bitmap comes from the server; the pixel check tells when
        // the served file has been decoded and set.
        PromotionServer.awaitImage((ImageView) row.findViewById(R.id.iv_icon), 0xFF283593);
        ImageView bundled = (ImageView) big.getView(1, null, parent).findViewById(R.id.iv_icon);
        // Row 1 names a drawable, so its image is set from that resource at once with no wait.
        assertEquals(R.drawable.promotion_big_img_sue_launcher, shadowOf(bundled.getDrawable()).getCreatedFromResId());

        PromotionListAdapterBak small = new PromotionListAdapterBak(app, served);
        // With no cap set, all three entries count.
        assertEquals(3, small.getCount());
        small.setMaxCount(1);
        // Capping at 1 after construction takes effect at once.
        assertEquals(1, small.getCount());
        row = small.getView(0, null, parent);
        assertEquals("lock", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("lock text", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        PromotionServer.awaitImage((ImageView) row.findViewById(R.id.iv_icon), 0xFF3949AB);
        // getView(1) still reads entry 1 even though the cap hides it from getCount.
        bundled = (ImageView) small.getView(1, null, parent).findViewById(R.id.iv_icon);
        assertEquals(R.drawable.promotion_icon_sue_launcher, shadowOf(bundled.getDrawable()).getCreatedFromResId());
    }
}
