/*
 * Collects HTTP header names as shared string constants: most are custom names with the X-SP-
 * prefix, alongside the standard content-type and Authorization headers.
 */
package de.rallaza.serviceportal.prozesspipeline.commons;

public class HeaderNames
{

  public final static String HEADER_PARAMETER_FORMULAR_NAME = "X-SP-Formular-Name";

  public final static String HEADER_PARAMETER_PROCESS_NAME = "X-SP-Process-Name";

  public final static String HEADER_PARAMETER_PROCESS_VERSION = "X-SP-Process-Version";

  public final static String HEADER_PARAMETER_FORMULAR_VERSION = "X-SP-Formular-Version";

  public final static String HEADER_PARAMETER_PROCESS_STAGE = "X-SP-Process-Stage";

  public final static String HEADER_PARAMETER_FORMULAR_STAGE = "X-SP-Formular-Stage";

  public final static String HEADER_PARAMETER_MANDANT = "X-SP-Mandant";

  /**
   * Unlike the others, this one is written in lower case; HTTP header names compare
   * case-insensitively, so it still names the Content-Type header.
   */
  public final static String HEADER_PARAMETER_CONTENT_TYPE = "content-type";

  public final static String HEADER_PARAMETER_AUTHORIZATION = "Authorization";

  public final static String HEADER_PARAMETER_FORMULAR_DEPLOY = "X-SP-Formular-Deploy";

}
