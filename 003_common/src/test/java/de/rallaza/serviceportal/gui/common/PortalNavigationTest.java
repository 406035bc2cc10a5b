/*
 * Starts a Spring context over the gui.common package, with a portal that serves two pages of site
 * 10 and with an image gateway URL property, then binds a render request carrying a ThemeDisplay
 * for that site to the current thread. The tests check the URLs that PortalNavigation builds for
 * those pages and how zip codes come from a request parameter or from the region stored in the
 * portlet session. Other tests cover the correlation id hooks, the per-session key, image URLs and
 * location labels. tearDown unbinds the request and closes the context, so no test sees another's
 * state.
 */
package de.rallaza.serviceportal.gui.common;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.theme.ThemeDisplay;

import de.rallaza.serviceportal.gui.common.action.CreateSessionKeyAction;
import de.rallaza.serviceportal.gui.common.asset.ImageUrlResolver;
import de.rallaza.serviceportal.gui.common.model.LocationViewModel;
import de.rallaza.serviceportal.gui.common.model.PortalRegionalisierungViewModel;
import de.rallaza.serviceportal.gui.common.navigation.PortalNavigation;
import de.rallaza.serviceportal.gui.common.trace.CorrelationIdActionHookFinish;
import de.rallaza.serviceportal.gui.common.trace.CorrelationIdActionHookPrepare;

import java.util.Map;
import java.util.Set;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.MDC;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.portlet.context.PortletRequestAttributes;

import standin.liferay.LiferayPortalStandIn;

public class PortalNavigationTest
{
  private AnnotationConfigApplicationContext context;

  private PortalNavigation navigation;

  private MockRenderRequest request;

