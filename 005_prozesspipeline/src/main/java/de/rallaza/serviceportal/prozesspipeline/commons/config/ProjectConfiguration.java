package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleScriptException;

/**
 * Holds the content of /config/project.json together with the environment and authorization data
 * loaded for the chosen environment and mandant.
 */
@Data
public class ProjectConfiguration implements ObjectMapping
{

    private static final Logger log = LogManager.getLogger(ProjectConfiguration.class);

    private String projectName;

    private String projectVersion;

    private String mandant;

    private String environment = "default";

    private String globalEnvConfigurationPath = null;

    private String authConfigurationPath = null;

    private EnvironmentAuthorization environmentAuthorization = new EnvironmentAuthorization();

    private EnvironmentConfiguration environmentConfiguration = new EnvironmentConfiguration();

    /**
     * Liest die Projekt-Konfiguration aus der Datei /config/project.json.
     * <p>
     * Falls eine mandant und eine environment angegeben sind, werden diese verwendet, ansonsten
     * die in der project.json festgelegten oder die default-Werte
     *
     * @param environment          Stage in der das Modell deployed werden soll (z.B. test oder certification).
     * @param mandant              Mandant in dem das Projekt deployed werden soll.
     * @param fileFunction Funktion, um die Pfade zu den Resourcen zu ermitteln.
     * @return Projektmanagement Projekt-Konfiguration
     */
    public static ProjectConfiguration readProjectConfig(String environment, String mandant,
                                                         Function<String,File> fileFunction)
    {
        File projectConfigPath = fileFunction.apply("/config/project.json");

        ProjectConfiguration config;
        try
        {
            log.info("Lade Prozess-Konfigurations-Datei " + projectConfigPath.getAbsolutePath() + "...");
            config = objectMapper.readValue(projectConfigPath, ProjectConfiguration.class);
            log.info(" OK");
        }
        catch (IOException e)
        {
            throw new GradleScriptException("Konnte keine Projektkonfiguration einlesen", e);
        }

        // A null environment becomes the one from project.json, else "default"; the environment
        // files below are read for the result.
        environment = Optional.ofNullable(environment)
                .orElse(Optional.ofNullable(config.getEnvironment()).orElse("default"));

        ConfigVars vars = new ConfigVars(environment, mandant, fileFunction);

        // A given mandant overrides the one from project.json; null keeps the file value.
        Optional.ofNullable(mandant).ifPresent(config::setMandant);

        config.setEnvironment(environment);

        // The configuration from vars is amended with the one read from
        // globalEnvConfigurationPath, so project.json must be parsed before this step.
        config.setEnvironmentConfiguration(EnvironmentConfiguration.readEnvironmentConfiguration(vars)
                .amendData(EnvironmentConfiguration.readEnvironmentConfiguration(vars,
                        config.globalEnvConfigurationPath)));

        config.setEnvironmentAuthorization(EnvironmentAuthorization.readEnvironmentAuthorization(vars,
                config.authConfigurationPath));

        // Runs only after the environment configuration is loaded. vars still carries the mandant
        // argument, so the reads above never see this fallback.
        if (config.mandant == null)
        {
            config.mandant = config.getEnvironmentConfiguration().getMandant();
        }

        return config;
    }

    /**
     * Any missing level (no authorization data, environment or mandant) yields a new empty
     * Authorization, never null.
     */
    public Authorization getAuthorization()
    {
        return Optional.ofNullable(environmentAuthorization)
                .map(x -> x.get(environment))
                .map(x -> x.get(mandant))
                .orElse(new Authorization());
    }

    /**
     * Carries the call arguments unchanged; mandant here may be null even when the resolved
     * configuration has one.
     */
    @AllArgsConstructor
    @Getter
    public static class ConfigVars
    {
        private String environment;

        private String mandant;

        private Function<String, File> fileFunction;
    }
}
