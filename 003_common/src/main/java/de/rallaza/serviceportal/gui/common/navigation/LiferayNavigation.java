/*
 * Builds portlet URLs and page URLs for pages of the current request's site through the portal
 * API. Every variant resolves the page through getLayout, which looks up a public layout by
 * friendly URL in the site group taken from the request's ThemeDisplay, so each request must carry
 * that attribute. Portlet URLs then combine the layout's plid with a lifecycle phase, while the
 * map variant appends encoded query parameters to the page's full URL. getRequestFromContext
 * returns the request that Spring bound to the current thread.
 */
package de.rallaza.serviceportal.gui.common.navigation;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.portlet.LiferayPortletURL;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.model.Layout;
import com.liferay.portal.service.LayoutLocalServiceUtil;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portal.util.PortalUtil;
import com.liferay.portlet.PortletURLFactoryUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.portlet.context.PortletRequestAttributes;

/**
 * Erzeugt URLs auf Portlets und Seiten (Layouts) der Site des aktuellen Requests ueber die API des
 * Portals.
 */
@Component
public class LiferayNavigation
{

  /**
   * Liefert den PortletRequest, der gerade bearbeitet wird.
   */
  public PortletRequest getRequestFromContext()
  {
    // This works only while the current thread has request attributes bound as
    // PortletRequestAttributes; otherwise the lookup or the cast fails.
    return ((PortletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();
  }

  public PortletURL createLink(PortletRequest request, String layoutFriendlyUrlName,
      String portletName) throws SystemException, PortalException
  {
    return createPortletURL(request, layoutFriendlyUrlName, portletName, PortletRequest.RENDER_PHASE);
  }

  public PortletURL createLink(HttpServletRequest request, String layoutFriendlyUrlName,
      String portletName) throws SystemException, PortalException
  {
    // The servlet variant reads the ThemeDisplay itself, because getThemeDisplay accepts only a
    // PortletRequest.
    ThemeDisplay themeDisplay = (ThemeDisplay)request.getAttribute(WebKeys.THEME_DISPLAY);
    return PortletURLFactoryUtil.create(request, portletName,
        getLayout(themeDisplay, layoutFriendlyUrlName).getPlid(), PortletRequest.RENDER_PHASE);
  }

  public PortletURL createActionLink(PortletRequest request, String layoutFriendlyUrlName,
      String portletName) throws SystemException, PortalException
  {
    return createPortletURL(request, layoutFriendlyUrlName, portletName, PortletRequest.ACTION_PHASE);
  }

  public LiferayPortletURL createResourceLink(PortletRequest request, String layoutFriendlyUrlName,
      String portletName) throws SystemException, PortalException
  {
    // Keeps the LiferayPortletURL type that createPortletURL returns instead of narrowing it to
    // PortletURL.
    return createPortletURL(request, layoutFriendlyUrlName, portletName,
        PortletRequest.RESOURCE_PHASE);
  }

  /**
   * Erzeugt die URL der Seite mit den gegebenen Parametern.
   */
  public String createLink(PortletRequest request, String layoutFriendlyUrlName,
      Map<String, String> params) throws SystemException, PortalException
  {
    ThemeDisplay themeDisplay = getThemeDisplay(request);
    StringBuilder url = new StringBuilder(
        PortalUtil.getLayoutFullURL(getLayout(themeDisplay, layoutFriendlyUrlName), themeDisplay));
    // "?" or "&" is chosen once, from whether the page URL already has a query, and "&" is used
    // for every later parameter; for example .../seite with {a=1, b="x y"} gives
    // .../seite?a=1&b=x+y.
    String separator = url.indexOf("?") < 0 ? "?" : "&";
    for (Map.Entry<String, String> param : params.entrySet())
    {
      // Parameters follow the map's iteration order; a null key or value makes URLEncoder.encode
      // throw.
      url.append(separator)
          .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
          .append('=')
          .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
      separator = "&";
    }
    return url.toString();
  }

  /**
   * Eine URL des Portlets auf der Seite mit dem gegebenen Friendly-URL-Namen, in der gegebenen
   * Lifecycle-Phase.
   */
  private LiferayPortletURL createPortletURL(PortletRequest request, String layoutFriendlyUrlName,
      String portletName, String lifecycle) throws SystemException, PortalException
  {
    return PortletURLFactoryUtil.create(request, portletName,
        getLayout(getThemeDisplay(request), layoutFriendlyUrlName).getPlid(), lifecycle);
  }

  private ThemeDisplay getThemeDisplay(PortletRequest request)
  {
    return (ThemeDisplay)request.getAttribute(WebKeys.THEME_DISPLAY);
  }

  /**
   * Die oeffentliche Seite der Site des Requests mit dem gegebenen Friendly-URL-Namen.
   */
  private Layout getLayout(ThemeDisplay themeDisplay, String layoutFriendlyUrlName)
      throws SystemException, PortalException
  {
    // prependIfMissing turns "leistung" into "/leistung", so callers may pass the name with or
    // without the slash; false selects public rather than private layouts.
    return LayoutLocalServiceUtil.getFriendlyURLLayout(themeDisplay.getSiteGroupId(), false,
        StringUtils.prependIfMissing(layoutFriendlyUrlName, "/"));
  }
}
