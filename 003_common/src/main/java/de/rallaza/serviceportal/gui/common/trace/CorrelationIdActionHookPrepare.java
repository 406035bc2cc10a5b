/*
 * Puts a correlation id into the thread's SLF4J mapped diagnostic context when this Liferay action
 * runs. The id comes from the x-correlation-id request header, or is generated if the header is
 * absent.
 */
package de.rallaza.serviceportal.gui.common.trace;

import com.liferay.portal.kernel.events.Action;
import com.liferay.portal.kernel.events.ActionException;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class CorrelationIdActionHookPrepare extends Action {
	
	private static final Logger log = LoggerFactory
		            .getLogger(CorrelationIdActionHookPrepare.class);

	@Override
	public void run(HttpServletRequest request, HttpServletResponse response) throws ActionException {
		String correlationId = request.getHeader("x-correlation-id");
		// A missing or empty header both fall back to a random UUID, prefixed with "action event:
		// " so generated ids differ in form from supplied ones.
		if (correlationId == null || correlationId.isEmpty()) {
			correlationId = "action event: " + UUID.randomUUID().toString();
		}
		MDC.put("CORRELATION_ID", correlationId);
		// The user info header is only traced, never stored.
		String uid = request.getHeader("javax.portlet.userinfo");
		log.trace("CorrelationIdActionHook uid = " + uid);
	}

}
