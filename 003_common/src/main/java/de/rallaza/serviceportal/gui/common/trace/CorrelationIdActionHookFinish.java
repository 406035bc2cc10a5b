/*
 * Sets the thread's SLF4J mapped diagnostic context entry CORRELATION_ID to "-" when this Liferay
 * action runs, so later log lines on that thread show a placeholder instead of a previous id.
 */
package de.rallaza.serviceportal.gui.common.trace;

import com.liferay.portal.kernel.events.Action;
import com.liferay.portal.kernel.events.ActionException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class CorrelationIdActionHookFinish extends Action {
	
	private static final Logger log = LoggerFactory
		            .getLogger(CorrelationIdActionHookFinish.class);

	@Override
	public void run(HttpServletRequest request, HttpServletResponse response) throws ActionException {
		// The key is overwritten rather than removed, so log patterns reading it still find a
		// value.
		MDC.put("CORRELATION_ID", "-");
		log.trace("CorrelationIdActionHook removed");
	}

}
