/*
 * A pattern-unlock page that inflates a layout holding a PatternView and a tips text, and
 * registers itself as the pattern's path listener. Each finished path is turned into a digit
 * string and compared with the pattern stored by setData. On a match it calls unlock on the owning
 * ISevenLockView. Otherwise it shows the tip, shakes the pattern, vibrates if enabled and resets
 * the pattern. The cancel button asks the lock view to slide to page 1.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.LockUtil;

import java.util.Queue;

public class ISevenPagePatternView extends RelativeLayout implements View.OnClickListener, PatternView.PointPathListener {

    ISevenLockView iSevenLockView;
    PatternView patternView;
    TextView currTips;
    String savePattern;
    /**
     * Defaults to true, so a wrong pattern vibrates until setData turns it off.
     */
    boolean unlockVibrateState = true;

    public ISevenPagePatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_pattern, this);
        initView();
        initListener();
    }

    public ISevenPagePatternView(Context context, ISevenLockView iSevenLockView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_iseven_page_pattern, this);
        this.iSevenLockView = iSevenLockView;
        initView();
        initListener();
    }

    /**
     * 初始化视图组件
     */
    private void initView(){
        this.patternView = (PatternView) findViewById(R.id.page_pattern_view);
        this.currTips = (TextView) findViewById(R.id.page_pattern_tips);
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        findViewById(R.id.page_pattern_cancel).setOnClickListener(this);
        patternView.setPointPathListener(this);
    }

    /**
     * Call this before any path is drawn: while savePattern is null, equals never matches and
     * every path counts as wrong.
     */
    public void setData(String savePattern,boolean unlockVibrateState){
        this.savePattern = savePattern;
        this.unlockVibrateState = unlockVibrateState;
    }

    /**
     * 初始化图案界面
     * @param dotNor      未选中的点
     * @param dotSel      选中的点
     * @param pathColor   绘制的线条颜色
     * @param pathWidth   绘制的线条宽度
     */
    public void initPagePattern(int dotNor, int dotSel, int pathColor, int pathWidth){
        patternView.initPagePattern(dotNor,dotSel,pathColor,pathWidth);
    }

    /**
     * 开启错误动画
     */
    public void startDrawWrongAnimate(){
        // 显示错误提示语
        currTips.setVisibility(View.VISIBLE);
        // The shake runs on the pattern view alone, so the tips text stays still while the drawing
        // shakes.
        Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.input_error_anim);
        patternView.startAnimation(shakeAnim);
        // 震动处理
        if(unlockVibrateState){
            LockUtil.playVibrate(getContext(), 200);
        }
    }

    /**
     * 清除密码输入
     */
    public void clearAllPasscode(){
        // 先把旧的密码清掉
        patternView.initial(this);
        patternView.invalidate();
        patternView.clearPath();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.page_pattern_cancel){
            // Only the cancel button is wired to this listener. It hands control back to the lock
            // view, which moves to page 1.
            this.iSevenLockView.slidePage(1);
        }
    }

    /**
     * 当有合法点选中的回调
     */
    @Override
    public boolean onPathSelected(Queue<Integer> idList) {
        // 读取点的序号，并转成string
        String curStringPattern = "";
        // Indices are joined in selection order with no separator, so a path through 1, 2 and 5
        // becomes "125". The stored pattern must be saved in the same form to match.
        for(int i : idList){
            curStringPattern += String.valueOf(i);
        }
        if(curStringPattern.equals(savePattern)){
            // 图案正确，解锁
            iSevenLockView.unlock();
        } else {
            // The shake starts before the path is cleared, so the animation plays on the view
            // while its drawing is reset.
            startDrawWrongAnimate();
            // 清理所有已选择的点
            clearAllPasscode();
        }
        return false;
    }
}
