package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.io.File;

import lombok.RequiredArgsConstructor;

import org.gradle.api.Project;

/**
 * Sicht der Handler auf das Gradle-Projekt, auf das das Plugin angewendet wird.
 */
@RequiredArgsConstructor
public class PluginProject
{
    private final Project project;

    public PluginProject getRootProject()
    {
        return new PluginProject(project.getRootProject());
    }

    public File getProjectDir()
    {
        return project.getProjectDir();
    }
}
