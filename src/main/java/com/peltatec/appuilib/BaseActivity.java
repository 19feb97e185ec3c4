/*
 * Abstract activity base that declares three setup hooks (views, listeners, data) for subclasses,
 * and adds typed view lookup and dp-to-pixel conversion. Its onCreate only calls super, so the
 * hooks are never invoked here and each subclass decides when to call them.
 */
package com.peltatec.appuilib;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

/**
 *
 * 所有Activity的基类
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 简化finViewById的操作
     */
    public <T extends View> T findView(final int id) {
        return (T) findViewById(id);
    }

    /**
     *	初始化布局的抽象方法
     */
    protected abstract void initView();

    /**
     *	初始化监听的抽象方法
     */
    protected abstract void initListener();

    /**
     *	初始化数据的抽象方法
     */
    protected abstract void initData();

    /**
     *	DP单位的像素转换方法
     */
    public int appDipDimension(int size) {
        // The cast truncates the float result toward zero: at density 1.5, size 3 gives 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }
}
