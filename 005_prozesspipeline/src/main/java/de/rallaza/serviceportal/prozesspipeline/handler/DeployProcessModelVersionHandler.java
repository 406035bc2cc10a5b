/*
 * Deploys an already uploaded model version by sending one POST request with an empty body. The
 * process name, version and stage all travel as headers built from the ProjectConfiguration, and
 * ServerConnectionHelper sends the request using that configuration. The response is read as a
 * string and ignored; an IOException becomes a RuntimeException.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import com.fasterxml.jackson.core.type.TypeReference;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;
import de.rallaza.serviceportal.prozesspipeline.model.DeployProcessVersionResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Deployt eine Version des Prozessmodells in der konfigurierten Projektstufe */
public class DeployProcessModelVersionHandler
{

    private static final Logger log = LogManager.getLogger(DeployProcessModelVersionHandler.class);

    private final ProjectConfiguration projectConfiguration;

    private static final String DEPLOY_VERSION_API_URL =
            "/prozessmanagement/prozessmodelle/versions/api/deploy";

    /**
     * Typed for DeployProcessVersionResult, but this class only uses the string-returning call and
     * never parses the result.
     */
    private final ServerConnectionHelper<DeployProcessVersionResult>
            serverConnectionHelper = new ServerConnectionHelper<>(
            new TypeReference<DeployProcessVersionResult>() {});

    public DeployProcessModelVersionHandler(ProjectConfiguration projectConfiguration)
    {
        this.projectConfiguration = projectConfiguration;
    }

    /**
     * The success line is logged only when deployProcessModelVersion returns without throwing.
     */
    public void logAndDeployProcessModelVersion()
    {
        log.info("Starte Deployment von Version {} des Prozessmodells {} in der Stufe {}",
                projectConfiguration.getProjectVersion(), projectConfiguration.getProjectName(),
                projectConfiguration.getEnvironmentConfiguration().getProjectStage());
        deployProcessModelVersion();
        log.info("Deployment erfolgreich");
    }

    private void deployProcessModelVersion()
    {
        try
        {
            Map<String, String> headers = generateHeadersForDeployment();
            // The body is empty; the server gets all the data it needs from the headers.
            serverConnectionHelper.sendPostRequestAndReadResponseAsString(projectConfiguration,
                    new byte[0], headers, DEPLOY_VERSION_API_URL);
        }
        catch (IOException e)
        {
            // Puts the cause's message into the new message, so it shows in build output even when
            // the stack trace is hidden.
            throw new RuntimeException("Fehler beim Deployment des Prozessmodells: " + e.getMessage(), e);
        }
    }

    private Map<String, String> generateHeadersForDeployment()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put(HeaderNames.HEADER_PARAMETER_CONTENT_TYPE, "application/json");
        headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_NAME, projectConfiguration.getProjectName());
        headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_VERSION, projectConfiguration.getProjectVersion());
        // The project stage must be set in the environment configuration; calling toString on a
        // null stage would throw a NullPointerException.
        headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_STAGE,
                projectConfiguration.getEnvironmentConfiguration().getProjectStage().toString());
        return headers;
    }
}
