/*
 * Looks up the deployment id of one process model version on the server and logs it.
 * getAndLogDeploymentId rejects blank names before any request is made. It builds the path with
 * both names escaped as URL path segments and sends a GET with a plain-text Accept header through
 * ServerConnectionHelper. The response string is returned unchanged. An IOException from the
 * request becomes a RuntimeException.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.net.UrlEscapers;

import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;

import java.io.IOException;
import java.util.Map;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;

@Log4j2
public class GetDeploymentIdHandler
{

  /**
   * Placeholders take the model name and then the version name, each escaped as a path segment:
   * "Antrag A" and "1.0" give ".../deployment/Antrag%20A/1.0".
   */
  private static final String API_PATH = "/prozessmanagement/prozessmodelle/deployment/%s/%s";

  /**
   * The single %s takes the parameter name. The text says '' was passed even for null or
   * whitespace-only values, because validation uses isBlank.
   */
  public static final String ERROR_MESSAGE_EMPTY_PARAMETER = "Fehler beim ausführen des Tasks 'getDeploymentId' für den Parameter '%s' wurde der Wert '' übergeben. Es darf jedoch kein leerer String für diesen Parameter übergeben werden.";

  private final ProjectConfiguration projectConfiguration;
  private final ServerConnectionHelper<String> serverConnectionHelper = new ServerConnectionHelper<>(
  new TypeReference<>() {});

  public GetDeploymentIdHandler(ProjectConfiguration projectConfiguration)
  {
    this.projectConfiguration = projectConfiguration;
  }

  public String getAndLogDeploymentId(String processModelName, String processModelVersionName)
  {
    log.info("Starte getDeploymentId");

    // Both names are checked before getDeploymentId runs, so a blank value never reaches the
    // server.
    validateNotEmpty(processModelName, "processModelName");
    validateNotEmpty(processModelVersionName, "processModelVersionName");

    var deploymentId = getDeploymentId(processModelName, processModelVersionName);

    log.info("""

                    Prozessmodellname:         {}
                    Prozessmodellversionsname: {}
                    Deployment-Id:             {}"""
        , processModelName, processModelVersionName, deploymentId);

    log.info("Task erfolgreich beendet.");
    return deploymentId;
  }

  private void validateNotEmpty(String value, String parameterName)
  {
    // isBlank is true for null, "" and whitespace-only input such as "  ".
    if (StringUtils.isBlank(value))
    {
      throw new RuntimeException(ERROR_MESSAGE_EMPTY_PARAMETER.formatted(parameterName));
    }
  }

  private String getDeploymentId(String processModelName, String processModelVersionName)
  {
    try
    {
      var apiPath = getApiPath(processModelName, processModelVersionName);
      var headers = getHeaders();
      // The response body is returned as is, without trimming or parsing.
      return serverConnectionHelper.get(projectConfiguration, apiPath, headers);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Fehler beim Laden der Deployment-ID: " + e.getMessage(), e);
    }
  }

  private String getApiPath(String processModelName, String processModelVersionName)
  {
    return API_PATH.formatted(UrlEscapers.urlPathSegmentEscaper().escape(processModelName),
        UrlEscapers.urlPathSegmentEscaper().escape(processModelVersionName));
  }

  private Map<String, String> getHeaders()
  {
    return Map.of("Accept", "text/plain");
  }
}
