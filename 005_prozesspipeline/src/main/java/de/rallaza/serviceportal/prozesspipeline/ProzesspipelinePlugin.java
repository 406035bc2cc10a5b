/*
 * Registers one Gradle task per pipeline step, and each task runs its handler only when executed,
 * through doLast, so project properties and the configuration are read at that time rather than
 * when the build is configured. Handlers get the project directory as a supplier and a
 * ProjectConfiguration built from the environment and mandant properties, with relative paths
 * resolved against the project directory. dependsOn puts mergeScripts before buildModel and
 * buildModel before uploadProcessModelFiles, so running the upload runs all three in that order;
 * the other tasks have no dependencies.
 */
package de.rallaza.serviceportal.prozesspipeline;

import de.rallaza.serviceportal.prozesspipeline.commons.config.PluginProject;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.handler.BuildModelHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.DeployProcessModelVersionHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.GetAuthorizationTokenHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.GetDeploymentIdHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.MergeScriptHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.StartLocalServerHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.StopLocalServerHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadFormularFilesHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadParameterDefinitionHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadProcessModelFilesHandler;

import java.io.File;
import java.util.Objects;
import java.util.function.Consumer;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;

/**
 * Gradle-Plugin der Prozesspipeline: legt die Tasks an, die die Handler aufrufen. Eingaben kommen
 * als Projekt-Properties (-Penvironment, -Pmandant, -Puser, -Ppwd, -PprocessModelName,
 * -PprocessModelVersionName, -Pport).
 */
public class ProzesspipelinePlugin implements Plugin<Project>
{
  @Override
  public void apply(Project project)
  {
    task(project, "mergeScripts", p -> new MergeScriptHandler(p::getProjectDir).mergeScripts());
    task(project, "buildModel", p -> new BuildModelHandler(p::getProjectDir, config(p)).buildModel())
        .dependsOn("mergeScripts");
    task(project, "uploadProcessModelFiles",
        p -> new UploadProcessModelFilesHandler(p::getProjectDir, config(p)).uploadProcessModelFiles())
        .dependsOn("buildModel");
    // The two formular tasks differ only in the boolean passed to UploadFormularFilesHandler.
    task(project, "uploadFormularFiles",
        p -> new UploadFormularFilesHandler(p::getProjectDir, config(p), false).uploadFormularFiles());
    task(project, "uploadAndDeployFormularFiles",
        p -> new UploadFormularFilesHandler(p::getProjectDir, config(p), true).uploadFormularFiles());
    task(project, "uploadParameterDefinition",
        p -> new UploadParameterDefinitionHandler(p::getProjectDir, config(p)).uploadParameterDefinition());
    task(project, "deployProcessModelVersion",
        p -> new DeployProcessModelVersionHandler(config(p)).logAndDeployProcessModelVersion());
    task(project, "getAuthorizationToken", p -> new GetAuthorizationTokenHandler(property(p, "user"),
        property(p, "pwd"), config(p), new PluginProject(p)).getAuthorizationToken());
    task(project, "getDeploymentId", p -> new GetDeploymentIdHandler(config(p))
        .getAndLogDeploymentId(property(p, "processModelName"), property(p, "processModelVersionName")));
    // The server gets the environment URL from the configuration and the buildscript classpath as
    // a path string; a missing port property becomes an empty string rather than null.
    task(project, "startLocalServer", p -> new StartLocalServerHandler(p.getProjectDir(),
        config(p).getEnvironmentConfiguration().getUrl(),
        p.getBuildscript().getConfigurations().getByName("classpath").getAsPath())
        .startServer(Objects.toString(property(p, "port"), "")));
    task(project, "stopLocalServer", p -> new StopLocalServerHandler(p.getProjectDir()).stopServer());
  }

  private static Task task(Project project, String name, Consumer<Project> action)
  {
    // create fails when a task of that name already exists, so apply may run only once per
    // project.
    return project.getTasks().create(name).doLast(task -> action.accept(task.getProject()));
  }

  private static ProjectConfiguration config(Project project)
  {
    // A missing environment or mandant property passes null to readProjectConfig; the lambda turns
    // a relative path into a File under the project directory.
    return ProjectConfiguration.readProjectConfig(property(project, "environment"),
        property(project, "mandant"), path -> new File(project.getProjectDir(), path));
  }

  private static String property(Project project, String name)
  {
    // Gives null for an absent property and otherwise the value's string form; for example
    // -Pport=8080 gives "8080".
    return project.hasProperty(name) ? String.valueOf(project.property(name)) : null;
  }
}
