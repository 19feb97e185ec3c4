/*
 * Abstract fragment base that keeps a root view field and declares view, data and listener setup
 * hooks.
 */
package com.peltatec.appuilib;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();
}
