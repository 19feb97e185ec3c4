/*
 * Shows a numeric keypad page that collects four digits and marks progress with a row of four
 * dots. Each key from PasswordView is added to an input string. At four digits the string is
 * compared with the password given to setData. A match calls unlock on the owning ISevenLockView,
 * while a mismatch shakes the dots, may vibrate, and clears them. Cancel slides the pager back to
 * page 1.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.LockUtil;

public class ISevenPagePasswordView extends RelativeLayout {

    TextView currTips;
    PasswordView passwordView;
    LinearLayout codeIndexLayout;
    ISevenLockView iSevenLockView;

    String savePassword;
    boolean unlockVibrateState = true;

    public ISevenPagePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_password, this);
        initView();
        initData();
        initListener();
    }

    /**
     * This constructor also records the owning lock view, which the cancel and key listeners call
     * back into.
     */
    public ISevenPagePasswordView(Context context, ISevenLockView lockView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_password, this);
        iSevenLockView = lockView;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        currTips = (TextView) findViewById(R.id.curr_tips);
        codeIndexLayout = (LinearLayout) findViewById(R.id.password_key_index);
        passwordView = (PasswordView) findViewById(R.id.password_view);
    }

    private void initData() {
        setInputCount(0);
    }

    private void initListener() {
        findViewById(R.id.page_code_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iSevenLockView.slidePage(1);
            }
        });
        passwordView.setKeyInputListener(new PasswordView.KeyInputListener() {
            // The typed digits live in the listener, so they persist between keys and are cleared
            // only after the fourth digit; setData does not reset them.
            String inputKey = "";

            @Override
            public int keyInput(int key) {
                inputKey += key;

                setInputCount(inputKey.length());

                // Example: keys 1, 2, 3, 4 build "1234", which is compared with equals. A saved
                // password of any other length, or null, never matches.
                if (inputKey.length() == 4) {
                    if (inputKey.equals(savePassword)) {
                        iSevenLockView.unlock();
                    } else {
                        startInputWrongAnimate();
                        // Only a wrong code empties the dots. After a correct code they stay
                        // filled while unlock runs.
                        setInputCount(0);
                    }
                    inputKey = "";
                }
                return 0;
            }
        });
    }

    public void setData(String password, boolean unlockVibrateState) {
        this.savePassword = password;
        this.unlockVibrateState = unlockVibrateState;
    }

    /**
     * Shakes the dot row, and vibrates for 200 ms when vibration is enabled.
     */
    public void startInputWrongAnimate() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.input_error_anim);
        codeIndexLayout.startAnimation(shake);
        if (unlockVibrateState) {
            LockUtil.playVibrate(getContext(), 200);
        }
    }

    /**
     * Rebuilds the row as four 17 dp dots: the first count are filled and the rest hollow. Every
     * dot except the fourth gets a 30 dp right margin.
     */
    private void setInputCount(int count) {
        codeIndexLayout.removeAllViews();
        int pointWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                17, getResources().getDisplayMetrics());
        int pointMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics());

        // The inner while adds filled dots while count lasts and leaves i at the first empty slot,
        // and each outer pass then adds one hollow dot. Example: count 2 gives filled dots at 0
        // and 1, a hollow dot at 2, then another hollow dot at 3. A count above 4 still stops at
        // four dots because of the i < 4 check.
        for (int i = 0; i < 4; i++) {
            while (count-- > 0 && i < 4) {
                ImageView icon = new ImageView(getContext());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                if (i < 3) {
                    llp.rightMargin = pointMargin;
                }
                icon.setImageResource(R.drawable.white_point_sel);
                codeIndexLayout.addView(icon, llp);
                i++;
            }
            if (i < 4) {
                ImageView icon = new ImageView(getContext());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                if (i < 3) {
                    llp.rightMargin = pointMargin;
                }
                icon.setImageResource(R.drawable.white_point_nor);
                codeIndexLayout.addView(icon, llp);
            }
        }
    }
}
