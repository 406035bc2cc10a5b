/*
 * Invocation handler that forwards each call to a wrapped REST client target and turns the
 * failures it throws into Java exceptions. A WebApplicationException's status and parsed RestError
 * body go to ClientExceptionMapping for a specific exception. Otherwise, or if the caller's method
 * could not legally throw that exception, buildDefaultException supplies the result.
 */
package de.rallaza.serviceportal.common.client.impl;

import de.rallaza.serviceportal.common.api.RestError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestClientErrorHandlingProxy implements InvocationHandler
{

	private static final Logger log = LoggerFactory.getLogger(RestClientErrorHandlingProxy.class);

	private final Object target;

	private ClientExceptionMapping exceptionMapping;

	public RestClientErrorHandlingProxy(Object target, ClientExceptionMapping exceptionMapping)
	{
		this.target = target;
		this.exceptionMapping = exceptionMapping;
	}

	@Override
	public Object invoke(Object proxy, Method invokedMethod, Object[] args)
			throws Throwable
	{

		try
		{
			// Only exceptions thrown by the target itself arrive wrapped in
			// InvocationTargetException; reflection failures such as IllegalAccessException
			// propagate unchanged.
			return invokedMethod.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			final Exception mappedException = determineMappedException(invokedMethod, e);

			log.debug("exception {} is mapped to {}", e.toString(), mappedException, e);

			throw mappedException;
		}
	}

	/**
	 * Example: a 404 whose body has the not-found code yields EntityNotFoundException, while a 404
	 * with another code or no readable body yields RestCallFailedException.
	 */
	Exception determineMappedException(Method invokedMethod, InvocationTargetException e)
	{
		final Throwable targetException = e.getTargetException();
		Exception mappedException = null;
		if (targetException instanceof WebApplicationException)
		{
			WebApplicationException webApplicationException = (WebApplicationException)targetException;
			Response response = webApplicationException.getResponse();

			final int status = response.getStatus();
			RestError entity = null;
			try
			{
				// An empty or non-RestError body must not hide the original failure, so a parse
				// error leaves the entity null; with a null entity mapHttpResponse finds no code
				// and returns null.
				entity = response.readEntity(RestError.class);
			}
			catch (Exception exc)
			{
				log.debug("could not parse entity:", exc);
				entity = null;
			}
			mappedException = exceptionMapping.mapHttpResponse(status, entity, webApplicationException);
		}

		// A checked exception not declared by the interface method would reach the caller of the
		// proxy as UndeclaredThrowableException, so it is replaced by the default exception.
		if ((mappedException == null)
				|| !isExceptionThrowableFromMethod(mappedException, invokedMethod))
		{
			mappedException = exceptionMapping.buildDefaultException(targetException);
		}
		return mappedException;
	}

	/**
	 * Unchecked exceptions are always allowed; a checked one passes only if some declared throws
	 * type is the same class or a superclass, e.g. a declared IOException admits
	 * FileNotFoundException.
	 */
	private boolean isExceptionThrowableFromMethod(Exception mappedException, Method invokedMethod)
	{

		if (mappedException instanceof RuntimeException)
		{
			return true;
		}

		for (Class<?> exceptionType : invokedMethod.getExceptionTypes())
		{
			if (exceptionType.isAssignableFrom(mappedException.getClass()))
			{
				return true;
			}
		}
		return false;
	}
}
