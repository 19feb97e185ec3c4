/*
 * FragmentActivity counterpart of the plain activity base, with the same three setup hooks and the
 * same helpers. onCreate only calls super, so subclasses must invoke the hooks themselves.
 */
package com.peltatec.appuilib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;

/**
 *
 * 所有FragmentActivity的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 简化finViewById的操作
     */
    public <T extends View> T findView(final int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * DP单位的像素转换方法
     */
    public int applyDipDimension(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
