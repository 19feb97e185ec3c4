package com.telritro.candylauncher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
