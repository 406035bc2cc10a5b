package de.rallaza.serviceportal.prozesspipeline.model;

public enum ProcessParameterDefinitionType
{
  STRING,
  /**
   * Zeigt an, dass ein Parameter, der mit diesem Typen definiert wird, ein JSON (key-value-Paare) String
   * ist, der in ein {@link java.util.Map} umgewandelt werden kann.
   */
  JSON_STRING_MAP,
  JSON_OBJECT,
  BINARY
}
