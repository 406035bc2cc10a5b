/*
 * Tests the offline steps of the pipeline on a temporary project folder: script merging, model
 * building, archiving and configuration loading. Merging takes each script task of each model from
 * scripts/<process>/<task id>.<extension>, inlines the imported commons classes, and writes a
 * self-contained script to build/scripts. Building then puts those scripts into the models under
 * build/models, so merging must run first. ProjectConfiguration combines project.json, the
 * environment files and the auth file, and explicit arguments take precedence over project.json.
 */
package de.rallaza.serviceportal.prozesspipeline;

import static de.rallaza.serviceportal.prozesspipeline.ProjectFolder.BPMN;
import static de.rallaza.serviceportal.prozesspipeline.ProjectFolder.scriptTask;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;

import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectStage;
import de.rallaza.serviceportal.prozesspipeline.handler.BuildModelHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.MergeScriptHandler;
import de.rallaza.serviceportal.prozesspipeline.helper.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.gradle.api.GradleScriptException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessPipelineTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private ProjectFolder project;

  @Before
  public void setUp()
  {
    project = new ProjectFolder(temp.getRoot());
  }

  /**
   * Null arguments fall back to the environment and mandant in config/project.json.
   */
  private ProjectConfiguration config(String environment, String mandant)
  {
    return ProjectConfiguration.readProjectConfig(environment, mandant,
        path -> new File(project.dir, path));
  }

  private void mergeScripts()
  {
    new MergeScriptHandler(() -> project.dir).mergeScripts();
  }

  @Test
  public void mergeScriptsInlinesCommonsImportsOnce() throws Exception
  {
    // One groovy task sits at top level and one javascript task inside a subProcess, so nested
    // tasks are merged too. The groovy script imports Text twice and imports Adresse from the
    // separate commons/amt/scripts tree. Text and Basis import each other.
    project.write("models/antrag.bpmn", String.format(BPMN, "antrag", "Antrag",
            scriptTask("pruefen", "groovy")
                + "    <subProcess id=\"sub\">\n" + scriptTask("rechnen", "javascript") + "    </subProcess>\n"))
        .write("scripts/antrag/pruefen.groovy", "package x\nimport java.util.List\n"
            + "import commons.util.Text\nimport commons.amt.Adresse\nimport commons.util.Text\n\n"
            + "importDatum = 1\npackageAnzahl = 2\nprintln 1")
        .write("scripts/antrag/rechnen.js", "var a = 1;")
        .write("scripts/commons/util/Text.groovy", "import java.time.LocalDate\nimport commons.util.Basis\nclass Text {}")
        .write("scripts/commons/util/Basis.groovy", "import commons.util.Text\nclass Basis {}")
        .write("commons/amt/scripts/commons/amt/Adresse.groovy", "import commons.util.Text\nclass Adresse {}");

    mergeScripts();

    // Traced result: package and commons imports are dropped, and the blank line goes. JDK imports
    // from every pulled-in file are deduplicated and sorted at the top. Each commons class appears
    // once with its dependency first (Basis, Text, then Adresse). Lines that only start with the
    // words import or package stay.
    assertThat(project.read("build/scripts/antrag/pruefen.groovy")).isEqualTo(
        "import java.time.LocalDate\nimport java.util.List\n"
            + "class Basis {}\nclass Text {}\nclass Adresse {}\nimportDatum = 1\npackageAnzahl = 2\nprintln 1");
    // Scripts in languages other than groovy are copied unchanged.
    assertThat(project.read("build/scripts/antrag/rechnen.js")).isEqualTo("var a = 1;");
  }

  @Test
  public void mergeScriptsFailsOnDuplicateNamesAndMissingImports() throws Exception
  {
    // A model with the .bpmn20.xml extension is picked up like a .bpmn one. Its script imports two
    // classes with the same simple name.
    project.write("models/a.bpmn20.xml", String.format(BPMN, "a", "A", scriptTask("t", "groovy")))
        .write("scripts/a/t.groovy", "import java.util.List\nimport java.awt.List\nprintln 1");

    // The clash on List makes the merge fail, naming both the script and the clashing simple name.
    assertThatThrownBy(this::mergeScripts).isInstanceOf(GradleScriptException.class)
        .hasStackTraceContaining("Fehler im Script t").hasStackTraceContaining("[List]");

    // An import of a commons class that has no file fails and names the expected Fehlt.groovy.
    project.write("scripts/a/t.groovy", "import commons.util.Fehlt\nprintln 1");
    assertThatThrownBy(this::mergeScripts).hasStackTraceContaining("Fehlt.groovy");
  }

  @Test
  public void buildModelWritesTheMergedScriptsIntoTheModels() throws Exception
  {
    // The test environment supplies a name extension that is appended to every process name after
    // a space.
    project.write("config/project.json", "{\"projectName\":\"Antrag\",\"environment\":\"test\"}")
        .write("config/test.json", "{\"processModelNameExtension\":\"(Test)\"}")
        .write("models/a.bpmn", String.format(BPMN, "a", "Antrag A", scriptTask("t", "groovy")))
        .write("models/b.bpmn20.xml", String.format(BPMN, "b", "Antrag B",
            "    <scriptTask id=\"t\" name=\"T\" scriptFormat=\"groovy\"><script>alt</script></scriptTask>\n"))
        .write("scripts/a/t.groovy", "if (a < b && c) {}")
        .write("scripts/b/t.groovy", "println 2");
    mergeScripts();

    new BuildModelHandler(() -> project.dir, config(null, null)).buildModel();

    String a = project.read("build/models/a.bpmn20.xml");
    // Script text is put into CDATA, so characters such as < and & need no escaping.
    assertThat(a).contains("name=\"Antrag A (Test)\"", "<script><![CDATA[if (a < b && c) {}]]></script>");
    // An existing inline script is replaced, and every model is written as .bpmn20.xml whatever
    // its source extension.
    assertThat(project.read("build/models/b.bpmn20.xml"))
        .contains("<script><![CDATA[println 2]]></script>").doesNotContain("alt");
    assertThat(new File(project.dir, "build/models").list()).containsExactlyInAnyOrder(
        "a.bpmn20.xml", "b.bpmn20.xml");

    // Building without merging again leaves task ohne without a merged script, so the build fails
    // naming ohne.groovy.
    project.write("models/c.bpmn", String.format(BPMN, "c", "C", scriptTask("ohne", "groovy")));
    assertThatThrownBy(() -> new BuildModelHandler(() -> project.dir, config(null, null)).buildModel())
        .isInstanceOf(GradleScriptException.class).hasStackTraceContaining("ohne.groovy");
  }

  @Test
  public void archiveKeepsFilesOfTheSameNameInSubfolders() throws Exception
  {
    // Two files named de.json in different subfolders must both survive, so entry names keep their
    // path relative to the folder.
    project.write("build/models/a.bpmn20.xml", "a").write("build/models/v1/de.json", "1")
        .write("build/models/v2/de.json", "2");

    byte[] archive = FileHelper.createArchive(
        FileHelper.getFilesInFolderAsMap(new File(project.dir, "build/models").toPath()));

    Map<String, String> entries = new HashMap<>();
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive)))
    {
      for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
      {
        entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    assertThat(entries).containsOnly(entry("a.bpmn20.xml", "a"), entry("v1/de.json", "1"),
        entry("v2/de.json", "2"));
  }

  @Test
  public void configurationFollowsTheEnvironmentAndMandant() throws Exception
  {
    // project.json selects prod and moves both the global environment folder and the auth file.
    // config/prod.json and global/prod.json both set url.
    project.write("config/project.json", "{\"projectName\":\"P\",\"environment\":\"prod\","
            + "\"globalEnvConfigurationPath\":\"global\",\"authConfigurationPath\":\"geheim/auth.json\"}")
        .write("config/prod.json", "{\"url\":\"http://prod\",\"mandant\":\"7\"}")
        .write("global/prod.json", "{\"url\":\"http://global\",\"projectStage\":\"CERTIFIED\","
            + "\"processModelNameExtension\":\"P\"}")
        .write("config/dev.json", "{\"url\":\"http://dev\"}")
        .write("geheim/auth.json", "{\"prod\":{\"7\":{\"authorizationHeader\":[\"Bearer x\"]}}}");

    ProjectConfiguration prod = config(null, null);
    assertThat(prod.getEnvironment()).isEqualTo("prod");
    assertThat(prod.getMandant()).isEqualTo("7");
    // config/prod.json wins where both files set a key, as with url. Keys found only in the global
    // file, such as projectStage and the name extension, are taken from it. The mandant comes from
    // the environment file because project.json has none.
    assertThat(prod.getEnvironmentConfiguration().getUrl()).isEqualTo("http://prod");
    assertThat(prod.getEnvironmentConfiguration().getProjectStage()).isEqualTo(ProjectStage.CERTIFIED);
    assertThat(prod.getEnvironmentConfiguration().getProcessModelNameExtension()).isEqualTo("P");
    assertThat(prod.getAuthorization().getAuthorizationHeader()).containsExactly("Bearer x");

    // Explicit arguments override project.json for both environment and mandant.
    ProjectConfiguration dev = config("dev", "9");
    assertThat(dev.getMandant()).isEqualTo("9");
    assertThat(dev.getEnvironmentConfiguration().getUrl()).isEqualTo("http://dev");
    // auth.json has no entry for dev and 9, so the header list is empty, not null.
    assertThat(dev.getAuthorization().getAuthorizationHeader()).isEmpty();

    // Unparseable JSON in an environment file surfaces as a GradleScriptException.
    project.write("config/dev.json", "{kaputt");
    assertThatThrownBy(() -> config("dev", null)).isInstanceOf(GradleScriptException.class);
  }
}
