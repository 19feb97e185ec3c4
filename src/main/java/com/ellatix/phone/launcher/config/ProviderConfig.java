/*
 * Declares one constant: the authority string of a content provider.
 */
package com.ellatix.phone.launcher.config;

public class ProviderConfig {

	public static final String AUTHORITY = "com.crown.ilauncher.settings";
}
