/*
 * Stand-in for the maker's shared messages library (com.rallaza.common.messages), which no
 * registry serves: only the members this project calls.
 */
package com.rallaza.common.messages;

/**
 * A key of a message in a bundle loaded with {@link Messages#load(String)}.
 */
public class MessageKey
{
	private final String key;

	public MessageKey(String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
