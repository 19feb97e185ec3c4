/*
 * All geometry is derived from the view size on each use. cellSize is a third of the shorter side,
 * centerX and centerY place the dot ids in that centred square grid, and hitDot tests a circle
 * around each centre. onTouchEvent collects hit ids into selectedIds and tracks the finger. onDraw
 * draws lines between the selected centres, a trailing line to the finger, and then the dots. On
 * release a copy of the ids goes to the listener, whose return value decides whether clearPath
 * resets the pad.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peltatec.appuilib.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 3 x 3 pattern pad. The dots are numbered 1 to 9, row by row from the top left. A touch path
 * selects each dot once and draws the path between them; on release the ids go to the listener in
 * the order they were selected.
 */
public class PatternView extends View {

    /**
     * 图案选择回调
     */
    public interface PointPathListener {
        /**
         * @param idList 选中点的序号(1到9)，按选中顺序
         * @return true 清除已绘制的路径，false 保留路径
         */
        boolean onPathSelected(Queue<Integer> idList);
    }

    /**
     * May be null; a release then only stops the trailing line, and the path stays drawn.
     */
    private PointPathListener pointPathListener;
    private Drawable dotNormal;
    private Drawable dotSelected;
    /**
     * Round-capped stroke; initPagePattern sets its colour and width.
     */
    private Paint pathPaint = new Paint();

    // 已选中的点序号，按选中顺序
    private LinkedList<Integer> selectedIds = new LinkedList<Integer>();
    // 手指当前位置，-1表示未按下
    private float touchX = -1;
    private float touchY = -1;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatternViewStyleable);
        int dotNor = ta.getResourceId(R.styleable.PatternViewStyleable_dot_normal, R.drawable.pattern_dot_normal);
        int dotSel = ta.getResourceId(R.styleable.PatternViewStyleable_dot_selected, R.drawable.pattern_dot_selected);
        // The path colour defaults to opaque white when the attribute is missing; the stroke width
        // is always 6dp here.
        int pathColor = ta.getColor(R.styleable.PatternViewStyleable_path_color, 0xFFFFFFFF);
        ta.recycle();
        int pathWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Called from the constructor, and may be called again later to change the dots and the
        // line.
        initPagePattern(dotNor, dotSel, pathColor, pathWidth);
    }

    /**
     * @param dotNor    未选中的点(drawable资源)
     * @param dotSel    选中的点(drawable资源)
     * @param pathColor 线条颜色
     * @param pathWidth 线条宽度(像素)
     */
    public void initPagePattern(int dotNor, int dotSel, int pathColor, int pathWidth) {
        dotNormal = getResources().getDrawable(dotNor);
        dotSelected = getResources().getDrawable(dotSel);
        pathPaint.setColor(pathColor);
        pathPaint.setStrokeWidth(pathWidth);
        invalidate();
    }

    public void setPointPathListener(PointPathListener listener) {
        this.pointPathListener = listener;
    }

    /**
     * 设置监听器并清空已选的点
     */
    public void initial(PointPathListener listener) {
        this.pointPathListener = listener;
        clearPath();
    }

    public void clearPath() {
        selectedIds.clear();
        touchX = -1;
        touchY = -1;
        invalidate();
    }

    private float cellSize() {
        // Example: on a 600 x 900 view each cell is 200 px and the grid is a 600 x 600 square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    // 点id(1到9)的中心坐标，网格在视图内居中
    private float centerX(int id) {
        float cell = cellSize();
        // For id 5 on that 600 x 900 view: (600 - 600) / 2 + 200 * 1 + 100 = 300.
        return (getWidth() - cell * 3) / 2 + cell * ((id - 1) % 3) + cell / 2;
    }

    private float centerY(int id) {
        float cell = cellSize();
        // For id 5: (900 - 600) / 2 + 200 * 1 + 100 = 450, so the grid is centred vertically.
        return (getHeight() - cell * 3) / 2 + cell * ((id - 1) / 3) + cell / 2;
    }

    /**
     * 返回(x, y)所在点的id，不在任何点的触摸范围内时返回0
     */
    private int hitDot(float x, float y) {
        // The touch radius is a third of a cell, for example 66.7 px for 200 px cells. Circles 200
        // px apart never overlap, so the first match is the only one, and touches between dots
        // return 0.
        float radius = cellSize() / 3;
        for (int id = 1; id <= 9; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius * radius) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops the previous path, even one the listener chose to keep.
                selectedIds.clear();
                // 不让外层 ViewPager 抢走横向的连线手势
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Also reached on touch-down, so the first dot can be hit by the press itself.
                touchX = event.getX();
                touchY = event.getY();
                int id = hitDot(touchX, touchY);
                // Each dot can be chosen only once; passing over an already selected dot adds
                // nothing, so the list holds 1 to 9 distinct ids.
                if (id > 0 && !selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // -1 marks no finger, which stops onDraw from drawing the trailing line.
                touchX = -1;
                touchY = -1;
                invalidate();
                if (!selectedIds.isEmpty() && pointPathListener != null) {
                    // The listener gets a copy, so changes it makes to the queue leave the drawn
                    // path unchanged. A false return keeps the path on screen until the next
                    // touch-down or clearPath.
                    if (pointPathListener.onPathSelected(new LinkedList<Integer>(selectedIds))) {
                        clearPath();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPath();
                return true;
        }
        // Other actions, such as a second finger's down and up events, are left to View.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先画路径，再把点画在路径之上
        Integer prev = null;
        // Lines follow the selection order; for example, ids 1, 5, 9 draw the diagonal from the
        // top left to the bottom right.
        for (Integer id : selectedIds) {
            if (prev != null) {
                canvas.drawLine(centerX(prev), centerY(prev), centerX(id), centerY(id), pathPaint);
            }
            prev = id;
        }
        // touchX is 0 or more only between touch-down and release.
        if (prev != null && touchX >= 0) {
            canvas.drawLine(centerX(prev), centerY(prev), touchX, touchY, pathPaint);
        }
        float cell = cellSize();
        for (int id = 1; id <= 9; id++) {
            Drawable dot = selectedIds.contains(id) ? dotSelected : dotNormal;
            // A drawable without an intrinsic size, such as a plain colour, gets half a cell, for
            // example 100 px for 200 px cells.
            int w = dot.getIntrinsicWidth() > 0 ? dot.getIntrinsicWidth() : (int) (cell / 2);
            int h = dot.getIntrinsicHeight() > 0 ? dot.getIntrinsicHeight() : (int) (cell / 2);
            int left = (int) (centerX(id) - w / 2f);
            int top = (int) (centerY(id) - h / 2f);
            dot.setBounds(left, top, left + w, top + h);
            dot.draw(canvas);
        }
    }
}
