/*
 * Binds the generic file handler to form files: request paths under /forms/ map to files in the
 * forms subdirectory of the base path, served as UTF-8 JSON, and a zero-byte file is sent as a
 * JSON object with an empty sections array.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class FormsHandler extends AbstractHandler
{

  private final static String CONTENT_TYPE_APPLICATION_JSON = "application/json; charset=utf-8";
  private final static byte[] EMPTY_FILE_DEFAULT = "{\n  \"sections\":[]\n}"
      .getBytes(StandardCharsets.UTF_8);
  private final static String FORMS_PATH = "/forms/";

  public FormsHandler(String sgwUrl, File basepath)
  {
    super(sgwUrl, basepath);
  }

  @Override
  protected String getResourcePath()
  {
    return FORMS_PATH;
  }

  @Override
  protected byte[] getEmptyFileDefault()
  {
    return EMPTY_FILE_DEFAULT;
  }

  @Override
  protected String getContentType()
  {
    return CONTENT_TYPE_APPLICATION_JSON;
  }
}
