/*
 * Shows and edits the lock-screen settings: an on/off flag for the lock, unlock sound, unlock
 * vibration and the lock style, all stored through LauncherSharedPrefManager. onCreate reads the
 * stored values into three boolean fields and draws them as on/off switch images. Each tap flips
 * the matching field, writes it back to preferences and redraws the switch. Turning the lock on or
 * off also sends an intent to LockService. Other rows open the security screen, the wallpaper
 * picker or a style dialog, and MobclickAgent records sessions and some choices.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.util.UmengStatisticsKeys;
import android.view.View;
import android.widget.ImageView;

import com.ellatix.phone.launcher.BaseActivity;
import com.telritro.candylauncher.R;
import com.umeng.analytics.MobclickAgent;

public class LockSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared preference store: initData reads from it, and every toggle and style pick writes to
	 * it.
	 */
	LauncherSharedPrefManager prefMgr;

	ImageView switchLockEnable;
	ImageView switchUnlockSound;
	ImageView switchUnlockVibrate;
	ImageView lockStateIv;
	
	/**
	 * Cached copies of the three stored settings. The true defaults last only until initData loads
	 * the real values. Each click flips the cached value and then saves it, so the cache and the
	 * preferences must stay in step.
	 */
	boolean enableState = true;
	boolean unlockSoundState = true;
	boolean unlockVibrateState = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setting);

		prefMgr = LauncherSharedPrefManager.getInstance();
		// initView must run before initData, because initData sets images on the views that
		// initView looks up.
		initView();
		initData();
		initListener();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	protected void initView() {
		switchLockEnable = (ImageView)findViewById(R.id.switch_lock_enable);
		switchUnlockSound = (ImageView)findViewById(R.id.switch_lock_sound);
		switchUnlockVibrate = (ImageView)findViewById(R.id.switch_lock_vibrate);
		lockStateIv = findView(R.id.lock_state);
	}
	
	@Override
	protected void initData() {
		enableState = prefMgr.getLockEnableState();
		unlockSoundState = prefMgr.getUnlockSoundState();
		unlockVibrateState = prefMgr.getUnlockVibrateState();
		setSwitch(switchLockEnable, enableState);
		setSwitch(switchUnlockSound, unlockSoundState);
		setSwitch(switchUnlockVibrate, unlockVibrateState);
		// The large lock icon mirrors the enable flag; onClick repeats this same branch after a
		// toggle.
		if(enableState){
			lockStateIv.setImageResource(R.drawable.icon_lock_enable_lock);
		} else {
			lockStateIv.setImageResource(R.drawable.icon_lock_enable_unlock);
		}
	}
	
	/**
	 * Shows switch_on for true and switch_off for false.
	 */
	private void setSwitch(ImageView v, boolean state){
		if(state){
			v.setImageResource(R.drawable.switch_on);
		} else {
			v.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	protected void initListener() {

		findViewById(R.id.item_lock_style).setOnClickListener(this);
		findViewById(R.id.item_screen_security).setOnClickListener(this);
		findViewById(R.id.item_wallpaper_setting).setOnClickListener(this);
		// The switch images are themselves the click targets, and onClick tells them apart by view
		// id.
		findViewById(R.id.switch_lock_enable).setOnClickListener(this);
		findViewById(R.id.switch_lock_sound).setOnClickListener(this);
		findViewById(R.id.switch_lock_vibrate).setOnClickListener(this);

	}

	/**
	 * Single-choice list with selIndex pre-checked. Cancel has a null listener, so it only closes
	 * the dialog and changes nothing.
	 */
	private void dialog(String title, String[] itemList, int selIndex, DialogInterface.OnClickListener itemListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(itemList, selIndex, itemListener);
		builder.setTitle(title);
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.item_screen_security){

			gotoActivity(LockScreenSecurityActivity.class);

		} else if(v.getId() == R.id.item_lock_style){
			
			// The stored style is used as the pre-checked row. Picking a row reports its index as
			// a string, stores it (0 for Style1, 1 for Style2) and closes the dialog.
			final int selIndex = prefMgr.getLockStyle(); 
			dialog("Lock Style", new String[]{"Style1","Style2"}, selIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.LockStyleSelectResult, "" + which);
					prefMgr.setLockStyle(which);
					dialog.dismiss();
				}
			});

		} else if(v.getId() == R.id.item_wallpaper_setting){

			MobclickAgent.onEvent(getApplicationContext(), UmengStatisticsKeys.WallpaperSettingClick);
			gotoActivity(LockWallpaperSettingAppActivity.class);
			
		} else if(v.getId() == R.id.switch_lock_enable){
			
			// Flip, save, notify the service, then redraw both the lock icon and the switch.
			enableState = !enableState;
			prefMgr.setLockEnableState(enableState);
			notifyServiceEnableState(enableState);
			
			if(enableState){
				lockStateIv.setImageResource(R.drawable.icon_lock_enable_lock);
			} else {
				lockStateIv.setImageResource(R.drawable.icon_lock_enable_unlock);
			}
			setSwitch(switchLockEnable, enableState);
			
		} else if(v.getId() == R.id.switch_lock_sound){
			
			unlockSoundState = !unlockSoundState;
			prefMgr.setUnlockSoundState(unlockSoundState);
			// Plays the unlock sound on every toggle, whether the new state is on or off.
			AppUtil.playUnlockSound(getApplicationContext());
			
			setSwitch(switchUnlockSound, unlockSoundState);
			
		} else if(v.getId() == R.id.switch_lock_vibrate){
			
			unlockVibrateState = !unlockVibrateState;
			prefMgr.setUnlockVibrateState(unlockVibrateState);
			// Vibrates on every toggle, whatever the new state.
			AppUtil.playVibrate(getApplicationContext(), AppUtil.VIBRATE_LONG);
			
			setSwitch(switchUnlockVibrate, unlockVibrateState);
			
		}

	}
	
	// When our lock is enabled the system keyguard is disabled, and vice versa
	private void notifyServiceEnableState(boolean state){
		
		// The intent is given an explicit LockService class, so the chosen action reaches that
		// service through startService.
		Intent intent;
		if(state){
			intent = new Intent(LockService.ACTION_DISABLE_SYS_KEYGUARD);
		} else {
			intent = new Intent(LockService.ACTION_ENABLE_SYS_KEYGUARD);
		}
		startService(intent.setClass(this, LockService.class));
		
	}

	private void gotoActivity(Class<?> cls) {

		// Explicit intent built on the application context and started from this activity.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), cls);
		startActivity(intent);

	}

}
