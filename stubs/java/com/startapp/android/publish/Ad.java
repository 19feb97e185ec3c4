/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here.
 * Nothing is ever served.
 */
package com.startapp.android.publish;

import android.content.Context;

/**
 * An ad of the context it was made for.
 */
public abstract class Ad {

	private final Context mContext;

	protected Ad(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
