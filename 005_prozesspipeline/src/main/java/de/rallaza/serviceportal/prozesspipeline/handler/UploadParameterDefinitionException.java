/*
 * Unchecked exception thrown by the parameter definition upload for unreadable files, missing
 * configuration or failed requests.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

public class UploadParameterDefinitionException extends RuntimeException
{
  public UploadParameterDefinitionException(String message)
  {
    super(message);
  }

  public UploadParameterDefinitionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
