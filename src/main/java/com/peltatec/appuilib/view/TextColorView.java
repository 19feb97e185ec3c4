/*
 * Draws a filled circle in the current color as a color swatch. The color is red until setColor is
 * called.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TextColorView extends View {
    int currColor = 0xFFFF0000;
    int viewWidth = 0;
    int viewHeight = 0;
    Paint mPaint = new Paint();

    public TextColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(currColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (viewWidth == 0) {
            // The width is cached on the first draw, so later size changes keep the old radius.
            viewWidth = getMeasuredWidth();
        }
        
        int pos = viewWidth / 2;
        // With a width of 60 the center is (30,30) and the radius 30. The height is never used, so
        // a view shorter than it is wide clips the circle.
        canvas.drawCircle(pos, pos, pos, mPaint);
    }
    
    public void setColor(int color) {
        currColor = color;
        mPaint.setColor(currColor);
        
        // postInvalidate lets setColor be called from a non-UI thread.
        postInvalidate();
    }

}
