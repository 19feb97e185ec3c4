/*
 * Hint text that highlights characters in turn with colour spans instead of custom drawing, and
 * picks a font size that fits a screen-derived width. The constructor sets targetWidth and starts
 * a background thread that searches sp sizes from 32 down to 11 for the first one narrower than
 * the target. It posts the result to the handler, which applies it only if the text is unchanged.
 * onResume starts a 100 ms Runnable on the same handler that rebuilds a SpannableString each tick;
 * onDestroy removes it. setTextAlpha sets the alpha used by later ticks.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ISixSlideTextView extends TextView implements IViewLife {

    private String unlockTips = "Slide to unlock";
    private int unlockTipsColor = 0xffBEBEBE;
    private int unlockTipsLength = 0;
    private int alpha = 255;
    private int index = 0;
    final int targetWidth;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the sp size chosen by changeUnlockTextSize, and msg.obj the text it
            // was fitted to. A size fitted to text that has since changed is dropped.
            int size = msg.what;
            // The comparison is by reference against the string captured in changeUnlockTextSize,
            // so replacing the text with an equal but separate String also drops the old size.
            if (msg.obj == unlockTips) {
                setTextSize(size);
            }
        }
    };

    public ISixSlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unlockTipsLength = unlockTips.length();
        // Screen width picks the fraction: 1080 px gives 1080 * 5 / 8 = 675, 480 px gives 480 * 9
        // / 16 = 270, and 320 px gives 320 / 3 = 106.
        if (getResources().getDisplayMetrics().widthPixels > 480) {
            targetWidth = (getResources().getDisplayMetrics().widthPixels) * 5 / 8;
        } else if (getResources().getDisplayMetrics().widthPixels > 320) {
            targetWidth = (getResources().getDisplayMetrics().widthPixels) * 9 / 16;
        } else {
            targetWidth = (getResources().getDisplayMetrics().widthPixels) / 3;
        }
        changeUnlockTextSize();
    }

    public void setUnlockTxtAndColor(String txt, int color){
        this.unlockTips = txt;
        this.unlockTipsColor = color;
        this.unlockTipsLength = this.unlockTips.length();
        changeUnlockTextSize();
    }

    boolean isCalcuteTextSize = false;

    public void changeUnlockTextSize() {
        if (unlockTipsLength > 0) {
            final String tips = unlockTips;
            // 在子线程中计算不超过目标宽度的最大字号
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The TextView is never attached and is used only for its paint. tp is that
                    // same paint object, so each setTextSize call changes what tp measures.
                    TextView tView = new TextView(getContext());
                    TextPaint tp = tView.getPaint();
                    int maxTextSize = 32;
                    // The loop stops above 10, so 11 sp is the smallest size tried. If even that
                    // is too wide, no message is posted and the current size stays.
                    for (int i = maxTextSize; i > 10; i--) {
                        tView.setTextSize(i);
                        int pxWidth = (int) tp.measureText(tips);
                        if (pxWidth < targetWidth) {
                            // Sends the size as what and the captured text as obj; the handler
                            // checks obj before applying the size.
                            handler.obtainMessage(i, tips).sendToTarget();
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     *
     * @param lever 距离等级(1到5)，3最亮，越靠两端越透明，其他值完全透明
     * @return 按当前透明度计算后的白色
     */
    int getColor(int lever) {
        // Alpha is 88, 168 or 255 by level, then lowered by 255 - alpha and clamped at 0. With
        // alpha 200, level 3 gives 200, level 2 gives 113 and level 1 gives 33.
        int a = 0;
        switch (lever) {
            case 1:case 5:
                a = 88;
                break;
            case 2:case 4:
                a = 168;
                break;
            case 3:
                a = 255;
                break;
        }
        a -= 255 - alpha;
        if (a < 0) {
            a = 0;
        }
        return Color.argb(a, 255, 255, 255);
    }

    public void setTextAlpha(int a) {
        alpha = a;
    }

    @Override
    public void onResume() {
        // Removing first keeps repeated onResume calls from starting a second, parallel loop.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 100);
    }

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {
        // 删除定时任务消息
        handler.removeCallbacks(task);
    }

    // 滑动解锁提示语的高亮动画
    Runnable task = new Runnable() {

        @Override
        public void run() {
            if (unlockTipsLength > 0) {
                if (index >= unlockTipsLength) {
                    index = 0;
                }
                try {
                    SpannableString spanStr = new SpannableString(unlockTips);
                    CharacterStyle cs0 = new ForegroundColorSpan(Color.argb(alpha, Color.red(unlockTipsColor),
                            Color.green(unlockTipsColor), Color.blue(unlockTipsColor)));
                    // A span in the tip color (grey by default) covers the whole text. Brighter spans
                    // for the current character and its neighbours are layered on top.
                    spanStr.setSpan(cs0, 0, unlockTipsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharacterStyle cs = new ForegroundColorSpan(Color.argb(alpha, 255, 255, 255));
                    // The current character is drawn pure white at the current alpha.
                    spanStr.setSpan(cs, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (index > 0) {
                        CharacterStyle cs1 = new ForegroundColorSpan(Color.argb(alpha, 206, 206, 206));
                        spanStr.setSpan(cs1, index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // As in the ISeven variant, the next neighbour is lit only while index <
                    // length - 2, so the last character never lights as a neighbour.
                    if (index < unlockTipsLength - 2) {
                        CharacterStyle cs2 = new ForegroundColorSpan(Color.argb(alpha, 206, 206, 206));
                        spanStr.setSpan(cs2, index + 1, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    setText(spanStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                // Reschedules itself every 100 ms while the text is non-empty. Empty text ends the
                // loop until the next onResume.
                handler.postDelayed(this, 100);
            }
        }
    };
}
