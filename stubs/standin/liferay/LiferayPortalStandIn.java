/*
 * Stand-in for the Liferay 6.2 portal, which can't run here. It installs, through Liferay's own
 * registries, only the running services that LiferayNavigation calls: the page lookup by friendly
 * URL (LayoutLocalService behind PortalBeanLocatorUtil), the portlet URL factory
 * (PortletURLFactoryUtil) and the page URL (PortalUtil), and the site lookup that ThemeDisplay
 * makes. Its portlet URLs render their parameters.
 */
package standin.liferay;

import com.liferay.portal.NoSuchLayoutException;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.portlet.LiferayPortletURL;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Layout;
import com.liferay.portal.service.GroupLocalService;
import com.liferay.portal.service.LayoutLocalService;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portal.util.Portal;
import com.liferay.portal.util.PortalUtil;
import com.liferay.portlet.PortletURLFactory;
import com.liferay.portlet.PortletURLFactoryUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;

/**
 * Unlike Liferay's services, each proxy here answers only the few methods named in its handler and
 * throws UnsupportedOperationException for every other call. The bean locator finds only the
 * layout and group services.
 */
public final class LiferayPortalStandIn
{
  private final String portalUrl;

  private final Map<String, Layout> layouts = new HashMap<>();

  private LiferayPortalStandIn(String portalUrl)
  {
    this.portalUrl = portalUrl;
  }

  /**
   * Installs a new stand-in with no pages in Liferay's registries.
   */
  public static LiferayPortalStandIn install(String portalUrl)
  {
    LiferayPortalStandIn standIn = new LiferayPortalStandIn(portalUrl);
    LayoutLocalService layoutService = proxy(LayoutLocalService.class, (proxy, method, args) -> {
      if (method.getName().equals("getFriendlyURLLayout"))
      {
        Layout layout = standIn.layouts.get(args[0] + ":" + args[1] + ":" + args[2]);
        if (layout == null)
        {
          throw new NoSuchLayoutException("No layout with friendly URL " + args[2]);
        }
        return layout;
      }
      throw new UnsupportedOperationException(method.getName());
    });
    GroupLocalService groupService = proxy(GroupLocalService.class, (proxy, method, args) -> {
      if (method.getName().equals("getGroup") && args.length == 1 && args[0] instanceof Long)
      {
        // Any Long id yields a group here, where Liferay throws NoSuchGroupException for an
        // unknown id. The group answers only getGroupId.
        return proxy(Group.class, (group, groupMethod, groupArgs) -> {
          if (groupMethod.getName().equals("getGroupId"))
          {
            return args[0];
          }
          throw new UnsupportedOperationException(groupMethod.getName());
        });
      }
      throw new UnsupportedOperationException(method.getName());
    });
    PortalBeanLocatorUtil.setBeanLocator(proxy(BeanLocator.class, (proxy, method, args) -> {
      if (method.getName().equals("locate") && LayoutLocalService.class.getName().equals(args[0]))
      {
        return layoutService;
      }
      if (method.getName().equals("locate") && GroupLocalService.class.getName().equals(args[0]))
      {
        return groupService;
      }
      if (method.getName().equals("getClassLoader"))
      {
        return LiferayPortalStandIn.class.getClassLoader();
      }
      throw new UnsupportedOperationException(method.getName() + " " + Arrays.toString(args));
    }));
    // Both create methods ignore the request argument, which Liferay's factory reads to build the
    // URL.
    new PortletURLFactoryUtil().setPortletURLFactory(new PortletURLFactory()
    {
      @Override
      public LiferayPortletURL create(HttpServletRequest request, String portletId, long plid,
          String lifecycle)
      {
        return standIn.createPortletURL(portletId, plid, lifecycle);
      }

      @Override
      public LiferayPortletURL create(PortletRequest request, String portletId, long plid,
          String lifecycle)
      {
        return standIn.createPortletURL(portletId, plid, lifecycle);
      }
    });
    new PortalUtil().setPortal(proxy(Portal.class, (proxy, method, args) -> {
      if (method.getName().equals("getLayoutFullURL") && args.length == 2
          && args[1] instanceof ThemeDisplay)
      {
        // The page URL always uses the fixed path '/web/guest', whatever the layout's site, where
        // Liferay builds it from the site's friendly URL.
        return standIn.portalUrl + "/web/guest" + ((Layout)args[0]).getFriendlyURL();
      }
      throw new UnsupportedOperationException(method.getName());
    }));
    return standIn;
  }

