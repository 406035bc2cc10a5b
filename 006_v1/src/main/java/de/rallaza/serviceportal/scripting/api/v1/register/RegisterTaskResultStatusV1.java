/*
 * Register task outcomes; only SUCCESSFUL makes RegisterTaskResultV1.isSuccessful true.
 */
package de.rallaza.serviceportal.scripting.api.v1.register;

public enum RegisterTaskResultStatusV1
{
  SUCCESSFUL,

  ABORT,

  ERROR
}
