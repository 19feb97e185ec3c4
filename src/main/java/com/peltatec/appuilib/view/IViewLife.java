/*
 * Lifecycle hooks that lock-screen views implement; the slide views here use onDestroy to stop
 * their receivers and animation loops.
 */
package com.peltatec.appuilib.view;

/**
 * IViewLife主要类似Activity的生命周期，让组件在不同的阶段做对应的处理
 */
public interface IViewLife {

    int ON_RESUME = 0;
    int ON_STOP = 1;
    int ON_DESTROY = 2;

    // #############################自定义View的生命周期方法############################

    // 屏幕打开时调用
    void onResume();

    // 屏幕关闭或解锁时调用
    void onStop();

    // 解锁移除视图时调用
    void onDestroy();
}
