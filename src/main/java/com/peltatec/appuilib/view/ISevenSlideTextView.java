/*
 * Draws a slide-to-unlock hint whose characters light up one after another, left to right. A
 * Handler invalidates the view every 50 ms, starting 100 ms after construction, for as long as the
 * hint is non-empty. Each onDraw paints the whole hint in the tip colour, then repaints the
 * current character and its neighbours in white. It advances the index at most once per 50 ms.
 * onDestroy empties the handler queue, which ends the loop.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ISevenSlideTextView extends TextView implements IViewLife {

    private String unlockTips = ">Slide to unlock";
    private int unlockTipsLength;
    private int unlockTipsColor = 0xffBEBEBE;
    /**
     * Index of the highlighted character; onDraw wraps it to 0 once it passes the end, which also
     * covers a swap to shorter text.
     */
    private int currWordIndex = 0;
    private long lastUpdateTime = 0;
    private Paint mPaint;

    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so the view must
     * be created on a thread that has one, such as the UI thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //刷新界面
            postInvalidate();
            // Rescheduling depends on the current length, so setting empty text stops the loop. A
            // later non-empty text does not restart it.
            if(unlockTipsLength > 0){
                // 50毫秒后再通知重绘制
                handler.sendEmptyMessageDelayed(0,50);
            }
        }
    };

    public ISevenSlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        unlockTipsLength = unlockTips.length();
        if(unlockTipsLength > 0){
            // 100毫秒后再通知重绘制
            handler.sendEmptyMessageDelayed(0,100);
        }
    }

    public void setUnlockTxtAndColor(String txt, int color){
        this.unlockTips = txt;
        this.unlockTipsColor = color;
        this.unlockTipsLength = this.unlockTips.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unlockTipsLength > 0) {
            if (currWordIndex >= unlockTips.length()) {
                currWordIndex = 0;
            }
            float cWidth = canvas.getWidth();
            float cHeight = canvas.getHeight();
            // The wrap above keeps currWordIndex below the length, so this single-character
            // substring is always in range.
            String currText = unlockTips.substring(currWordIndex, currWordIndex + 1);
            float sentenceWidth = mPaint.measureText(unlockTips);
            // Start x that centres the sentence horizontally. For example, a 1080 px canvas and a
            // 600 px sentence start at 240.
            float currTextBeginPoint = (cWidth - sentenceWidth) / 2;
            // Baseline is 30 dp times three above the bottom. At density 3 on a 1920 px canvas
            // that is 1920 - 90 * 3 = 1650, and the translate below then moves drawing 80 px
            // further down.
            float slideTextBeginY  = cHeight - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    30, getResources().getDisplayMetrics()) * 3;
            // The highlighted character starts after the width of everything before it; at index 3
            // that is the width of the first three characters.
            float currTextBeginX = currTextBeginPoint + mPaint.measureText(unlockTips.substring(0,currWordIndex));

            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setAntiAlias(true);
            canvas.translate(0,80);
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics());
            mPaint.setTextSize(textSize);
            mPaint.setAlpha(255);
            mPaint.setColor(unlockTipsColor);
            canvas.drawText(unlockTips, currTextBeginPoint, slideTextBeginY, mPaint);
            mPaint.setColor(0xffffffff);
            canvas.drawText(currText, currTextBeginX, slideTextBeginY, mPaint);
            try {
                // The paint is still white here, so the previous character is also drawn in white.
                if (currWordIndex > 0) {
                    float preTextBeginX = currTextBeginPoint + mPaint.measureText(unlockTips.substring(0, currWordIndex - 1));
                    String preText = unlockTips.substring(currWordIndex - 1, currWordIndex);
                    canvas.drawText(preText, preTextBeginX, slideTextBeginY, mPaint);
                }
                // The next character is lit only while index < length - 2. With 16 characters,
                // index 14 draws no neighbour, so the last character lights up only as the current
                // one.
                if (currWordIndex < unlockTipsLength - 2) {
                    float nextTextBeginX = currTextBeginPoint + mPaint.measureText(unlockTips.substring(0, currWordIndex + 1));
                    String nextText = unlockTips.substring(currWordIndex + 1, currWordIndex + 2);
                    canvas.drawText(nextText, nextTextBeginX, slideTextBeginY, mPaint);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // 降低滑动倾斜光带切换速度
            if (System.currentTimeMillis() - lastUpdateTime > 50) {
                lastUpdateTime = System.currentTimeMillis();
                currWordIndex += 1;
            }
        }
    }

    @Override
    public void onResume() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {
        // 删除全部消息，释放内存
        handler.removeCallbacksAndMessages(null);
    }
}
