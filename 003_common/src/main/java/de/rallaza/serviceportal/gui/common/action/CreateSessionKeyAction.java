/*
 * Liferay session event hook whose run method hands the new HttpSession to GuiHelper and ignores
 * the identifier it returns.
 */
package de.rallaza.serviceportal.gui.common.action;

import com.liferay.portal.kernel.events.ActionException;
import com.liferay.portal.kernel.events.SessionAction;

import de.rallaza.serviceportal.gui.common.GuiHelper;

import javax.servlet.http.HttpSession;

/**
 * On session creation, create a session specific random identifier.
 */
public class CreateSessionKeyAction extends SessionAction
{

  public void run(HttpSession session) throws ActionException
  {
    // The return value is discarded, so any use of the identifier goes through GuiHelper and the
    // session.
    GuiHelper.getRandomSessionIdentifier(session);
  }
}
