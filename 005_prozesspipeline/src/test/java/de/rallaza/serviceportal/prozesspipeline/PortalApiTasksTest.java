/*
 * Drives the handlers that talk to the portal API against a local portal server started for each
 * test with one admin account. setUp writes a project folder whose test environment points at that
 * server. Each test first obtains a token through GetAuthorizationTokenHandler, which stores it in
 * config/auth.json, and later handlers see it through a freshly read ProjectConfiguration. The
 * process-model path needs this order: merge scripts, build the model, upload it, upload a
 * parameter definition, then deploy.
 */
package de.rallaza.serviceportal.prozesspipeline;

import static de.rallaza.serviceportal.prozesspipeline.ProjectFolder.BPMN;
import static de.rallaza.serviceportal.prozesspipeline.ProjectFolder.scriptTask;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import de.rallaza.serviceportal.prozesspipeline.commons.config.PluginProject;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.handler.BuildModelHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.DeployProcessModelVersionHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.GetAuthorizationTokenHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.GetDeploymentIdHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.MergeScriptHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadFormularFilesHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadParameterDefinitionException;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadParameterDefinitionHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.UploadProcessModelFilesHandler;

import java.io.File;
import java.lang.reflect.Proxy;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.portalapi.PortalApiStandIn;

/**
 * The tasks that talk to the portal, through their handlers as the plugin makes them, against the
 * portal API stand-in.
 */
