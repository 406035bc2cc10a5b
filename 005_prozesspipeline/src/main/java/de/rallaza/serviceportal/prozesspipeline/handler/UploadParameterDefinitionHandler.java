/*
 * Reads the process parameter definitions for the configured environment from a JSON file in the
 * project. It checks that they parse as a list of ProcessParameterDefinition and posts them as
 * UTF-8 JSON to the process management API. The public uploadParameterDefinition picks the file,
 * parses it and hands the list to the private overload, which builds the headers and sends the
 * request.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;
import de.rallaza.serviceportal.prozesspipeline.model.ProcessParameterDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UploadParameterDefinitionHandler
{
  private static final Logger log =
      LogManager.getLogger(UploadParameterDefinitionHandler.class);

  private final File projectDir;

  private final ProjectConfiguration projectConfiguration;

  private static final String UPLOAD_API_URL = "/prozessmanagement/prozessparameterdefinitionen/api/upload";

  private static final ObjectMapper objectMapper = new ObjectMapper();

  private final ServerConnectionHelper<List<ProcessParameterDefinition>> serverConnectionHelper =
      new ServerConnectionHelper<>(new TypeReference<List<ProcessParameterDefinition>>() {});

  public UploadParameterDefinitionHandler(Supplier<File> provideProjectDir,
      ProjectConfiguration projectConfiguration)
  {
    this.projectDir = provideProjectDir.get();
    this.projectConfiguration = projectConfiguration;
  }

  public void uploadParameterDefinition()
  {
    log.info("Starte Upload der Prozessparameter-Definition");
    File processDefinitionFile = getProcessDefinitionFile();
    List<ProcessParameterDefinition> processParameterDefinitions;
    try
    {
      // Parsing first means that a missing file, or one that cannot be read as a list of
      // ProcessParameterDefinition, fails here before any request is made.
      processParameterDefinitions = objectMapper.readValue(
          processDefinitionFile,
          new TypeReference<List<ProcessParameterDefinition>>() {});
    }
    catch (IOException e)
    {
      throw new UploadParameterDefinitionException("Konnte Parameterdefinition "
          + processDefinitionFile.getAbsolutePath()
          + " nicht parsen", e);
    }
    uploadParameterDefinition(processParameterDefinitions);
    log.info("Upload der Prozessparameter-Definition erfolgreich");
  }

  File getProcessDefinitionFile()
  {
    // For environment "test" this is parameterdefinitions/test.json below the project directory.
    // If that file is absent, default.json in the same folder is used instead, without checking
    // that it exists.
    File processDefinitionFile = new File(this.projectDir,
        "parameterdefinitions/" + projectConfiguration.getEnvironment() + ".json");
    if (!processDefinitionFile.exists())
    {
      processDefinitionFile = new File(this.projectDir, "parameterdefinitions/default.json");
    }
    return processDefinitionFile;
  }

  private void uploadParameterDefinition(List<ProcessParameterDefinition> processParameterDefinitions)
  {
    // The header checks run before the try block, so a missing name or version throws before
    // anything is serialized or sent.
    Map<String, String> headers = generateHeadersForUpload(this.projectConfiguration);
    try
    {
      // The parsed list is serialized again with the same mapper, so the payload is what Jackson
      // writes for the parsed objects rather than the raw file bytes.
      String payloadString = objectMapper.writeValueAsString(processParameterDefinitions);
      // Encoded as UTF-8 to match the charset in the content type header.
      byte[] payload = payloadString.getBytes(StandardCharsets.UTF_8);
      serverConnectionHelper.sendPostRequestAndReadResponseAsString(
          this.projectConfiguration,
          payload,
          headers,
          UPLOAD_API_URL);
    }
    catch (IOException e)
    {
      throw new UploadParameterDefinitionException(
          "Fehler beim Upload der Parameterdefinitionen: " + e.getMessage(),
          e);
    }
  }

  private Map<String, String> generateHeadersForUpload(ProjectConfiguration projectConfiguration)
  {
    Map<String, String> headers = new HashMap<>();
    headers.put(HeaderNames.HEADER_PARAMETER_CONTENT_TYPE, "application/json;charset=UTF-8");
    // Name and version are mandatory. A null value stops the upload with an exception instead of
    // sending an empty header.
    if (projectConfiguration.getProjectName() == null)
    {
      throw new UploadParameterDefinitionException(
          "ProjectName ist in der Konfiguration nicht gesetzt");
    }
    headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_NAME, projectConfiguration.getProjectName());
    if (projectConfiguration.getProjectVersion() == null)
    {
      throw new UploadParameterDefinitionException(
          "ProjectVersion ist in der Konfiguration nicht gesetzt");
    }
    headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_VERSION, projectConfiguration.getProjectVersion());
    return headers;
  }
}
