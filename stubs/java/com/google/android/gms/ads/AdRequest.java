/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
 * Nothing is ever served.
 */
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			// Unlike the SDK's builder, this one takes no settings, so every request is empty.
			return new AdRequest();
		}
	}
}
