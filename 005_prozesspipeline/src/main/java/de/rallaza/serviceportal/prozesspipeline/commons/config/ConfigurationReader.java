/*
 * Reads a JSON configuration file into a given class with one shared Jackson ObjectMapper. A
 * missing or unreadable file is logged and replaced by the caller's fallback, while read or
 * mapping errors are rethrown as GradleScriptException.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleScriptException;

public final class ConfigurationReader
{
  private static final Logger log = LogManager.getLogger(ConfigurationReader.class);

  private ConfigurationReader()
  {
    // No instances allowed
  }

  private static ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Returns false for a missing path and for a directory or unreadable file; fileFunction only
   * labels the warning.
   */
  private static boolean checkFileExistenceAndAccess(File envConfigFile, String fileFunction)
  {
    if (!envConfigFile.exists())
    {
      log.warn("Uebersprungen, "
          + fileFunction + " "
          + envConfigFile.getAbsolutePath() + " " + "existiert nicht");

      return false;
    }

    if (!(envConfigFile.isFile() && envConfigFile.canRead()))
    {
      log.warn("Uebersprungen, "
          + fileFunction + " "
          + envConfigFile.getAbsolutePath() + " " + "kann nicht gelesen werden");

      return false;
    }
    return true;
  }

  public static <T> T
      readConfigFile(File envConfigFile, Class<? extends T> configClass, Supplier<T> returnOnNotFound,
          String fileFunction)
  {
    if (!checkFileExistenceAndAccess(envConfigFile, fileFunction))
    {
      // The supplier is called only on this path, so callers can pass a constructor reference as
      // an empty default.
      return returnOnNotFound.get();
    }

    log.info("Lade " + fileFunction + " " + envConfigFile + "...");

    try
    {
      // With Jackson's default settings, a JSON key that has no matching property fails here.
      T envConfig = objectMapper.readValue(envConfigFile, configClass);
      log.info("OK");
      return envConfig;

    }
    catch (RuntimeException | IOException e)
    {
      throw new GradleScriptException("Fehler beim Lesen der Konfigurationsdatei", e);
    }
  }
}
