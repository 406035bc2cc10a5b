/*
 * Exposes one shared Jackson ObjectMapper; interface fields are implicitly public static final.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import com.fasterxml.jackson.databind.ObjectMapper;

public interface ObjectMapping
{
  ObjectMapper objectMapper = new ObjectMapper();
}