  /**
   * Adds a public page of the site groupId.
   */
  public void addPage(long groupId, String friendlyUrl, long plid)
  {
    // Only public pages can be added, since the middle part of the key is always false.
    layouts.put(groupId + ":false:" + friendlyUrl, proxy(Layout.class, (proxy, method, args) -> {
      switch (method.getName())
      {
        case "getPlid":
          return plid;
        case "getFriendlyURL":
          return friendlyUrl;
        case "toString":
          return "Layout " + friendlyUrl;
        default:
          throw new UnsupportedOperationException(method.getName());
      }
    }));
  }

  private LiferayPortletURL createPortletURL(String portletId, long plid, String lifecycle)
  {
    Map<String, String[]> parameters = new LinkedHashMap<>();
    Map<String, Object> state = new HashMap<>();
    return proxy(LiferayPortletURL.class, (proxy, method, args) -> {
      String name = method.getName();
      if (name.equals("setParameter"))
      {
        parameters.put((String)args[0],
            args[1] instanceof String[] ? (String[])args[1] : new String[] {(String)args[1]});
        return null;
      }
      if (name.equals("getParameter"))
      {
        String[] values = parameters.get(args[0]);
        return values == null ? null : values[0];
      }
      if (name.equals("getParameterMap"))
      {
        return parameters;
      }
      if (name.startsWith("set") && args.length == 1)
      {
        state.put(name.substring(3), args[0]);
        return null;
      }
      switch (name)
      {
        case "getLifecycle":
          return lifecycle;
        case "getPortletId":
          return portletId;
        case "getWindowState":
        case "getPortletMode":
        case "getResourceID":
          return state.get(name.substring(3));
        case "hashCode":
          return System.identityHashCode(proxy);
        case "equals":
          return proxy == args[0];
        case "toString":
          return render(portletId, plid, lifecycle, parameters, state);
        default:
          throw new UnsupportedOperationException(name);
      }
    });
  }

  private String render(String portletId, long plid, String lifecycle,
      Map<String, String[]> parameters, Map<String, Object> state)
  {
    String phase = PortletRequest.ACTION_PHASE.equals(lifecycle) ? "1"
        : PortletRequest.RESOURCE_PHASE.equals(lifecycle) ? "2" : "0";
    StringBuilder url = new StringBuilder(portalUrl).append("/c/portal/layout?p_l_id=").append(plid)
        .append("&p_p_id=").append(portletId).append("&p_p_lifecycle=").append(phase);
    WindowState windowState = (WindowState)state.get("WindowState");
    PortletMode portletMode = (PortletMode)state.get("PortletMode");
    if (windowState != null)
    {
      url.append("&p_p_state=").append(windowState);
    }
    if (portletMode != null)
    {
      url.append("&p_p_mode=").append(portletMode);
    }
    if (state.get("ResourceID") != null)
    {
      url.append("&p_p_resource_id=").append(state.get("ResourceID"));
    }
    parameters.forEach((key, values) -> {
      for (String value : values)
      {
        url.append("&_").append(portletId).append('_').append(key).append('=')
            .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
      }
    });
    return url.toString();
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, InvocationHandler handler)
  {
    return (T)Proxy.newProxyInstance(LiferayPortalStandIn.class.getClassLoader(),
        new Class<?>[] {type}, handler);
  }
}
