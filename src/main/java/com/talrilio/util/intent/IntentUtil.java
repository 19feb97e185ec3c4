/*
 * Builds an ACTION_VIEW intent whose market-scheme URI names the given package; the caller starts
 * it.
 */
package com.talrilio.util.intent;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

	/**
	 * A view intent for the market page of the package.
	 */
	public static Intent getMarketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