  @Before
  public void setUp()
  {
    // Each page maps a site group and a friendly URL to a plid: /leistung is 1001 and /aufgaben is
    // 1002, which is the p_l_id the generated links show.
    LiferayPortalStandIn portal = LiferayPortalStandIn.install("http://portal");
    portal.addPage(10, "/leistung", 1001);
    portal.addPage(10, "/aufgaben", 1002);
    context = new AnnotationConfigApplicationContext();
    // addFirst gives the test property precedence, and PropertySourcesPlaceholderConfigurer
    // resolves the gateway URL placeholder for the beans found by the scan.
    context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
        Map.of("assetmanagement.image.gateway.url", "http://assets/{assetType}/{uuid}")));
    context.register(PropertySourcesPlaceholderConfigurer.class);
    context.scan("de.rallaza.serviceportal.gui.common");
    context.refresh();
    navigation = context.getBean(PortalNavigation.class);

    ThemeDisplay themeDisplay = new ThemeDisplay();
    // Site group 10 must match the pages registered above, or no layout is found.
    themeDisplay.setSiteGroupId(10);
    request = new MockRenderRequest();
    request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);
    // Components that take the request from RequestContextHolder instead of a parameter see this
    // request.
    RequestContextHolder.setRequestAttributes(new PortletRequestAttributes(request));
  }

  @After
  public void tearDown()
  {
    RequestContextHolder.resetRequestAttributes();
    context.close();
  }

  private void selectRegion(String... zipCodes)
  {
    // Stores the region under the shared key in application scope, which is where
    // RegionalisierungsHelper reads it.
    request.getPortletSession().setAttribute(RegionalisierungsHelper.SESSION_KEY_REGIONALISIERUNG,
        PortalRegionalisierungViewModel.builder()
            .selectedLocation(LocationViewModel.builder().name("Bonn").zipCodes(Set.of(zipCodes)).build())
            .build(),
        PortletSession.APPLICATION_SCOPE);
  }

  @Test
  public void sbwObjectLinkCarriesIdTitleTabAndZipCodes() throws Exception
  {
    // The title is transliterated and stripped: ü becomes ue, the slash and exclamation mark
    // disappear, and the two remaining spaces encode as ++. Every parameter is namespaced with the
    // portlet id, as in _leistung_.
    String url = navigation.createLinkForSbwObject("leistung", "leistung", "42", "7", "LEISTUNG",
        "Führerschein / Umtausch!", Set.of("53111")).toString();

    assertThat(url).startsWith("http://portal/c/portal/layout?p_l_id=1001&p_p_id=leistung&p_p_lifecycle=0")
        .contains("_leistung_id=42", "_leistung_t=LEISTUNG", "_leistung_title=Fuehrerschein++Umtausch",
            "_leistung_taetigkeit=7", "_leistung_tab=0", "_leistung_plz=53111");
  }

  @Test
  public void sbwObjectLinkWithoutTitleOrZipCodesTakesNaAndTheSessionRegion() throws Exception
  {
    selectRegion("53115");

    // Without a title the parameter is na, without zip codes the codes come from the session
    // region, and without a taetigkeit argument that parameter is left out.
    String url = navigation.createLinkForSbwObject("leistung", "leistung", "42", "LEISTUNG", null)
        .toString();

    assertThat(url).contains("_leistung_title=na", "_leistung_plz=53115")
        .doesNotContain("taetigkeit");
  }

  @Test
  public void trefferlisteAndLebenslagenLinks() throws Exception
  {
    // The Trefferliste link carries the query as q and no zip codes. For the Lebenslagen overview,
    // null zip codes with no selected region still produce an empty plz parameter.
    assertThat(navigation.createLinkForTrefferliste("leistung", "suche", "Pass").toString())
        .contains("p_p_id=suche", "_suche_q=Pass").doesNotContain("plz");
    assertThat(navigation.createLinkForLebenslagenUebersicht("leistung", "ll", null).toString())
        .contains("_ll_plz=");
  }

  @Test
  public void processStartLinkParameters() throws Exception
  {
    // Lifecycle 1 marks an action URL. The first call yields r, regions, ll and c with the prefix
    // t_, while the second carries le but neither c nor r, although its last argument is also "3".
    // Setting both the ll and the le argument is rejected.
    String withLebenslage = navigation.createLinkForProcessStart("aufgaben", "antrag", "Bonn",
        Set.of(5L), "11", null, "3");
    String withLeistung = navigation.createLinkForProcessStart("aufgaben", "antrag", null, null,
        null, "12", "3");

    assertThat(withLebenslage).contains("p_p_lifecycle=1", "_prozessstart_startKey=antrag",
        "_prozessstart_regions=5", "_prozessstart_r=Bonn", "_prozessstart_ll=11",
        "_prozessstart_c=t_3");
    assertThat(withLeistung).contains("_prozessstart_le=12").doesNotContain("_c=", "_r=");
    assertThatThrownBy(() -> navigation.createLinkForProcessStart("aufgaben", "antrag", null, null,
        "11", "12", null)).isInstanceOf(IllegalArgumentException.class);
  }

  @Test
  public void processDetailLinkNeedsAnInstanceId() throws Exception
  {
    // The detail link is a plain page URL with query parameters rather than a portlet URL; an
    // empty instance id is rejected.
    assertThat(navigation.createLinkForProcessDetail("aufgaben", "99"))
        .startsWith("http://portal/web/guest/aufgaben?")
        .contains("processInstanceId=99", "forceList=true");
    assertThatThrownBy(() -> navigation.createLinkForProcessDetail("aufgaben", ""))
        .isInstanceOf(IllegalArgumentException.class);
  }

  @Test
  public void zipCodesFromRequestParameterOrSession()
  {
    // Without a plz parameter the session region's codes are used, and a value such as 50667-50668
    // is split at the hyphen. Once the noZipsSet attribute is true, the parameter is ignored and
    // the session region applies again.
    selectRegion("53115");
    assertThat(navigation.getZipCodesFromRequest(request)).containsExactly("53115");

    request.setParameter("plz", "50667-50668");
    assertThat(navigation.getZipCodesFromRequest(request)).containsExactlyInAnyOrder("50667", "50668");

    request.setAttribute("noZipsSet", Boolean.TRUE);
    assertThat(navigation.getZipCodesFromRequest(request)).containsExactly("53115");
  }

  @Test
  public void pdfDownloadAndPickerLinks() throws Exception
  {
    // Lifecycle 2 is the resource phase, with createPdf as the resource id.
    assertThat(navigation.createLinkForFormularAsPdfDownload("aufgaben").toString())
        .contains("p_p_lifecycle=2", "p_p_resource_id=createPdf");

    // The picker link is an action URL in normal window state and view mode, with showPicker as
    // the action name and returnTo and key as namespaced parameters.
    String picker = navigation.createShowDokumentensafePickerActionLink(request, "aufgaben",
        "safe", "back", "k1").toString();
    assertThat(picker).contains("p_p_lifecycle=1", "p_p_state=normal", "p_p_mode=view",
        "_safe_returnTo=back", "_safe_key=k1", "_safe_javax.portlet.action=showPicker");
  }

  @Test
  public void servletRequestLinksAndUnknownPages()
  {
    MockHttpServletRequest servletRequest = new MockHttpServletRequest();
    servletRequest.setAttribute(WebKeys.THEME_DISPLAY, request.getAttribute(WebKeys.THEME_DISPLAY));

    // For an unknown page the Startseite link fails with a message that names /fehlt, while
    // createLinkForPageLinkNotFound returns an empty string instead.
    assertThatThrownBy(() -> navigation.createLinkForStartseite(servletRequest, "fehlt"))
        .hasMessageContaining("/fehlt");
    assertThat(navigation.createLinkForPageLinkNotFound(servletRequest, "leistung"))
        .isEqualTo("http://portal/c/portal/layout");
    assertThat(navigation.createLinkForPageLinkNotFound(servletRequest, "fehlt")).isEmpty();
  }

  @Test
  public void correlationIdFromHeaderOrGenerated() throws Exception
  {
    MockHttpServletRequest servletRequest = new MockHttpServletRequest();
    servletRequest.addHeader("x-correlation-id", "abc");
    // A header value becomes the MDC correlation id, a request without the header gets a generated
    // id starting with "action event: ", and the finish hook resets the id to "-".
    new CorrelationIdActionHookPrepare().run(servletRequest, null);
    assertThat(MDC.get("CORRELATION_ID")).isEqualTo("abc");

    new CorrelationIdActionHookPrepare().run(new MockHttpServletRequest(), null);
    assertThat(MDC.get("CORRELATION_ID")).startsWith("action event: ");

    new CorrelationIdActionHookFinish().run(servletRequest, null);
    assertThat(MDC.get("CORRELATION_ID")).isEqualTo("-");
  }

  @Test
  public void sessionKeyStaysPerSession() throws Exception
  {
    MockHttpSession session = new MockHttpSession();
    // Running the action twice keeps the first key, and a fresh session gets a different key,
    // because GuiHelper creates an identifier only when none is stored.
    new CreateSessionKeyAction().run(session);
    String key = GuiHelper.getRandomSessionIdentifier(session);
    new CreateSessionKeyAction().run(session);

    assertThat(key).isNotEmpty().isEqualTo(GuiHelper.getRandomSessionIdentifier(session))
        .isNotEqualTo(GuiHelper.getRandomSessionIdentifier(new MockHttpSession()));
  }

  @Test
  public void imageGatewayUrl()
  {
    ImageUrlResolver resolver = context.getBean(ImageUrlResolver.class);

    // The {assetType} and {uuid} placeholders of the configured template are filled in, and a null
    // for either argument gives null.
    assertThat(resolver.resolveGatewayUrl("bild", "u-1")).isEqualTo("http://assets/bild/u-1");
    assertThat(resolver.resolveGatewayUrl(null, "u-1")).isNull();
    assertThat(resolver.resolveGatewayUrl("bild", null)).isNull();
  }

  @Test
  public void locationLabels()
  {
    // A location with exactly one zip code is labelled with that code and its name, a location
    // with more codes only with its name, and an empty regionalisation with n/a.
    assertThat(LocationViewModel.builder().name("Bonn").zipCodes(Set.of("53115")).build().getLabel())
        .isEqualTo("53115 Bonn");
    assertThat(LocationViewModel.builder().name("NRW").zipCodes(Set.of("1", "2")).build().getLabel())
        .isEqualTo("NRW");
    assertThat(new PortalRegionalisierungViewModel().getLabel()).isEqualTo("n/a");
  }
}
