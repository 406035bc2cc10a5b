/*
 * Unchecked exception that ClientExceptionMapping returns for a 404 response whose error code
 * equals the not-found key, carrying the server's message and the original WebApplicationException
 * as cause.
 */
package de.rallaza.serviceportal.common.client.impl;

import javax.ws.rs.WebApplicationException;

public class EntityNotFoundException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	public EntityNotFoundException(WebApplicationException e)
	{
		super(e);
	}

	public EntityNotFoundException(String message, WebApplicationException e)
	{
		super(message, e);
	}

}
