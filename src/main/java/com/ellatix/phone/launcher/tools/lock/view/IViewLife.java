/*
 * Lifecycle calls that lock views receive from their host, with constants 0 to 2 named after them.
 */
package com.ellatix.phone.launcher.tools.lock.view;

/**
 * view lifecycle interface
 */
public interface IViewLife {
	static final int ON_RESUME = 0;
	static final int ON_STOP = 1;
	static final int ON_DESTROY = 2;
	
	public void onResume();
	public void onStop();
	public void onDestroy();
}
