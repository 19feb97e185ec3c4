/*
 * Stores the application context in a static field when the process starts, and starts LockService
 * right away. Until onCreate has run, getAppContext returns null and getAppResources throws a
 * NullPointerException.
 */
package com.ellatix.phone.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.ellatix.phone.launcher.tools.lock.LockService;

/**
 * The application: keeps its context for the static helpers and starts the lock service.
 */
public class LauncherApplication extends Application {

    /**
     * Set once in onCreate; the application context lives as long as the process, so holding it
     * statically keeps no activity alive.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        startService(new Intent(this, LockService.class));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appContext.getResources();
    }
}
