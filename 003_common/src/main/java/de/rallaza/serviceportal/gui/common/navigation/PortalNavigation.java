/*
 * Builds portlet URLs for portal pages by letting LiferayNavigation create the base link and then
 * setting request parameters such as search terms, object ids, tokens and postal codes. Public
 * methods either take a request from the caller or fetch the current PortletRequest with
 * liferayNavigation.getRequestFromContext(), then call a private overload or createLink,
 * createActionLink or createResourceLink directly. Postal codes flow both ways: outgoing links
 * carry a "-"-joined "plz" parameter taken from an argument or from the region selected in the
 * session, and getZipCodesFromRequest splits that parameter back into a set, falling back to the
 * selected region. Object links pass their titles through two cleaning steps before storing them
 * as "title".
 */
package de.rallaza.serviceportal.gui.common.navigation;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.portlet.LiferayPortletMode;
import com.liferay.portal.kernel.portlet.LiferayPortletURL;
import com.liferay.portal.kernel.portlet.LiferayWindowState;
import com.liferay.portal.util.PortletKeys;

import de.rallaza.serviceportal.gui.common.RegionalisierungsHelper;
import de.rallaza.serviceportal.gui.common.model.PortalRegionalisierungViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Service zur Erzeugung von URLs anhand von Portlet-Namen und Request-Parametern
 */
@Component
public class PortalNavigation
{
  
  /**
   * Creates every URL in this class and supplies the context request for the methods that are not
   * given one.
   */
  @Inject
  private LiferayNavigation liferayNavigation;
  
  /**
   * Reports whether the session has a selected region and returns it; its postal codes are the
   * default "plz" values.
   */
  @Inject
  private RegionalisierungsHelper regionalisierungsHelper;
  
  /**
   * Erzeugt eine URL fuer die Trefferliste
   * @param layoutFriendlyUrlName Layout zu dem navigiert werden soll
   * @param portletName Name des Portlets das auf dem Layout aufgerufen werden soll
   * @param q Suchbehriff nach dem gesucht werden soll
   * @throws SystemException
   * @throws PortalException
   */
  public PortletURL createLinkForTrefferliste(String layoutFriendlyUrlName,
      String portletName, String q) throws SystemException, PortalException
  {
    // The context request is needed because the private overload also reads the session region
    // from it.
    PortletRequest request = liferayNavigation.getRequestFromContext();
    return this.createLinkForTrefferliste(request, layoutFriendlyUrlName, portletName, q);
  }
  
  public PortletURL createLinkForStartseite(HttpServletRequest request,
      String layoutFriendlyUrlName)
      throws SystemException, PortalException
  {
    // The portlet name is fixed to "indexteaser" and no parameters are added.
    return liferayNavigation.createLink(request, layoutFriendlyUrlName, "indexteaser");
  }
  
