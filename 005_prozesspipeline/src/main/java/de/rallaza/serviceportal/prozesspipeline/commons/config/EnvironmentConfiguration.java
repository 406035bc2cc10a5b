/*
 * Holds url, stage, mandant and a process model name extension read from a JSON file named after
 * vars.getEnvironment(), and merges two such objects with amendData. A missing or unreadable file
 * gives an object whose fields are all null, and so does a null configPath in the second public
 * reader. That object is ready to be filled by amendData from another configuration.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lombok.Data;

@Data
public class EnvironmentConfiguration
{
  private static final Logger log = LogManager.getLogger(EnvironmentConfiguration.class);

  private String url;
  private ProjectStage projectStage;
  private String mandant;
  private String processModelNameExtension;

  public static EnvironmentConfiguration readEnvironmentConfiguration(ProjectConfiguration.ConfigVars vars)
  {
    /*
    the environment-config (environment.json) file is in the root project directory
    like this: <startDir>/config/<environment>.json
    */

    return readEnvironmentConfiguration(vars
        .getFileFunction()
        .apply("/config/" + vars.getEnvironment() + ".json")
        .getPath());

  }

  public static EnvironmentConfiguration readEnvironmentConfiguration(ProjectConfiguration.ConfigVars vars,
      String configPath)
  {
    /*
    the environment-config (environment.json) file is in a sub directory
    like this: <startDir>/<subdir>/<environment>.json
    */

    if (configPath != null)
    {
      String filePath = vars.getFileFunction().apply("/" + configPath + "/" + vars.getEnvironment() + ".json")
          .getPath();
      return readEnvironmentConfiguration(filePath);
    }
    else
    {
      // No file is read here, so every field stays null.
      return new EnvironmentConfiguration();
    }
  }

  private static EnvironmentConfiguration readEnvironmentConfiguration(String envConfigPath)
  {

    File envConfigFile = new File(envConfigPath);

    return ConfigurationReader.readConfigFile(
        envConfigFile,
        EnvironmentConfiguration.class,
        EnvironmentConfiguration::new,
        "Umgebungs-Konfigurations-Datei");
  }


  /**
   * Fills only the fields that are still null, so values already set win. This changes and returns
   * this object.
   */
  public EnvironmentConfiguration amendData(EnvironmentConfiguration toAmend)
  {
    // Example: this has url null and mandant 7, and toAmend has url u and mandant 9; the result
    // keeps mandant 7 and takes url u. toAmend must be non-null whenever a field here is null.
    if (mandant == null)
    {
      log.debug("Verwende Mandant {}", toAmend.mandant);
      mandant = toAmend.mandant;
    }
    if (projectStage == null)
    {
      log.debug("Verwende Stufe {}", toAmend.projectStage);
      projectStage = toAmend.projectStage;
    }

    if (url == null)
    {
      log.debug("Verwende URL {}", toAmend.url);
      url = toAmend.url;
    }

    if (processModelNameExtension == null)
    {
      log.debug("Verwende Namenserweiterung {}", toAmend.processModelNameExtension);
      processModelNameExtension = toAmend.processModelNameExtension;
    }

    return this;
  }
}
