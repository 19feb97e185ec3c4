package com.telritro.candylauncher;

/**
 * The shortcut permissions use the shared com.android.launcher names, and the rest carry the
 * com.telritro.phone.candylauncher prefix. Each string must match its manifest declaration
 * exactly.
 */
public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
        public static final String PRELOAD_WORKSPACE = "com.telritro.phone.candylauncher.permission.PRELOAD_WORKSPACE";
        public static final String READ_SETTINGS = "com.telritro.phone.candylauncher.permission.READ_SETTINGS";
        public static final String RECEIVE_LAUNCH_BROADCASTS =
                "com.telritro.phone.candylauncher.permission.RECEIVE_LAUNCH_BROADCASTS";
        public static final String UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";
        public static final String WRITE_SETTINGS = "com.telritro.phone.candylauncher.permission.WRITE_SETTINGS";
    }
}
