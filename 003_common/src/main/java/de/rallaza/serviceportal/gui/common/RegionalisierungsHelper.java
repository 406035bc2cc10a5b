package de.rallaza.serviceportal.gui.common;

import de.rallaza.serviceportal.gui.common.model.PortalRegionalisierungViewModel;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.springframework.stereotype.Component;

/**
 * Zugriff auf die Regionalisierung, die der Benutzer in seiner Portal-Session gewaehlt hat.
 */
@Component
public class RegionalisierungsHelper
{
  /**
   * Schluessel der Regionalisierung in der Portal-Session; das Praefix LIFERAY_SHARED_ teilt sie
   * zwischen allen Portlets.
   */
  public static final String SESSION_KEY_REGIONALISIERUNG = "LIFERAY_SHARED_REGIONALISIERUNG";

  public boolean hasSelectedRegion(PortletRequest request)
  {
    PortalRegionalisierungViewModel regionalisierung = getCurrentRegionalisierung(request);
    return regionalisierung != null && regionalisierung.getSelectedLocation() != null;
  }

  /**
   * @return die Regionalisierung aus der Portal-Session oder null, wenn keine gesetzt ist
   */
  public PortalRegionalisierungViewModel getCurrentRegionalisierung(PortletRequest request)
  {
    PortletSession session = request.getPortletSession(false);
    if (session == null)
    {
      return null;
    }
    return (PortalRegionalisierungViewModel)session.getAttribute(SESSION_KEY_REGIONALISIERUNG,
        PortletSession.APPLICATION_SCOPE);
  }
}
