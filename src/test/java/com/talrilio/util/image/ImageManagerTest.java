/*
 * Loads a network image from PromotionServer into views and checks where it is kept: a file named
 * by the MD5 of the full URL in the folder from freshImageFolder, plus the memory cache. Later
 * views get the image at once, first from disk, then from memory once the file is gone, while the
 * server counts a single request. A view retagged to another URL while that URL downloads gets
 * nothing.
 */
package com.talrilio.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.peltatec.appuilib.promotion.PromotionServer;
import com.talrilio.util.digest.MessageDigestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Network images: downloaded once, kept on disk under the MD5 name and in memory. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @Test
    public void downloadsOnceKeepsOnDiskAndInMemoryAndSetsOnlyTheViewTaggedWithTheUrl() throws Exception {
        PromotionServer.start();
        File folder = PromotionServer.freshImageFolder();
        Application app = RuntimeEnvironment.getApplication();
        // The files are expected in the fresh folder, as the asserts below compare, not under this
        // path.
        ImageManager manager = ImageManager.getInstance("/unused");
        String path = "/common/img/game_icon.png";
        // a query of its own keeps this URL out of what other tests left in the memory cache
        String url = PromotionServer.url(path) + "?" + System.nanoTime();
        String md5 = MessageDigestUtil.getMD5Str(url);

        ImageView first = new ImageView(app);
        // The tag ties the view to its URL; the downloaded image is set only while they match, as
        // the reused view below shows.
        first.setTag(url);
        manager.setNetworkImageView(app, url, first);
        PromotionServer.awaitImage(first, 0xFFE53935);
        assertTrue(new File(folder, md5).length() > 0);
        assertEquals(new File(folder, md5).getPath(), new File(manager.getImageFullPath(url)).getPath());

        // later views are set at once from disk, then from memory, with no new request
        ImageView second = new ImageView(app);
        manager.setNetworkImageView(app, url, second);
        assertNotNull(second.getDrawable());
        assertNotNull(ImageMemoryCache.getInstance().get(md5));
        // With the file deleted, the third view can only be served from memory.
        assertTrue(new File(folder, md5).delete());
        ImageView third = new ImageView(app);
        manager.setNetworkImageView(app, url, third);
        assertNotNull(third.getDrawable());
        assertEquals(1, PromotionServer.hits(path));
        final List<String> finished = new ArrayList<String>();
        // Only the string the listener gets is kept; how many arrived is checked after the other
        // download has finished.
        manager.setNetworkImageView(app, url, new ImageView(app), (view, bitmap, loaded) -> finished.add(loaded));

        // a view reused for another URL while its image loads keeps its own
        String other = PromotionServer.url("/common/img/notes_icon.png") + "?" + System.nanoTime();
        ImageView reused = new ImageView(app);
        reused.setTag(other);
        manager.setNetworkImageView(app, other, reused);
        reused.setTag(url);
        PromotionServer.awaitDownload("/common/img/notes_icon.png");
        assertTrue(new File(manager.getImageFullPath(other)).length() > 0);
        // Its download finished on disk, yet the view, now tagged with url, was left empty.
        assertNull(reused.getDrawable());
        // the listener of the cached URL heard once, and no new request was made
        assertEquals(1, finished.size());
        assertEquals(1, PromotionServer.hits(path));
    }
}
