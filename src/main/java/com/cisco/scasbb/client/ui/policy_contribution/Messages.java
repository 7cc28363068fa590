/*
 * Looks up the user-visible strings of this package in a resource bundle that is loaded once, when
 * the class is initialized. A missing key yields the key wrapped in exclamation marks instead of
 * an exception.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized strings of the policy contribution package (messages.properties).
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.cisco.scasbb.client.ui.policy_contribution.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/** @return the string for key, or '!key!' when there is none */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For a missing key "A.b" this returns "!A.b!", so the gap shows in the UI instead of
			// failing.
			return '!' + key + '!';
		}
	}
}
