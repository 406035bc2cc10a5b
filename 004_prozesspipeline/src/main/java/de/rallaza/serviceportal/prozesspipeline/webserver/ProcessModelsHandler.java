/*
 * Binds the generic file handler to process model files under /models/, served as UTF-8 XML; its
 * empty-file default is itself zero bytes, so an empty model file is sent back empty.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class ProcessModelsHandler extends AbstractHandler
{

  private final static String CONTENT_TYPE_APPLICATION_XML = "application/xml; charset=utf-8";
  private final static byte[] EMPTY_FILE_DEFAULT = "".getBytes(StandardCharsets.UTF_8);
  private final static String MODELS_PATH = "/models/";

  public ProcessModelsHandler(String sgwUrl, File basepath)
  {
    super(sgwUrl, basepath);
  }

  @Override
  protected String getResourcePath()
  {
    return MODELS_PATH;
  }

  @Override
  protected byte[] getEmptyFileDefault()
  {
    return EMPTY_FILE_DEFAULT;
  }

  @Override
  protected String getContentType()
  {
    return CONTENT_TYPE_APPLICATION_XML;
  }
}
