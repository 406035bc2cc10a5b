package de.rallaza.serviceportal.common.search;

/**
 * Herkunft einer Suchanfrage, wie sie mit der {@code TrackedSearchQueryMessage} protokolliert wird.
 */
public enum SearchOrigin
{
}
