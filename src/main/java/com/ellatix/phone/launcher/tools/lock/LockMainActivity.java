/*
 * Main menu of the lock tool. On creation it shows an interstitial ad, builds the layout, attaches
 * a hidden rate prompt and wires five menu items. Each item logs an analytics event, then opens
 * preview, settings, a system share sheet, this app's store page or a list of other apps. Back
 * either exits or, if the user has not rated yet and no prompt appeared in the last minute, shows
 * the rate prompt instead.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.AdAdmobManager;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.util.UmengStatisticsKeys;
import android.view.View;

import com.ellatix.phone.launcher.BaseActivity;
import com.ellatix.phone.launcher.tools.view.RateView;
import com.startapp.android.publish.StartAppAd;
import com.telritro.candylauncher.R;
import com.umeng.analytics.MobclickAgent;

public class LockMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rate prompt overlay, created in initView; onBackPressed relies on initView having run.
     */
    RateView rateView;

    /**
     * Ad object bound to this activity; onResume and onPause forward the lifecycle to it.
     */
    private StartAppAd mStartAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdAdmobManager.showInterstitialAd(this, mStartAppAd);

        setContentView(R.layout.activity_lock_main);
        initView();
        initData();
        initListener();

        MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.FakeAppClick, LockMainActivity.class.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartAppAd.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStartAppAd.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {

        mStartAppAd.close();

        // Once the user has accepted rating, back always exits.
        if (LauncherSharedPrefManager.getInstance()
                .getRateStatus()) {
            super.onBackPressed();
        } else {
            // While the prompt is already showing, back does nothing, so the user must answer it.
            if (rateView.getVisibility() != View.VISIBLE) {

                long lastShowRateTime = LauncherSharedPrefManager.getInstance().getLastShowRateTime();
                // 60000 ms window: with a prompt shown at t=0, a back press at t=30 s exits, while
                // one at t=90 s shows the prompt again.
                if (System.currentTimeMillis() - lastShowRateTime > 1000 * 60 * 1) {
                    showRateView();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The prompt is built in code and attached to the activity's root, then hidden until back
        // triggers it.
        rateView = new RateView(this, null);
        rateView.attachToRoot(this);
        rateView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.item_lock_preview).setOnClickListener(this);
        findViewById(R.id.item_setting).setOnClickListener(this);
        findViewById(R.id.item_share).setOnClickListener(this);
        findViewById(R.id.item_rate).setOnClickListener(this);
        findViewById(R.id.item_more_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_lock_preview) {
            MobclickAgent.onEvent(this, UmengStatisticsKeys.PreviewClick);
            startActivity(new Intent(this, LockPreviewActivity.class));
        } else if (v.getId() == R.id.item_setting) {
            MobclickAgent.onEvent(this, UmengStatisticsKeys.SettingClick);
            startActivity(new Intent(this, LockSettingActivity.class));
        } else if (v.getId() == R.id.item_share) {
            MobclickAgent.onEvent(this, UmengStatisticsKeys.ShareClick);
            String shareTitle = getResources().getString(R.string.str_share_title);
            // The share text ends with this package's name.
            String shareContent = getResources().getString(R.string.str_share_content) + getPackageName();
            AppUtil.startSysShare(this, shareTitle, shareContent);
        } else if (v.getId() == R.id.item_rate) {
            MobclickAgent.onEvent(this, UmengStatisticsKeys.RateClick);
            AppUtil.linkToApp(this);
        } else if (v.getId() == R.id.item_more_app) {
            MobclickAgent.onEvent(this, UmengStatisticsKeys.MoreAppClick);
            AppUtil.linkToSelfApps(this);
        }
    }

    /**
     * Stamps the show time first, so a second back press within the next minute exits instead of
     * showing the prompt again. The yes button logs, marks the app rated so later back presses
     * exit directly, opens the store page and closes; the later button only logs and closes,
     * leaving the one-minute timer as the only throttle.
     */
    private void showRateView() {

        LauncherSharedPrefManager.getInstance().setLastShowRateTime(System.currentTimeMillis());

        rateView.setVisibility(View.VISIBLE);
        rateView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.PopupRateClickResult, "yes");
                rateView.setVisibility(View.GONE);
                LauncherSharedPrefManager.getInstance().setRateStatus();
                AppUtil.linkToApp(LockMainActivity.this);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.PopupRateClickResult, "later");
                rateView.setVisibility(View.GONE);
                finish();
            }
        });
    }
}
