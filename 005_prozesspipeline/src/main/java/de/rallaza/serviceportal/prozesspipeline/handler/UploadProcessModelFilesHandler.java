/*
 * Packs the generated process model files below build/models in the project into a ZIP. The ZIP is
 * posted to the process management API under the project's name, version and stage.
 * uploadProcessModelFiles builds the archive via FileHelper, then uploadArchive adds the headers
 * and sends it. The success message is logged only if no exception was thrown.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.FileHelper;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UploadProcessModelFilesHandler
{
  private static final Logger log = LogManager.getLogger(UploadProcessModelFilesHandler.class);

  private final File projectDir;

  private final ProjectConfiguration projectConfiguration;

  private static final String MODEL_DIR = "/build/models";

  private static final String UPLOAD_API_URL = "/prozessmanagement/prozessmodelle/api/upload";

  private final ServerConnectionHelper<String> serverConnectionHelper =
      new ServerConnectionHelper<>();


  public UploadProcessModelFilesHandler(Supplier<File> provideProjectDir,
      ProjectConfiguration projectConfiguration)
  {
    this.projectDir = provideProjectDir.get();
    this.projectConfiguration = projectConfiguration;
  }

  public void uploadProcessModelFiles()
  {
    log.info("Starte Upload der Prozessmodelldateien");
    // The whole archive is built in memory as a byte array before the request starts.
    byte[] archive = FileHelper.createArchive(FileHelper.getFilesInFolderAsMap(
        Paths.get(projectDir.getPath(),
            MODEL_DIR)));
    uploadArchive(archive);
    log.info("Upload der Prozessmodelldateien erfolgreich");
  }

  private void uploadArchive(byte[] archive)
  {
    Map<String, String> headers = generateHeadersForUpload(this.projectConfiguration);
    try
    {
      serverConnectionHelper.sendPostRequestAndReadResponseAsString(
          this.projectConfiguration,
          archive,
          headers,
          UPLOAD_API_URL);
    }
    catch (IOException e)
    {
      // Any IO failure is rethrown unchecked with its message text, which ends the upload.
      throw new RuntimeException("Fehler beim Upload des Prozessmodells: " + e.getMessage(), e);
    }
  }

  private Map<String, String> generateHeadersForUpload(ProjectConfiguration projectConfiguration)
  {
    Map<String, String> headers = new HashMap<>();
    headers.put(HeaderNames.HEADER_PARAMETER_CONTENT_TYPE, "application/zip");
    headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_NAME, projectConfiguration.getProjectName());
    headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_VERSION, projectConfiguration.getProjectVersion());
    // Unlike the form upload, the stage header here is the project stage's own toString(), not its
    // mapped form stage.
    headers.put(HeaderNames.HEADER_PARAMETER_PROCESS_STAGE,
        projectConfiguration.getEnvironmentConfiguration().getProjectStage().toString());

    return headers;
  }
}
