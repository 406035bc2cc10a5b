/*
 * Stand-in for the maker's shared messages library (com.rallaza.common.messages), which no
 * registry serves: only the members this project calls.
 */
package com.rallaza.common.messages;

import java.util.ResourceBundle;

/**
 * Loads the message bundles the application names.
 */
public final class Messages
{
	private Messages()
	{
	}

	/**
	 * Loads the resource bundle of the given base name; a missing bundle throws
	 * {@link java.util.MissingResourceException}.
	 */
	public static ResourceBundle load(String baseName)
	{
		return ResourceBundle.getBundle(baseName);
	}
}
