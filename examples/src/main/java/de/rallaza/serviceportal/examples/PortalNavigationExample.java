package de.rallaza.serviceportal.examples;

import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.theme.ThemeDisplay;

import de.rallaza.serviceportal.gui.common.RegionalisierungsHelper;
import de.rallaza.serviceportal.gui.common.model.LocationViewModel;
import de.rallaza.serviceportal.gui.common.model.PortalRegionalisierungViewModel;
import de.rallaza.serviceportal.gui.common.navigation.PortalNavigation;

import java.util.Set;

import javax.portlet.PortletSession;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.portlet.context.PortletRequestAttributes;

import standin.liferay.LiferayPortalStandIn;

/**
 * Beispiel fuer 003_common: das Portal ist durch den Stand-in ersetzt; eine Seite "leistung" mit
 * ihrem Portlet und ein Request, dessen Session die Region Bonn (53111) gewaehlt hat.
 * <p>
 * Argumente: Objekt-Id, Titel
 */
public class PortalNavigationExample
{
  public static void main(String[] args) throws Exception
  {
    // Site group 20 gets the public page '/leistung' with plid 2001. The theme display below uses
    // the same group id, so the page is found for that site.
    LiferayPortalStandIn.install("http://localhost:8080").addPage(20, "/leistung", 2001);
    ThemeDisplay themeDisplay = new ThemeDisplay();
    themeDisplay.setSiteGroupId(20);
    MockRenderRequest request = new MockRenderRequest();
    request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);
    // The region is stored in the session's application scope under the helper's key.
    request.getPortletSession().setAttribute(RegionalisierungsHelper.SESSION_KEY_REGIONALISIERUNG,
        PortalRegionalisierungViewModel.builder()
            .selectedLocation(LocationViewModel.builder().name("Bonn").zipCodes(Set.of("53111")).build())
            .build(),
        PortletSession.APPLICATION_SCOPE);
    // Binds the request to the current thread, so code that reads it through RequestContextHolder
    // sees this one.
    RequestContextHolder.setRequestAttributes(new PortletRequestAttributes(request));

    // Try-with-resources closes the context once the links are printed.
    try (AnnotationConfigApplicationContext context =
        new AnnotationConfigApplicationContext("de.rallaza.serviceportal.gui.common"))
    {
      PortalNavigation navigation = context.getBean(PortalNavigation.class);
      // args[0] is passed as the object id and args[1] as the title. With fewer than two
      // arguments, main fails with ArrayIndexOutOfBoundsException.
      System.out.println(navigation.createLinkForSbwObject("leistung", "leistung", args[0], "LEISTUNG",
          args[1]));
      System.out.println(navigation.createLinkForTrefferliste("leistung", "suche", args[1]));
      System.out.println(navigation.createLinkForProcessDetail("leistung", args[0]));
    }
  }
}