public class PortalApiTasksTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private PortalApiStandIn portal;

  private ProjectFolder project;

  @Before
  public void setUp() throws Exception
  {
    // The environment URL written below uses getPort instead of the 0 passed here, so the actual
    // listening port comes from the server.
    portal = PortalApiStandIn.start(0, "admin", "geheim");
    // auth.json already holds a header for another environment and mandant, so the token test can
    // check that the new token is added beside it.
    project = new ProjectFolder(temp.getRoot())
        .write("config/project.json", "{\"projectName\":\"Antrag\",\"projectVersion\":\"1.0\","
            + "\"mandant\":\"5\",\"environment\":\"test\"}")
        .write("config/test.json", "{\"url\":\"http://127.0.0.1:" + portal.getPort()
            + "\",\"projectStage\":\"TECHNICAL_IMPLEMENTATION\"}")
        .write("config/auth.json", "{\"prod\":{\"1\":{\"authorizationHeader\":[\"Bearer alt\"]}}}")
        .write("models/antrag.bpmn", String.format(BPMN, "antrag", "Antrag", scriptTask("t", "groovy")))
        .write("scripts/antrag/t.groovy", "println 1")
        .write("parameterdefinitions/default.json", "[{\"name\":\"a\",\"type\":\"STRING\",\"value\":\"1\"}]")
        .write("forms/antrag-1.0-de.json", "{}")
        .write("forms/antrag-1.0-en.json", "{}")
        .write("forms/nachweis/2.0/de.json", "{}");
  }

  @After
  public void tearDown()
  {
    portal.stop();
  }

  private ProjectConfiguration config()
  {
    // With null environment and mandant, both are taken from config/project.json, here test and 5.
    // The file is read again on every call, so a token written meanwhile is picked up.
    return ProjectConfiguration.readProjectConfig(null, null, path -> new File(project.dir, path));
  }

  private PluginProject pluginProject()
  {
    // A JDK dynamic proxy implements only the two Project methods PluginProject uses. The root
    // project is the proxy itself and the project directory is the test folder. Any other call
    // throws, so an unexpected use by a handler fails the test at once.
    Project gradleProject = (Project)Proxy.newProxyInstance(Project.class.getClassLoader(),
        new Class<?>[] {Project.class}, (proxy, method, args) -> {
          switch (method.getName())
          {
            case "getRootProject":
              return proxy;
            case "getProjectDir":
              return project.dir;
            default:
              throw new UnsupportedOperationException(method.getName());
          }
        });
    return new PluginProject(gradleProject);
  }

  private void getToken(String password)
  {
    new GetAuthorizationTokenHandler("admin", password, config(), pluginProject()).getAuthorizationToken();
  }

  /**
   * The steps depend on each other in this order: merged scripts under build/scripts feed the
   * built models, which the upload then sends.
   */
  private void uploadProcessModel()
  {
    new MergeScriptHandler(() -> project.dir).mergeScripts();
    new BuildModelHandler(() -> project.dir, config()).buildModel();
    new UploadProcessModelFilesHandler(() -> project.dir, config()).uploadProcessModelFiles();
  }

  @Test
  public void tokenIsWrittenBesideTheOtherEntries() throws Exception
  {
    getToken("geheim");

    // The new token is stored under test and mandant 5, while the prod entry keeps its old header.
    assertThat(project.read("config/auth.json")).contains("\"prod\"", "Bearer alt", "\"test\"", "\"5\"");
    assertThat(config().getAuthorization().getAuthorizationHeader()).singleElement()
        .asString().startsWith("Bearer ").isNotEqualTo("Bearer alt");
    // A wrong password makes the portal's 401 status appear in the exception message.
    assertThatThrownBy(() -> getToken("falsch")).hasMessageContaining("401");
  }

  @Test
  public void uploadDeployAndDeploymentId()
  {
    // Without a token, the upload is rejected with 401.
    assertThatThrownBy(this::uploadProcessModel).hasMessageContaining("401");
    getToken("geheim");
    DeployProcessModelVersionHandler deploy = new DeployProcessModelVersionHandler(config());
    // Deploying before any model was uploaded fails with the portal's technical-error message.
    assertThatThrownBy(deploy::logAndDeployProcessModelVersion).hasMessageContaining("technischen Fehlers");

    uploadProcessModel();
    // With a model but no parameter definition, the deploy is refused.
    assertThatThrownBy(deploy::logAndDeployProcessModelVersion)
        .hasMessageContaining("keine Prozessparameterdefinition");
    new UploadParameterDefinitionHandler(() -> project.dir, config()).uploadParameterDefinition();
    deploy.logAndDeployProcessModelVersion();
    // Deploying the same version a second time is refused, so this call cannot simply be repeated.
    assertThatThrownBy(deploy::logAndDeployProcessModelVersion)
        .hasMessageContaining("Deployment fehlgeschlagen, da die Version bereits deployed ist");

    GetDeploymentIdHandler deploymentId = new GetDeploymentIdHandler(config());
    assertThat(deploymentId.getAndLogDeploymentId("Antrag", "1.0")).hasSize(36);
    // An unknown version yields 404, and an empty model name is rejected with a message naming
    // processModelName.
    assertThatThrownBy(() -> deploymentId.getAndLogDeploymentId("Antrag", "9.9")).hasMessageContaining("404");
    assertThatThrownBy(() -> deploymentId.getAndLogDeploymentId("", "1.0"))
        .hasMessageContaining("processModelName");
  }

  @Test
  public void parameterDefinitionThatDoesNotFitFails() throws Exception
  {
    getToken("geheim");
    // A parameter file named after the environment, with a key the definition type does not have,
    // makes the upload fail and name that file.
    project.write("parameterdefinitions/test.json", "[{\"name\":\"a\",\"farbe\":\"rot\"}]");

    assertThatThrownBy(() -> new UploadParameterDefinitionHandler(() -> project.dir, config())
        .uploadParameterDefinition()).isInstanceOf(UploadParameterDefinitionException.class)
        .hasMessageContaining("parameterdefinitions/test.json");
  }

  @Test
  public void formsAreUploadedPerNameAndVersionAndDeployedWhenAsked() throws Exception
  {
    getToken("geheim");

    // With deploy set to false, forms are only uploaded. The portal keys them by mandant, name,
    // version and stage MODELLING, and both file layouts collect into one entry per name and
    // version.
    new UploadFormularFilesHandler(() -> project.dir, config(), false).uploadFormularFiles();
    assertThat(portal.getForms()).containsOnly(
        org.assertj.core.api.Assertions.entry("5/antrag/1.0/MODELLING", "[de.json, en.json]"),
        org.assertj.core.api.Assertions.entry("5/nachweis/2.0/MODELLING", "[de.json]"));

    // With deploy set to true, the same upload also marks the forms as deployed.
    new UploadFormularFilesHandler(() -> project.dir, config(), true).uploadFormularFiles();
    assertThat(portal.getForms().get("5/nachweis/2.0/MODELLING")).isEqualTo("[de.json] (deployed)");

    // A form file that fits neither naming layout aborts the upload, and the message names it.
    project.write("forms/falsch.json", "{}");
    assertThatThrownBy(() -> new UploadFormularFilesHandler(() -> project.dir, config(), false)
        .uploadFormularFiles()).isInstanceOf(GradleException.class).hasMessageContaining("falsch.json");
  }
}
