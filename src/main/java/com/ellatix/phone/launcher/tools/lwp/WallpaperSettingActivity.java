/*
 * Lets the user pick one of the AppUtil.LOCK_BG_RES images for the live wallpaper. onCreate fills
 * a horizontal strip with one PicItem per image and marks the saved index. Tapping a thumbnail
 * calls setWallpaper, which records currPos, updates the large preview and sets the chosen
 * thumbnail apart. The button stores currPos, broadcasts a wallpaper update and opens a live
 * wallpaper picker, and a successful result closes the screen. Back presses may first show a
 * rating prompt, limited by a stored flag and a 60 second interval.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AdAdmobManager;
import android.util.AppUtil;
import android.util.BitmapUtil;
import android.util.LauncherSharedPrefManager;
import android.util.TypedValue;
import android.util.UmengStatisticsKeys;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellatix.phone.launcher.tools.view.RateView;
import com.startapp.android.publish.StartAppAd;
import com.telritro.candylauncher.R;
import com.umeng.analytics.MobclickAgent;

public class WallpaperSettingActivity extends Activity implements View.OnClickListener {
    /**
     * Request code shared by both picker intents that are started for a result; onActivityResult
     * finishes only for this code.
     */
    public static final int REQUEST_PICK_LIVE_WALLPAPER = 100012;
    /**
     * Index of the selected gallery child, -1 until setWallpaper first runs; onClick persists it.
     */
    private int currPos = -1;
    private Button mBtnSetWallpaper;
    HorizontalScrollView scrollView;
    LinearLayout gallery;
    ImageView wallpaperIv;
    RateView rateView;

    /**
     * Created with the activity; its onResume, onPause and close are forwarded from the lifecycle
     * methods below.
     */
    private StartAppAd mStartAppAd = new StartAppAd(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_setting);
        AdAdmobManager.showInterstitialAd(this, mStartAppAd);

        wallpaperIv = (ImageView) findViewById(R.id.wallpaper_preview);
        gallery = (LinearLayout) findViewById(R.id.wallpaper_gallery);
        scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_scrollview);
        mBtnSetWallpaper = (Button) findViewById(R.id.btn_set_wallpaper);


        // Attached to the activity's root and kept hidden until showRateView.
        rateView = new RateView(this, null);
        rateView.attachToRoot(this);
        rateView.setVisibility(View.GONE);

        mBtnSetWallpaper.setOnClickListener(this);

        // Must run before setWallpaper, which walks the gallery's children; with no children,
        // nothing gets marked.
        initGallery();

        int index = LauncherSharedPrefManager.getInstance().getLauncherWallpaperAppIndex();
        setWallpaper(index);
        MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.FakeAppClick, WallpaperSettingActivity.class.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartAppAd.onResume();
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same 90 dp as each thumbnail's width in initGallery, so index × picWidth is that
                // thumbnail's left edge.
                int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
                int index = LauncherSharedPrefManager.getInstance().getLauncherWallpaperAppIndex();
                // With 10 images, index 8 or 9 scrolls to 8 × picWidth or 9 × picWidth, and index
                // 5 scrolls to 4 × picWidth so one earlier thumbnail stays visible. Indexes 0 to 2
                // do not scroll.
                if (index > AppUtil.LOCK_BG_RES.length - 3) {
                    scrollView.scrollTo(picWidth * index, 0);
                } else if (index > 2) {
                    scrollView.scrollTo((index - 1) * picWidth, 0);
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStartAppAd.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the screen open for another try.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_LIVE_WALLPAPER) {
                finish();
                Toast.makeText(this, getString(R.string.set_wallpaper_success_tips), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        mStartAppAd.close();
        // Once the rating flag is set, back always behaves normally.
        if (LauncherSharedPrefManager.getInstance().getRateStatus()) {
            super.onBackPressed();
        } else {
            // While the prompt is visible neither branch runs, so back does nothing until a prompt
            // button is pressed.
            if (rateView.getVisibility() != View.VISIBLE) {
                long lastShowRateTime = LauncherSharedPrefManager.getInstance().getLastShowRateTime();
                if (System.currentTimeMillis() - lastShowRateTime > 60 * 1000) {
                    showRateView();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    private void setWallpaper(int index) {
        // currPos is set even when the index matches no child; then nothing is marked and the
        // preview keeps its old image.
        currPos = index;
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (i == index) {
                PicItem item = (PicItem) gallery.getChildAt(i);
                item.setChecked(true);
                if (index >= AppUtil.LOCK_BG_RES.length) {
                    index = AppUtil.LOCK_BG_RES.length - 1;
                } else if (index < 0) {
                    index = 0;
                }

                wallpaperIv.setImageResource(AppUtil.LOCK_BG_RES[index]);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item.getLayoutParams();
                // The selected thumbnail gets a 15 dp bottom margin, which every other thumbnail
                // has reset to 0.
                llp.bottomMargin = bottomMargin;
            } else {
                PicItem item = (PicItem) gallery.getChildAt(i);
                item.setChecked(false);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item.getLayoutParams();
                llp.bottomMargin = 0;
            }
        }
    }

    private void initGallery() {
        int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        int picHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        for (int i = 0; i < AppUtil.LOCK_BG_RES.length; i++) {
            PicItem picItem = new PicItem(getApplicationContext());
            picItem.setImageResource(AppUtil.LOCK_BG_RES[i]);
            // Final copy of i for the listener; a tap on the already selected thumbnail is
            // ignored.
            final int pos = i;
            picItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (currPos != pos) {
                        setWallpaper(pos);
                    }
                }
            });
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(picWidth, picHeight);
            gallery.addView(picItem, llp);
        }
    }

    @Override
    public void onClick(View v) {

        // Stored before the broadcast, so a receiver that reads the saved index finds the new one.
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(currPos);

        sendBroadcast(new Intent(LiveWallpaper.ACTION_UPDATE_LIVE_WALLPAPER));

        // fall back through the live wallpaper picker variants until one is available
        try {
            // The first choice asks the system to open this app's LiveWallpaper service directly;
            // the class name string must match that service.
            ComponentName component = new ComponentName(this.getPackageName(), "com.ellatix.phone.launcher.tools.lwp.LiveWallpaper");
            Intent lwpIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            lwpIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
            this.startActivityForResult(lwpIntent, REQUEST_PICK_LIVE_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {

                // If the direct preview is not available, falls back to the general live wallpaper
                // list.
                Intent lwpIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                this.startActivityForResult(lwpIntent, REQUEST_PICK_LIVE_WALLPAPER);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();

                try {
                    // The last resort uses a device-specific action with plain startActivity, so
                    // no result returns and the screen stays open.
                    Intent lwpIntent = new Intent();
                    lwpIntent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                    this.startActivity(lwpIntent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }


    }

    private void showRateView() {
        // The time is saved before showing, so the 60 second check in onBackPressed counts from
        // this prompt.
        LauncherSharedPrefManager.getInstance().setLastShowRateTime(System.currentTimeMillis());
        rateView.setVisibility(View.VISIBLE);
        rateView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.PopupRateClickResult, "yes");
                rateView.setVisibility(View.GONE);
                // Setting the flag stops future prompts; then the rating link opens and the screen
                // closes.
                LauncherSharedPrefManager.getInstance().setRateStatus();
                AppUtil.linkToApp(WallpaperSettingActivity.this);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later button leaves the flag unset, so a back press more than 60 seconds
                // later can prompt again.
                MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.PopupRateClickResult, "later");
                rateView.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * Thumbnail cell: a picture with a selection overlay image on top, both 100 dp wide and
     * centred; the overlay shows only while checked.
     */
    class PicItem extends RelativeLayout {
        ImageView selTagIv, picIv;

        public PicItem(Context context) {
            super(context);
            int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

            picIv = new ImageView(context);

            LayoutParams llp = new LayoutParams(picWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            picIv.setScaleType(ImageView.ScaleType.FIT_XY);
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            addView(picIv, llp);

            selTagIv = new ImageView(context);
            selTagIv.setScaleType(ImageView.ScaleType.FIT_XY);
            selTagIv.setImageResource(R.drawable.pic_sel);
            selTagIv.setVisibility(View.GONE);
            LayoutParams llp1 = new LayoutParams(picWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            llp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            addView(selTagIv, llp1);


            int lrMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // 10 dp side padding keeps neighbouring thumbnails apart inside the strip.
            setPadding(lrMargin, 0, lrMargin, 0);

        }

        public void setChecked(boolean isCheck) {
            if (isCheck) {
                selTagIv.setVisibility(View.VISIBLE);
            } else {
                selTagIv.setVisibility(View.GONE);
            }
        }

        /**
         * Decodes at a 60 × 100 dp target off the main thread and sets the bitmap in
         * onPostExecute, which runs on the main thread.
         */
        public void setImageResource(final int id) {
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                Bitmap bm;

                @Override
                protected Void doInBackground(Void... params) {
                    int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                    int picHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

                    bm = BitmapUtil.getBitmap(getResources(), id, picWidth, picHeight);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    picIv.setImageBitmap(bm);
                }
            };
            asyncTask.execute();
        }
    }

}
