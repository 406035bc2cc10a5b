/*
 * Unchecked wrapper that ClientExceptionMapping builds for a WebApplicationException no specific
 * mapping handled, keeping that exception as cause.
 */
package de.rallaza.serviceportal.common.client.impl;

import javax.ws.rs.WebApplicationException;

public class RestCallFailedException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	public RestCallFailedException(WebApplicationException e)
	{
		super(e);
	}

}
