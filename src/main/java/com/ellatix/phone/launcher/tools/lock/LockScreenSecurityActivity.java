/*
 * Settings screen choosing between no lock security and a passcode, shown as two rows with a tick
 * on the active one. Each resume derives the type from whether a passcode is stored, shows it and
 * writes it back, so returning from the passcode screen refreshes the tick. The none row opens the
 * passcode screen only when a passcode exists, to turn it off; the passcode row always opens it,
 * to change or create one. On destroy the saved type is logged as an analytics event.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LauncherSharedPrefManager;
import android.util.UmengStatisticsKeys;
import android.view.View;

import com.telritro.candylauncher.R;
import com.umeng.analytics.MobclickAgent;

public class LockScreenSecurityActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key read by the passcode screen to choose what a correct old passcode does.
     */
    public static final String EXTRA_OPERATE_TYPE = "operate_type";
    public static final int OPERATE_TYPE_TURN_OFF = 0;
    public static final int OPERATE_TYPE_CHANGE_PASSCODE = 1;
    public static final int OPERATE_TYPE_CHANGE_SECURITY_TYPE = 2;

    View tickSecurityNone;
    View tickSecurityPasscode;

    /**
     * 0：无密码
     * 1:四位数密码
     */
    int currSecurityType = LauncherSharedPrefManager.SECURITY_TYPE_NONE;

    String savePasscode;

    LauncherSharedPrefManager sharedPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screeen_security);
        sharedPrefManager = LauncherSharedPrefManager.getInstance();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored type is read but then replaced by the passcode check below, which alone
        // decides it.
        currSecurityType = sharedPrefManager.getSecurityType();
        savePasscode = sharedPrefManager.getPasscode();

        if (TextUtils.isEmpty(savePasscode)) {
            currSecurityType = LauncherSharedPrefManager.SECURITY_TYPE_NONE;
        } else {
            currSecurityType = LauncherSharedPrefManager.SECURITY_TYPE_PASSCODE;
        }

        setSecurityType(currSecurityType);
        // Writes the derived type back so the stored value matches the stored passcode.
        sharedPrefManager.setSecurityType(currSecurityType);

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, UmengStatisticsKeys.ScreenSecurityModeSelectResult, LauncherSharedPrefManager.getInstance().getSecurityType() + "");
    }

    private void initView() {
        tickSecurityNone = findViewById(R.id.tick_security_none);
        tickSecurityPasscode = findViewById(R.id.tick_security_passcode);
    }

    private void initData() {
    }

    private void initListener() {
        findViewById(R.id.item_screen_security_none).setOnClickListener(this);
        findViewById(R.id.item_screen_security_passcode).setOnClickListener(this);
    }

    private void setSecurityType(int securityType) {
        switch (securityType) {
            case LauncherSharedPrefManager.SECURITY_TYPE_NONE:
                tickSecurityNone.setVisibility(View.VISIBLE);
                tickSecurityPasscode.setVisibility(View.GONE);
                break;

            case LauncherSharedPrefManager.SECURITY_TYPE_PASSCODE:
                tickSecurityNone.setVisibility(View.GONE);
                tickSecurityPasscode.setVisibility(View.VISIBLE);
                break;
            // Other values leave both ticks as they were.
            default:

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_screen_security_none) {
            // Tapping none while already none does nothing.
            if (currSecurityType == LauncherSharedPrefManager.SECURITY_TYPE_PASSCODE) {

                Intent intent = new Intent();
                /* 调用一个新的Activity */
                intent.setClass(getApplicationContext(), LockPasswordSettingActivity.class);
                intent.putExtra(EXTRA_OPERATE_TYPE, OPERATE_TYPE_TURN_OFF);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.item_screen_security_passcode) {
            Intent intent = new Intent();
            /* 调用一个新的Activity */
            intent.setClass(getApplicationContext(), LockPasswordSettingActivity.class);
            // With no passcode saved, the passcode screen starts by asking for a new one.
            intent.putExtra(EXTRA_OPERATE_TYPE, OPERATE_TYPE_CHANGE_PASSCODE);
            startActivity(intent);
        }
    }
}
