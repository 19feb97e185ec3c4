/*
 * Empty implementations of the three init hooks the appuilib base activity declares; each does
 * nothing unless a subclass overrides it.
 */
package com.ellatix.phone.launcher;

/**
 * Base of the launcher's tool activities; those that need the init steps override them.
 */
public class BaseActivity extends com.peltatec.appuilib.BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