  public PortletURL createLinkForLebenslagenUebersicht(String layoutFriendlyUrlName,
      String portletName, Set<String> zipCodes) throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // Unlike the search-result link, this path never reads postal codes from the session; only the
    // given set is used.
    return this.createLinkForLebenslagenUebersicht(request, layoutFriendlyUrlName, portletName,
        zipCodes);
  }
  
  private PortletURL createLinkForTrefferliste(PortletRequest request,
      String layoutFriendlyUrlName, String portletName, String q)
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("q", q);
    // When the session has no selected region, the link simply carries no "plz" parameter.
    this.addCurrentZipCodesFromSessionToUrl(request, url);
    return url;
  }
  
  private PortletURL createLinkForLebenslagenUebersicht(PortletRequest request,
      String layoutFriendlyUrlName, String portletName, Set<String> zipCodes)
          throws SystemException,
          PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    // A null set is replaced by an empty one, so "plz" is still set, to the empty string; for
    // {"12345","54321"} it becomes "12345-54321" or "54321-12345", since HashSet order is not
    // defined.
    if (zipCodes == null)
    {
      zipCodes = new HashSet<String>();
    }
    url.setParameter("plz", StringUtils.join(zipCodes, "-"));
    return url;
  }

  public PortletURL createLinkForSbwObject(String layoutFriendlyUrlName, String portletName,
      String id, String t, String objectTitle)
      throws SystemException, PortalException
  {
    // The overloads fill the missing taetigkeitId and zipCodes with null; all of them end in the
    // seven-argument version below.
    return createLinkForSbwObject(layoutFriendlyUrlName, portletName, id, null, t, objectTitle);
  }
  
  public PortletURL createLinkForSbwObject(String layoutFriendlyUrlName, String portletName,
      String id, String taetigkeitId, String t, String objectTitle)
      throws SystemException, PortalException
  {
    return createLinkForSbwObject(layoutFriendlyUrlName, portletName, id, taetigkeitId, t,
        objectTitle, null);
  }

  public PortletURL createLinkForSbwObject(String layoutFriendlyUrlName,
      String portletName, String id, String t, String objectTitle, Set<String> zipCodes)
      throws SystemException, PortalException
  {
    return createLinkForSbwObject(layoutFriendlyUrlName,
        portletName, id, null, t, objectTitle, zipCodes);
  }
  
  public PortletURL createLinkForSbwObject(String layoutFriendlyUrlName,
      String portletName, String id, String taetigkeitId,
      String t, String objectTitle, Set<String> zipCodes)
      throws SystemException, PortalException
  {
    // The context request is fetched here so the private overload can both build the link and read
    // the session region.
    PortletRequest requestFromContext = liferayNavigation.getRequestFromContext();
    return this.createLinkForSbwObject(requestFromContext, layoutFriendlyUrlName, portletName,
        id, taetigkeitId, t, objectTitle, zipCodes);
  }
  
  private PortletURL createLinkForSbwObject(PortletRequest request,
      String layoutFriendlyUrlName, String portletName, String id, String taetigkeitId,
      String t, String objectTitle, Set<String> zipCodes)
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    // Object parameters are set before the postal codes; the two steps write different parameters,
    // so their order does not change the result.
    addSbwObjectParameterToUrl(id, taetigkeitId, t, objectTitle, url);

    // Null means use the session region; a non-null but empty set adds no "plz" and does not fall
    // back to the session.
    if (zipCodes == null)
    {
      addCurrentZipCodesFromSessionToUrl(request, url);
    }
    else
    {
      this.addZipCodesToUrl(url, zipCodes);
    }
    return url;
  }
  public PortletURL createLinkForSbwObjectFromServletWithoutRegion(HttpServletRequest request,
      String layoutFriendlyUrlName,
      String portletName,
      String id,
      String t,
      String objectTitle) throws SystemException, PortalException
  {
    // No postal codes are added here, neither from an argument nor from the session region.
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    // A null taetigkeitId skips the "taetigkeit" parameter.
    addSbwObjectParameterToUrl(id, null, t, objectTitle, url);
    
    return url;
  }

  public PortletURL createLinkForRegisterOptIn(HttpServletRequest request,
      String layoutFriendlyUrlName, String portletName, String token, boolean redirect)
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("optinToken", token);
    // "optinRedirect" is present only when redirect is true; otherwise the parameter is absent
    // rather than set to another value.
    if (redirect)
    {
      url.setParameter("optinRedirect", "1");
    }
    return url;
  }
  

  /**
   * Erzeugt eine URL fuer einen Download einer Freigabe
   * 
   */
  public PortletURL createLinkForShareFileDownload(HttpServletRequest request, 
      String layoutFriendlyUrlName,
      String portletName,
      String token)
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("downloadSharedFile", token);
    return url;
  }
  
  /**
   * Erzeugt eine URL zum laden bestimmter Inhalte basierend auf dem Eingabeparameter token
   * 
   */
  public PortletURL createLinkWithFeatureToken(HttpServletRequest request, 
      String layoutFriendlyUrlName,
      String portletName,
      String token)
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("featureToken", token);
    return url;
  }

  public PortletURL createNpaLink(HttpServletRequest request,
      String layoutFriendlyUrlName, String portletName, String npaSessionId) 
      throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("npaSessionId", npaSessionId);
    return url;
  }
  
  public PortletURL createShowDokumentensafePickerActionLink(PortletRequest request,
      String layoutFriendlyUrlName,
      String portletName,
      String returnTo,
      String key)
      throws SystemException, PortalException, PortletException
  {
    // Builds an action URL, forced into normal window state and view mode so the picker opens in
    // the regular page layout.
    PortletURL actionUrl = liferayNavigation.createActionLink(request, layoutFriendlyUrlName, portletName);
    actionUrl.setWindowState(LiferayWindowState.NORMAL);
    actionUrl.setPortletMode(LiferayPortletMode.VIEW);
    actionUrl.setParameter("returnTo", returnTo);
    actionUrl.setParameter("key", key);
    // Sets the action name the portlet uses to choose which action to run, here "showPicker".
    actionUrl.setParameter("javax.portlet.action", "showPicker");
    
    return actionUrl;
  }
  
  public PortletURL createDokumentensafepickerReturnToLink(HttpServletRequest request,
      String layoutFriendlyUrlName,
      String portletName,
      String dokumentId,
      String key)
      throws SystemException, PortalException
  {
    // The dokumentId is stored as "id", the same parameter name object links use.
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    url.setParameter("id", dokumentId);
    url.setParameter("key", key);
    return url;
  }

  /**
   * Replaces "/" and "\" with "+"; null passes through unchanged so urlSaveObjectTitle can
   * substitute its default.
   */
  private String cleanTitle(String objectTitle)
  {
    if (objectTitle != null)
    {
      objectTitle = StringUtils.replaceEach(objectTitle,
          new String[] {"/", "\\"},
          new String[] {"+", "+"});
    }
    return objectTitle;
  }

  private void addSbwObjectParameterToUrl(String id, String taetigkeitId, String t,
      String objectTitle,
      PortletURL url)
  {
    // Runs before urlSaveObjectTitle, whose pattern then drops the "+" as well, so "Amt/Stelle"
    // becomes "Amt+Stelle" and finally "AmtStelle".
    objectTitle = cleanTitle(objectTitle);
    url.setParameter("id", id);
    url.setParameter("t", t);
    urlSaveObjectTitle(objectTitle, url);
    
    // isNotEmpty treats both null and "" as absent, so no empty "taetigkeit" parameter is written.
    if (StringUtils.isNotEmpty(taetigkeitId))
    {
      url.setParameter("taetigkeit", taetigkeitId);
    }
    // Every object link opens the first tab, whatever the other arguments are.
    url.setParameter("tab", "0");
  }

  /**
   * Bereinigt den Objekt Namen, um ihn sicher in der URL zu speichern
   * 
   * @param objectTitle Eigentlicher objectTitle
   * @param url
   */
  private void urlSaveObjectTitle(String objectTitle, PortletURL url)
  {
    // A missing title becomes "na" so the "title" parameter is always present.
    if (objectTitle == null)
    {
      objectTitle = "na";
    }
    
    // Only the lowercase forms are mapped; uppercase umlauts are not in this table and are dropped
    // by the next step, so "Straße Ämter" becomes "Strasse mter".
    objectTitle = StringUtils.replaceEach(objectTitle,
        new String[] {"ä", "ö", "ü", "ß"},
        new String[] {"ae", "oe", "ue", "ss"});
    
    // Keeps only ASCII letters, digits and spaces; a title made only of other characters ends up
    // as an empty string.
    objectTitle = StringUtils.removePattern(objectTitle, "[^A-Za-z0-9 ]");
    url.setParameter("title", objectTitle);
  }

  /**
   * Fuegt der URL die vom Benutzer in der aktuellen Session angegebenen PLZen hinzu
   * 
   * @param request
   * @param url
   */
  private void addCurrentZipCodesFromSessionToUrl(PortletRequest request, PortletURL url)
  {
    // The region is checked first because the current region model is only read once a selection
    // exists.
    if (regionalisierungsHelper.hasSelectedRegion(request))
    {
      PortalRegionalisierungViewModel currentRegionalisierung = regionalisierungsHelper
          .getCurrentRegionalisierung(request);
      Set<String> zips = currentRegionalisierung.getSelectedLocation().getZipCodes();
      // The selected location's postal codes go through the same empty-check as explicit sets.
      this.addZipCodesToUrl(url, zips);
    }
  }

  /**
   * Fuegt der URL eine Liste von PLZen in einem URL-Parameter hinzu
   * 
   * @param url URL
   * @param zips Liste von PLZen
   */
  private void addZipCodesToUrl(PortletURL url, Set<String> zips)
  {
    // Null or empty sets leave the URL unchanged, so no empty "plz" parameter is produced on this
    // path.
    if (zips != null && !zips.isEmpty())
    {
      
      String allZips = StringUtils.join(zips, "-");
      url.setParameter("plz", allZips);
    }
  }
  
  /**
   * Erzeugt eine URL die aufgerufen wird, wenn eine zwischengespeicherte Aufgabe fortgesetzt
   * werden soll
   * 
   */
  public PortletURL createLinkForZwischengespeicherteAufgabeBearbeiten(
      String layoutFriendlyUrlName,
      String savedFormAccessToken)
      throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // Always targets the "aufgaben" portlet; only the layout is chosen by the caller.
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, "aufgaben");
    url.setParameter("savedFormAccessToken", savedFormAccessToken);
    return url;
  }
  
  /**
   * Erzeugt eine URL fuer den Aufruf der Liste der zu einem Prozess eingereichten Formulare
   * 
   */
  public PortletURL createLinkForEingereichteFormulare(
      String layoutFriendlyUrlName,
      String processInstanceId)
      throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // The portlet name is fixed, so callers choose only the page.
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName,
        "eingereichteformulareliste");
    url.setParameter("processInstanceId", processInstanceId);
    return url;
  }  
  
  /**
   * Erzeugt eine URL um eingereichtes Formular im Detail anzusehen
   * 
   */
  public PortletURL createLinkForEingereichtesFormular(
      String layoutFriendlyUrlName,
      String submittedFormIdName)
      throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // The argument is written under the parameter name "submittedFormId".
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName,
        "eingereichtesformular");
    url.setParameter("submittedFormId", submittedFormIdName);
    return url;
  }
  
  public String createLinkForProcessStart(String layoutFriendlyUrlName, String processDefinitionKey,
      String regionLabel, Set<Long> regionIds,
      String lebenslageId, String leistungId, String taetigkeitId)
      throws SystemException,
      PortalException
  {
    // The two ids are mutually exclusive; passing both is rejected before any URL is built.
    if (lebenslageId != null && leistungId != null)
    {
      throw new IllegalArgumentException(
          "lebenslageId und leistungId duerfen nicht gleichzeitig gesetzt sein");
    }
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // An action link, so following it triggers the "prozessstart" portlet's action handling rather
    // than a plain render.
    PortletURL url = liferayNavigation.createActionLink(request, layoutFriendlyUrlName,
        "prozessstart");
    url.setParameter("startKey", processDefinitionKey);
    if (regionIds != null && !regionIds.isEmpty())
    {
      // Region ids are joined with "-", e.g. {3, 7} gives "3-7" in set iteration order.
      String allRegionIds = StringUtils.join(regionIds, "-");
      url.setParameter("regions", allRegionIds);
    }
    if (regionLabel != null)
    {
      url.setParameter("r", regionLabel);
    }
    // Exactly one of "ll" and "le" is always written: "ll" when lebenslageId is given, otherwise
    // "le".
    if (lebenslageId != null)
    {
      url.setParameter("ll", lebenslageId);
    }
    else
    {
      // With neither id given, "le" is set to the empty string rather than omitted.
      url.setParameter("le", leistungId == null ? "" : leistungId);
    }
    // The "c" parameter is only written with a lebenslageId; taetigkeitId "42" becomes "t_42", and
    // it is ignored for leistung links.
    if (taetigkeitId != null && lebenslageId != null)
    {
      url.setParameter("c", "t_" + taetigkeitId);
    }

    // Returns the URL as a string, unlike most methods here, which return the PortletURL.
    return url.toString();
  }
  
  public String createLinkForProcessDetail(String layoutFriendlyUrlName, String processInstanceId)
      throws SystemException, PortalException
  {
    // isEmpty rejects both null and "".
    if (StringUtils.isEmpty(processInstanceId))
    {
      throw new IllegalArgumentException("processInstanceId muss gesetzt sein");
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("forceList", "true");
    params.put("processInstanceId", processInstanceId);
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // Uses the createLink overload that takes a parameter map instead of a portlet name;
    // "forceList" is always "true".
    return liferayNavigation.createLink(request, layoutFriendlyUrlName, params);
  }


  /**
   * Erstellt einen Link fuer pdf download 
   */
  public PortletURL createLinkForFormularAsPdfDownload(String layoutFriendlyUrlName)
      throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // A resource link, served by the "aufgaben" portlet's resource handling rather than a page
    // render.
    LiferayPortletURL url = liferayNavigation.createResourceLink(request,
        layoutFriendlyUrlName, "aufgaben");
    // The resource id "createPdf" tells the portlet which resource to serve.
    url.setResourceID("createPdf");
    return url;
  }

  /**
   * Erzeugt einen Link fuer die Aufgaben
   */
  public PortletURL createLinkForAufgaben(String layoutFriendlyUrlName, String processInstanceId,
                                          String taskId, Boolean forceList) throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, "aufgaben");
    // Each of the three parameters is only written when its argument is non-null; forceList TRUE
    // becomes "true".
    if (processInstanceId != null)
    {
      url.setParameter("processInstanceId", processInstanceId);
    }
    if (taskId != null)
    {
      url.setParameter("taskId", taskId);
    }
    if (forceList != null)
    {
      url.setParameter("forceList", forceList.toString());
    }
    return url;
  }
  
  /**
   * Erzeugt einen Link fuer die Prozessinstanzliste
   */
  public PortletURL createLinkForProzessinstanzliste(String layoutFriendlyUrlName,
      String processType) throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName,
        "prozessinstanzliste");
    // Null processType leaves the parameter out, so the list is not filtered by type through the
    // URL.
    if (processType != null)
    {
      url.setParameter("processType", processType);
    }
    return url;
  }
  
  /**
   * Erzeugt einen Link fuer eine neue Nachricht im Postfach
   */
  public PortletURL createLinkForNeueMsbwNachricht(String layoutFriendlyUrlName,
      String empfaengerId, String betreff, String text) throws SystemException, PortalException
  {
    PortletRequest request = liferayNavigation.getRequestFromContext();
    // Targets the "Postfach" portlet; all three message fields are set even when null.
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, "Postfach");
    url.setParameter("to", empfaengerId);
    url.setParameter("subject", betreff);
    url.setParameter("body", text);
    // "navigateTo" is fixed so the mailbox opens the message-creation view.
    url.setParameter("navigateTo", "renderNachrichtErstellen");
    return url;
  }
  

  public String createLinkForPageLinkNotFound(HttpServletRequest request,
      String friendlyUrlName)
  {
    // Starts as null so a failed createLink leads to the empty-string result below.
    PortletURL url = null;
    try
    {
      url = liferayNavigation.createLink(request, friendlyUrlName, PortletKeys.JOURNAL_CONTENT);
    }
    catch (SystemException | PortalException e)
    {
      // Both exception types are printed and swallowed; callers get "" instead of an exception.
      e.printStackTrace();
    }
    // Removes everything from the first "?" on, so "page?p_p_id=x&a=1" becomes "page"; only the
    // page path is returned.
    return url == null ? "" : url.toString().replaceAll("\\?.*$", "");
  }

  public Set<String> getZipCodesFromRequest(RenderRequest request)
  {
    // A Boolean TRUE request attribute "noZipsSet" makes the method ignore the "plz" parameter.
    Object noZipsSet = request.getAttribute("noZipsSet");
    Boolean reset = false;
    // The instanceof test alone already excludes null; any non-Boolean attribute leaves reset
    // false.
    if (noZipsSet != null && noZipsSet instanceof Boolean)
    {
      reset = (Boolean) noZipsSet;
    }

    Set<String> zipCodes = new HashSet<String>();
    if (!reset)
    {
      String zipCodesParameter = request.getParameter("plz");
      // isNoneEmpty with one argument is true when the parameter is neither null nor "".
      if (StringUtils.isNoneEmpty(zipCodesParameter))
      {
        // StringUtils.split treats adjacent separators as one and drops empty tokens, so
        // "12345--54321" yields two entries.
        zipCodes = new HashSet<String>(Arrays.asList(StringUtils.split(zipCodesParameter, "-")));
      }
    }
    // The region fallback also applies when reset is true, so "noZipsSet" suppresses only the URL
    // parameter, not the session region.
    if (zipCodes.size() == 0
        && regionalisierungsHelper.hasSelectedRegion(request))
    {
      // The selected location's set is returned as obtained, without being wrapped in a new set
      // here.
      zipCodes = regionalisierungsHelper.getCurrentRegionalisierung(request)
          .getSelectedLocation()
          .getZipCodes();
    }
    return zipCodes;
  }

  public LiferayNavigation getLiferayNavigation()
  {
    return liferayNavigation;
  }

  public PortletURL createLinkForPasswordResetOptIn(HttpServletRequest request,
      String layoutFriendlyUrlName, String portletName, String token) throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    // The token is the only parameter added; the target page reads it as "passwordResetToken".
    url.setParameter("passwordResetToken", token);
    return url;
  }

  public PortletURL createLinkForStichwortverzeichnis(HttpServletRequest request,
      String layoutFriendlyUrlName, String portletName, String letter) throws SystemException, PortalException
  {
    PortletURL url = liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
    // The letter is passed unchanged as parameter "s".
    url.setParameter("s", letter);
    return url;
  }
  
  public PortletURL createLinkForAnliegenUebersicht(HttpServletRequest request,
      String layoutFriendlyUrlName, String portletName) throws SystemException, PortalException
  {
    // Only the page and portlet are set; no parameters are added.
    return liferayNavigation.createLink(request, layoutFriendlyUrlName, portletName);
  }

  public PortletURL createLinkForImpressumsPage(HttpServletRequest request,
      String layoutFriendlyUrlName) throws SystemException, PortalException
  {
    // Uses Liferay's journal content portlet key, the same target as the not-found link but
    // returning the full URL.
    return liferayNavigation.createLink(request, layoutFriendlyUrlName, PortletKeys.JOURNAL_CONTENT);
  }
  
}
