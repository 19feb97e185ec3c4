/*
 * Draws a fixed unlock hint across the bottom of a TextView and animates a white highlight that
 * walks along it one character at a time. A Handler tick calls postInvalidate every 50 ms while
 * the view is attached. Each onDraw paints the whole hint in the resource colour, overdraws the
 * current character and its neighbours in white, then advances the index if more than 50 ms have
 * passed since the last advance. The index wraps to zero at the end of the string, so the
 * highlight loops.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.telritro.candylauncher.R;

public class SlideTextView extends TextView {

    private Paint mPaint;

    private final String STR_UNLOCK_TIPS = ">slide to unlock";
    private final int TEXT_DEFAULT_COLOR;
    /**
     * Cached length of the hint; every scheduling and drawing step checks that it is above zero.
     */
    private final int UNLOCK_TEXT_LENGTH;
    private int currWordIndex = 0;
    private long lastUpdateTime = 0;

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_DEFAULT_COLOR = getResources().getColor(R.color.lock_unlock_tips_text_default_color);
        UNLOCK_TEXT_LENGTH = STR_UNLOCK_TIPS.length();
        mPaint = new Paint();
        if (UNLOCK_TEXT_LENGTH > 0) {
            // The first tick comes after 100 ms. From then on the handler reschedules itself every
            // 50 ms until the view leaves its window, and starts again when it is attached.
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending ticks are cleared first, so re-attaching never leaves two self-rescheduling
        // loops running at once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without removing the message, the handler would keep posting invalidates for a view that
        // is no longer on screen.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * Field initializers run after super() but before the rest of the constructor, so this handler
     * already exists when the constructor uses it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only requests a redraw; the highlight index itself advances in onDraw.
            postInvalidate();
            if (UNLOCK_TEXT_LENGTH > 0) handler.sendEmptyMessageDelayed(0, 50);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (UNLOCK_TEXT_LENGTH > 0) {
            // Wraps at the end of the string so that substring(currWordIndex, currWordIndex + 1)
            // below stays in range.
            if (currWordIndex == STR_UNLOCK_TIPS.length()) {
                currWordIndex = 0;
            }

            float canvasWidth = canvas.getWidth();
            float canvasHeight = canvas.getHeight();
            String currWord = STR_UNLOCK_TIPS.substring(currWordIndex, currWordIndex + 1);
            float sentenceWidth = mPaint.measureText(STR_UNLOCK_TIPS);
            float startPositionX = (canvasWidth - sentenceWidth) / 2;
            // The baseline sits three times 30 dp above the bottom, before the 80 px translate
            // below. At density 2 that is 60 × 3 = 180 px up, which ends 100 px above the bottom
            // edge.
            float startPositionY = canvasHeight - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()) * 3;
            // The highlight starts at the width of the text before the current character, so it
            // lines up with the same glyph in the full string.
            float currWordStartPositionX = startPositionX + mPaint.measureText(STR_UNLOCK_TIPS.substring(0, currWordIndex));
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setAntiAlias(true);
            canvas.translate(0, 80);
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics());
            mPaint.setTextSize(textSize);
            mPaint.setAlpha(255);
            mPaint.setColor(TEXT_DEFAULT_COLOR);
            canvas.drawText(STR_UNLOCK_TIPS, startPositionX, startPositionY, mPaint);
            // highlight the current character and its neighbours
            mPaint.setColor(Color.WHITE);
            canvas.drawText(currWord, currWordStartPositionX, startPositionY, mPaint);
            try {
                if (currWordIndex > 0) {
                    float beforeWordStartPositionX = startPositionX + mPaint.measureText(STR_UNLOCK_TIPS.substring(0, currWordIndex - 1));
                    String beforeWord = STR_UNLOCK_TIPS.substring(currWordIndex - 1, currWordIndex);
                    canvas.drawText(beforeWord, beforeWordStartPositionX, startPositionY, mPaint);
                }
                // The right neighbour is drawn only while the index is below length minus 2, so
                // for the last two positions only the left neighbour and the current character
                // turn white.
                if (currWordIndex < UNLOCK_TEXT_LENGTH - 2) {
                    float afterWordStartPositionX = startPositionX + mPaint.measureText(STR_UNLOCK_TIPS.substring(0, currWordIndex + 1));
                    String afterWord = STR_UNLOCK_TIPS.substring(currWordIndex + 1, currWordIndex + 2);
                    canvas.drawText(afterWord, afterWordStartPositionX, startPositionY, mPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Time gate: extra redraws within 50 ms repaint the same frame without moving the
            // highlight.
            if (System.currentTimeMillis() - lastUpdateTime > 50) {
                lastUpdateTime = System.currentTimeMillis();
                currWordIndex++;
            }
        }
    }
}
