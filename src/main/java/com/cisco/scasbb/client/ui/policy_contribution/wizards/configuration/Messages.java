/*
 * Looks up texts in one resource bundle loaded once at class initialisation; a missing bundle
 * therefore fails class loading, while a missing key yields only a marked text. format builds on
 * getString, so a missing key comes back marked with nothing filled in.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the configuration wizards, read from messages.properties next to this class.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @return the text of key, or !key! when the bundle has no such key
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// The marks make a missing key visible in the UI rather than failing; key "title"
			// shows as "!title!".
			return '!' + key + '!';
		}
	}

	/**
	 * Fills the {0}-style places of the text of key with args (one value or an Object[]).
	 */
	public static String format(String key, Object... args) {
		return MessageFormat.format(getString(key), args);
	}
}
