/*
 * Holds the shared message keys for REST errors as constants created once when the class is
 * initialized. ClientExceptionMapping compares their getKey() values with the code in a RestError
 * to pick an exception, so changing a key string changes which responses map.
 */
package de.rallaza.serviceportal.rest.exception;

import com.rallaza.common.messages.MessageKey;
import com.rallaza.common.messages.Messages;

public class RestErrorMessages
{
	public static final MessageKey ERROR_INTERNAL;

	public static final MessageKey ERROR_ILLEGALSTATE;

	public static final MessageKey ERROR_ILLEGALARGUMENT;

	public static final MessageKey ERROR_OPTIMISTICLOCK;

	public static final MessageKey ERROR_UNSUPPORTEDOPERATION;

	public static final MessageKey ERROR_NOTFOUND;

	public static final MessageKey ERROR_SPECIFIC_HTTP_ERROR_RESPONSE;

	static
	{
		// Messages.load is called with this class's own name before any key is created, so the
		// keys exist only after that call.
		Messages.load("de.rallaza.serviceportal.rest.exception.RestErrorMessages");

		ERROR_INTERNAL = new MessageKey("error.internal");
		ERROR_ILLEGALSTATE = new MessageKey("error.illegalState");
		ERROR_ILLEGALARGUMENT = new MessageKey("error.illegalArgument");
		ERROR_OPTIMISTICLOCK = new MessageKey("error.optimisticLock");
		ERROR_UNSUPPORTEDOPERATION = new MessageKey("error.unsupportedOperation");
		ERROR_NOTFOUND = new MessageKey("error.notFound");
		ERROR_SPECIFIC_HTTP_ERROR_RESPONSE = new MessageKey("error.specific.http.error.response");
	}

	/**
	 * Private constructor, so the class serves only as a holder of constants.
	 */
	private RestErrorMessages()
	{
		// no instances
	}
}
