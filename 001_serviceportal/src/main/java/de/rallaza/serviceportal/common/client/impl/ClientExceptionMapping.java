package de.rallaza.serviceportal.common.client.impl;

import de.rallaza.serviceportal.common.api.RestError;
import de.rallaza.serviceportal.rest.exception.RestErrorMessages;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response.Status;

public class ClientExceptionMapping
{
	/**
	 * map the error response to standard Java exceptions or an
	 * {@link EntityNotFoundException}
	 * 
	 * @param httpStatus the HTTP status of the response
	 * @param error the parsed error entity, may be null
	 * @param cause the original exception
	 * @return Exception the mapped exception, or null if the response is not mapped
	 */
	public Exception mapHttpResponse(int httpStatus, RestError error, WebApplicationException cause)
	{
		String errorCode = null;

		if (error != null)
		{
			errorCode = error.getCode();
		}

		if (httpStatus == Status.BAD_REQUEST.getStatusCode()
				&& RestErrorMessages.ERROR_ILLEGALARGUMENT.getKey().equals(errorCode))
		{
			return new IllegalArgumentException(error.getMessage(), cause);
		}

		if (httpStatus == Status.INTERNAL_SERVER_ERROR.getStatusCode()
				&& RestErrorMessages.ERROR_ILLEGALSTATE.getKey().equals(errorCode))
		{

			return new IllegalStateException(error.getMessage(), cause);
		}

		if (httpStatus == Status.BAD_REQUEST.getStatusCode()
				&& RestErrorMessages.ERROR_UNSUPPORTEDOPERATION.getKey().equals(errorCode))
		{
			return new UnsupportedOperationException(error.getMessage());
		}

		if (httpStatus == Status.INTERNAL_SERVER_ERROR.getStatusCode()
				&& RestErrorMessages.ERROR_INTERNAL.getKey().equals(errorCode))
		{
			return new RuntimeException(error.getMessage(), cause);
		}

		if (httpStatus == Status.NOT_FOUND.getStatusCode()
				&& RestErrorMessages.ERROR_NOTFOUND.getKey().equals(errorCode))
		{
			return new EntityNotFoundException(error.getMessage(), cause);
		}

		return null;
	}

	/**
	 * generate the exception for unmapped errors
	 * 
	 * @param t the original throwable
	 * @return the exception to throw
	 */
	public Exception buildDefaultException(Throwable t)
	{
		if (t instanceof WebApplicationException)
		{
			return new RestCallFailedException((WebApplicationException)t);
		}
		else if (t instanceof Exception)
		{
			return (Exception)t;
		}
		else
		{
			return new RuntimeException(t);
		}
	}

}
