/*
 * Sets, changes or turns off the four-digit lock passcode as a small state machine. Each complete
 * four-character entry from the keypad view is routed by currState, and setCurrStateTips both
 * moves to the next state and updates the title, clears the digits and, for wrong entries, plays
 * the shake animation. The operate type matters only after a correct old passcode: turn-off clears
 * the saved passcode and closes, anything else goes on to choosing a new one. With no saved
 * passcode the screen starts at choosing a new one whatever the operate type.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.app.Activity;
import android.os.Bundle;
import android.util.LauncherSharedPrefManager;
import android.widget.Toast;

import com.ellatix.phone.launcher.tools.lock.view.ISevenPageCode;
import com.telritro.candylauncher.R;

public class LockPasswordSettingActivity extends Activity {

    /**
     * Set from the intent in onCreate; compared only against OPERATE_TYPE_TURN_OFF.
     */
    int operateType = 0;

    //STATE_ENTER_OLD 状态当关闭时为输入正确密码，当重设密码时
    //为输入原密码；STATE_ENTER_NEW 时为输入新密码；STATE_ENTER_NEW_PC_AGAIN
    //时为显示再次输入新密码

    public static final int STATE_ENTER_OLD = 0;
    public static final int STATE_ENTER_NEW = 1;
    public static final int STATE_ENTER_NEW_PC_AGAIN = 2;
    public static final int STATE_ENTER_OLD_WRONG = 3;
    public static final int STATE_ENTER_NEW_WRONG = 4;
    public static final int STATE_ENTER_SUCCESS = 5;

    int currState = STATE_ENTER_OLD;

    ISevenPageCode pageCode;

    /**
     * 保存的原密码，如果原密码为空，则状态应该直接从STATE_ENTER_NEW开始
     */
    String savePasscode;
    /**
     * First entry of a new passcode, kept until the confirmation entry matches it.
     */
    String newPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_password_setting);

        pageCode = (ISevenPageCode) findViewById(R.id.passcode_pagecode);
        // An intent without this extra turns the passcode off after a correct entry.
        operateType = getIntent().getIntExtra(LockScreenSecurityActivity.EXTRA_OPERATE_TYPE, LockScreenSecurityActivity.OPERATE_TYPE_TURN_OFF);
        savePasscode = LauncherSharedPrefManager.getInstance().getPasscode();
        // Only a null stored value skips straight to choosing a new passcode.
        if (LauncherSharedPrefManager.getInstance().getPasscode() == null) {
            currState = STATE_ENTER_NEW;
        } else {
            currState = STATE_ENTER_OLD;
        }

        pageCode.setBtnGone();
        pageCode.setPasscodeInputListener(new ISevenPageCode.PasscodeInputListener() {
            @Override
            public int passcodeInput(String passcode) {
                // Entries of any other length are ignored and leave the state unchanged; the
                // return value is always 0.
                if (passcode != null && passcode.length() == 4) {
                    switch (currState) {
                        case STATE_ENTER_NEW:
                            newPasscode = passcode;
                            setCurrStateTips(STATE_ENTER_NEW_PC_AGAIN);
                            break;

                        case STATE_ENTER_NEW_PC_AGAIN:
                            // Example: 5678 chosen, then 5678 again saves it; 5679 instead sends
                            // the user back to choose a new one from the start.
                            if (passcode.equals(newPasscode)) {
                                setCurrStateTips(STATE_ENTER_SUCCESS);
                            } else {
                                setCurrStateTips(STATE_ENTER_NEW_WRONG);
                            }
                            break;

                        case STATE_ENTER_OLD:
                            if (passcode.equals(savePasscode)) {
                                if (operateType == LockScreenSecurityActivity.OPERATE_TYPE_TURN_OFF) {
                                    LauncherSharedPrefManager.getInstance().setPasscode(null);
                                    Toast toast = Toast.makeText(getApplicationContext(), R.string.str_passcode_setting_turn_off_success, Toast.LENGTH_LONG);
                                    toast.show();
                                    finish();
                                } else {
                                    setCurrStateTips(STATE_ENTER_NEW);
                                }
                            } else {
                                // The tip setter turns this back into STATE_ENTER_OLD, so the next
                                // attempt runs this same branch, turn-off included.
                                setCurrStateTips(STATE_ENTER_OLD_WRONG);
                            }
                            break;

                        case STATE_ENTER_OLD_WRONG:
                            if (passcode.equals(savePasscode)) {
                                setCurrStateTips(STATE_ENTER_NEW);
                            } else {
                                setCurrStateTips(STATE_ENTER_OLD_WRONG);
                            }
                            break;
                    }
                }
                return 0;
            }
        });

        // Shows the title for the starting state chosen above.
        setCurrStateTips(currState);
    }

    /**
     * Stores the state first; the two wrong states then overwrite it with the state to retry from,
     * so currState never stays at a wrong state.
     */
    public void setCurrStateTips(int state) {
        currState = state;
        switch (state) {
            case STATE_ENTER_NEW:
                pageCode.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                pageCode.clearAllPasscode();
                break;

            case STATE_ENTER_NEW_PC_AGAIN:
                pageCode.setTipsTitle(R.string.str_passcode_setting_confirm_pc);
                pageCode.clearAllPasscode();
                break;

            case STATE_ENTER_OLD:
                pageCode.setTipsTitle(R.string.str_passcode_setting_enter_old);
                pageCode.clearAllPasscode();
                break;

            case STATE_ENTER_OLD_WRONG:
                currState = STATE_ENTER_OLD;
                pageCode.clearAllPasscode();
                pageCode.startInputWrongAnimate();
                pageCode.setTipsTitle(R.string.str_passcode_setting_enter_old);
                break;

            case STATE_ENTER_NEW_WRONG:
                currState = STATE_ENTER_NEW;
                pageCode.clearAllPasscode();
                pageCode.startInputWrongAnimate();
                pageCode.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                break;

            case STATE_ENTER_SUCCESS:
                Toast toast = Toast.makeText(getApplicationContext(), R.string.str_passcode_setting_success, Toast.LENGTH_LONG);
                toast.show();
                // The passcode is saved only here, after the confirmation matched.
                LauncherSharedPrefManager.getInstance().setPasscode(newPasscode);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
