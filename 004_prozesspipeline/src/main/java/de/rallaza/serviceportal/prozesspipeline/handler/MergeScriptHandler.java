/*
 * Builds standalone script files for the script tasks in the project's BPMN models by inlining
 * imported commons classes. mergeScripts first collects the subdirectory names under commons, then
 * walks models for .bpmn and .bpmn20.xml files. For each file it reads the process id and visits
 * its script tasks, including those inside sub-processes. Each task script
 * scripts/<processId>/<taskId><extension> has its "import commons." lines replaced by the
 * referenced files' lines, recursively and once per class. The other imports are collected and
 * checked for duplicate simple names. Sorted imports followed by code go to
 * build/scripts/<processId>/<taskId><extension>.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.commons.ScriptHandlingBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.extern.log4j.Log4j2;

import org.gradle.api.GradleScriptException;
import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;

@Log4j2
@AllArgsConstructor
public class MergeScriptHandler
{
  /**
   * Supplies the project directory; it is called again for every path that is built.
   */
  private final Supplier<File> fileFunction;

  /**
   * Filled by fillCommonIdentifiers before any file is merged. An entry X makes "import
   * commons.X." load from commons/X/scripts.
   */
  private final List<String> commonIdentifiers = new ArrayList<>();

  public void mergeScripts()
  {
    log.debug("Project-Directory:{}", fileFunction.get().toString());

    fillCommonIdentifiers();

    try
    {
      var modelsDir = new File(fileFunction.get() + "/models");

      log.debug("Models-Directory:{}", modelsDir);
      // Files.walk recurses into all subdirectories. A missing models directory throws an
      // IOException, which is rethrown with the directory named.
      try (Stream<Path> pathStream = Files.walk(modelsDir.toPath()))
      {
        // The suffix test is on the whole path string, so both "a.bpmn" and "a.bpmn20.xml" match.
        pathStream
            .filter(path ->
                path.toString().endsWith("bpmn") || path.toString().endsWith("bpmn20.xml"))
            .forEach(path -> mergeScriptsInFile(path.toFile()));
      }
      catch (IOException e)
      {
        throw new IOException("Fehler beim Verarbeiten der Dateien aus " + modelsDir, e);
      }
    }
    catch (Throwable t)
    {
      // Catches Throwable, so both the rethrown IOException and a RuntimeException from a single
      // file abort the task. The first failing file stops processing of the remaining files.
      throw new GradleScriptException("Fehler im Task mergeScripts",
          t
      );
    }
  }

  private void fillCommonIdentifiers()
  {
    var commonsDir = new File(fileFunction.get(), "commons");
    // A walk with depth 1 also yields the commons directory itself, so "commons" is added to the
    // list along with its direct subdirectories.
    try (Stream<Path> pathStream = Files.walk(commonsDir.toPath(), 1))
    {
      pathStream.filter(path -> path.toFile().isDirectory())
          .forEach(path -> commonIdentifiers.add(path.getFileName().toString()));
    }
    catch (IOException e)
    {
      // A missing or unreadable directory only logs a warning. The list may then stay empty, and
      // every commons import is read from the project's own scripts directory.
      log.warn("Konnte das 'commons'-Verzeichnis' nicht durchsuchen ");
    }

    log.debug("Gefundene Sub-Projekte: {}",
        commonIdentifiers
    );
  }

  private void mergeScriptsInFile(File srcFile)
  {
    try
    {
      final var doc = ScriptHandlingBase.loadFileToXmlDocument(srcFile);
      handleScriptsToMerge(doc);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Konnte XML-Datei nicht lesen (Datei nicht vorhanden):" + srcFile, e);
    }
    catch (JDOMException e)
    {
      throw new RuntimeException("Konnte XML-Datei nicht lesen (Fehlerhaftes XML):" + srcFile, e);
    }
  }

  private void handleScriptsToMerge(Document doc)
  {
    final var process = ScriptHandlingBase.getProcess(doc);
    final var processId = ScriptHandlingBase.getProcessId(process);
    log.debug("Prozess-Id ist: {}", processId);
    mergeScriptsToProcess(process, processId);
  }

  private void mergeScriptsToProcess(Element process, String processId)
  {
    // Sub-processes are handled recursively before this level's script tasks. Only direct children
    // in the BPMN namespace are visited, and nested tasks keep the top-level processId.
    process.getChildren("subProcess", ScriptHandlingBase.BPMN_NAMESPACE)
        .forEach(subProcess -> mergeScriptsToProcess(subProcess, processId));
    process.getChildren("scriptTask", ScriptHandlingBase.BPMN_NAMESPACE)
        .forEach(e -> mergeAndReplaceScriptContent(processId, e));
  }

  private void mergeAndReplaceScriptContent(String processId, Element task)
  {
    // Used only for log and error text; a task without a name gets "unbekannt".
    final var name = Optional.ofNullable(task)
        .map(t -> t.getAttribute("name"))
        .map(Attribute::getValue)
        .orElse("unbekannt");

    // The id is required because it names both the source and the target script file.
    final var id = Optional.ofNullable(task)
        .map(t -> t.getAttribute("id"))
        .map(Attribute::getValue)
        .orElseThrow(() -> new RuntimeException("Keine Task-ID  in " + name + " vorhanden !"));

    var extension = ScriptHandlingBase.getExtension(task);

    log.debug("Verarbeitete Scripttask {} ({})",
        id,
        name
    );

    // code gets the kept lines in reading order, mergedImports the inlined class names, and
    // normalImports the remaining import lines, deduplicated as exact strings.
    List<String> code = new ArrayList<>();
    Set<String> mergedImports = new HashSet<>();
    Set<String> normalImports = new HashSet<>();

    // For example, process p1 and task Task_1 read <project>/scripts/p1/Task_1 followed by the
    // extension.
    var srcFile = new File(fileFunction.get() + "/scripts/" + processId + "/" + id + extension);

    loadScriptFileWithImports(srcFile, code, mergedImports, normalImports, extension);

    // Checked before anything is written, so a conflict leaves no output file for this task.
    validateImports(id, normalImports);

    // Ordering ignores case, so imports that differ only in case count as equal and only one is
    // kept.
    Set<String> sortedImports = new TreeSet<>(String::compareToIgnoreCase);
    sortedImports.addAll(normalImports);

    // Imports come first, then code; package lines and blank lines were already dropped while
    // reading.
    List<String> out = new ArrayList<>();
    out.addAll(sortedImports);
    out.addAll(code);

    var destFile = new File(fileFunction.get() + "/build/scripts/" + processId + "/" + id + extension);
    log.debug("Schreibe nach Datei {}",
        destFile.getAbsolutePath()
    );
    // Fails only when the directory is missing and cannot be created.
    if (!destFile.getParentFile().exists() && !destFile.getParentFile().mkdirs())
    {
      throw new RuntimeException("Verzeichnis " + destFile.getParentFile().getAbsolutePath()
          + " konnte nicht angelegt werden");
    }

    try (var writer = Files.newBufferedWriter(destFile.toPath(), StandardCharsets.UTF_8))
    {
      // Lines are joined with "\n" and no trailing newline, whatever line separators the sources
      // used.
      writer.write(String.join("\n", out));
      log.debug("Datei {} geschrieben",
          destFile.getAbsolutePath()
      );
    }
    catch (IOException e)
    {
      throw new RuntimeException("Konnte Datei " + destFile.getAbsolutePath() + " nicht schreiben", e);
    }
  }

  private void loadScriptFileWithImports(File srcFile,
      List<String> code,
      Set<String> mergedImports,
      Set<String> normalImports,
      String extension)
  {
    try (var reader =
        new BufferedReader(
            new InputStreamReader(
                new FileInputStream(srcFile),
                StandardCharsets.UTF_8)))
    {
      String line = reader.readLine();
      while (null != line)
      {
        String trimmedLine = line.trim();
        // A line counts as an import when its trimmed form starts with "import ". Kept code lines
        // retain their original indentation.
        if (trimmedLine.startsWith("import "))
        {
          handleImportLine(code, mergedImports, normalImports, extension, trimmedLine);
        }
        else if (!trimmedLine.isEmpty() && !trimmedLine.startsWith("package "))
        {
          code.add(line);
        }
        line = reader.readLine();
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException("Konnte Import-Datei " + srcFile.getAbsolutePath() + " nicht lesen", e);
    }
  }

  /**
   * Named commons subprojects are checked first, and the first matching identifier wins. Any other
   * "commons." import is read from the project's scripts directory. All remaining imports are kept
   * trimmed, with their semicolon.
   */
  private void handleImportLine(List<String> code, Set<String> mergedImports,
      Set<String> normalImports,
      String extension,
      String line)
  {
    for (var identifier : commonIdentifiers)
    {
      if (line.startsWith("import commons." + identifier + "."))
      {
        handleImportToMerge(code, mergedImports, normalImports, extension, line, "/commons/" + identifier + "/scripts/");
        return;
      }
    }

    if (line.startsWith("import commons."))
    {
      handleImportToMerge(code, mergedImports, normalImports, extension, line, "/scripts/");
    }
    else
    {
      normalImports.add(line);
    }
  }

  private void handleImportToMerge(List<String> out,
      Set<String> mergedImports,
      Set<String> normalImports,
      String extension,
      String line,
      String pathPrefix)
  {
    // "import commons.util.Foo;" becomes the tokens "import" and "commons.util.Foo", and the
    // second token is the class name.
    line = line.replace(";", "");
    String[] tokens = line.split(" ");
    String className = tokens[1];
    // Each class is inlined at most once per script task. The class is recorded as merged before
    // the imports inside the inlined file are processed, so classes importing each other do not
    // recurse endlessly.
    if (!mergedImports.contains(className))
    {
      mergedImports.add(className);
      String[] pathParts = className.split("\\.");
      // For example, commons.util.Foo with prefix /scripts/ is read from
      // <project>/scripts/commons/util/Foo plus the extension. commons.x.Foo under identifier x is
      // read from <project>/commons/x/scripts/commons/x/Foo plus the extension.
      var importFile = new File(fileFunction.get() + pathPrefix + String.join("/", pathParts) + extension);
      // Inlined lines are appended where the import line is read, so they come before the
      // importing file's later lines.
      loadScriptFileWithImports(importFile, out, mergedImports, normalImports, extension);
      log.debug("Import {} wurde verarbeitet", className);
    }
    else
    {
      log.debug("Import {} wurde bereits verarbeitet",
          className
      );
    }
  }

  /**
   * Compares simple names: the text after the last dot, or for a wildcard the whole text after
   * "import ". "import a.List;" and "import b.List" both give "List" and fail, while "import a.*"
   * gives "a.*". The error lists every duplicate, sorted case-insensitively.
   */
  private void validateImports(String scriptTaskId, Set<String> imports)
  {
    Set<String> duplicateImports = new TreeSet<>(String::compareToIgnoreCase);
    Set<String> totalImports = new HashSet<>();

    for (var importStatement : imports)
    {
      importStatement = importStatement.replace(";", "").trim();
      int index = importStatement.lastIndexOf('.');
      String clazz = importStatement.substring(index + 1);
      if (clazz.equals("*"))
      {
        clazz = importStatement.substring(7);
      }
      if (!totalImports.add(clazz))
      {
        duplicateImports.add(clazz);
      }
    }

    if (!duplicateImports.isEmpty())
    {
      throw new RuntimeException("Fehler im Script " + scriptTaskId
          + ". Doppelte Imports sind nicht erlaubt, aber vorhanden: " + duplicateImports);
    }
  }
}
