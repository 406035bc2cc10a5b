/*
 * Loads a two-level map from JSON: each outer key maps to a MandantAuthorization, whose keys map
 * to Authorization objects.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lombok.Data;

@Data
public class EnvironmentAuthorization extends HashMap<String, MandantAuthorization>
{
  private static final Logger log = LogManager.getLogger(EnvironmentAuthorization.class);

  public static EnvironmentAuthorization readEnvironmentAuthorization(ProjectConfiguration.ConfigVars vars,
      String configPath)
  {
    // A null configPath falls back to /config/auth.json. The path is resolved through the vars'
    // file function, and a missing file yields an empty map.
    String path = vars.getFileFunction().apply(
        configPath == null ? "/config/auth.json" : configPath).getPath();

    File configFile = new File(path);

    return ConfigurationReader.readConfigFile(
        configFile,
        EnvironmentAuthorization.class,
        EnvironmentAuthorization::new,
        "Authentifizierungs-Daten");
  }

}
