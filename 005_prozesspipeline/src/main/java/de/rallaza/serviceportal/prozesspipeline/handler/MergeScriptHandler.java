package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.commons.ScriptHandlingBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleScriptException;
import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;

/**
 * For each script task, inlines the script files named by "import commons." lines and writes the
 * result to /build/scripts/<processId>/<taskId><ext>, where BuildModelHandler reads it.
 */
public class MergeScriptHandler
{

    private static final Logger log = LogManager.getLogger(MergeScriptHandler.class);

    private Supplier<File> fileFunction;

    public MergeScriptHandler(Supplier<File> fileFunction)
    {
        this.fileFunction = fileFunction;
    }



    /**
     * Filled on each mergeScripts call and never cleared, so a second call on the same instance
     * adds duplicate names.
     */
    private List<String> commonIdentifiers = new ArrayList<>();

    public void mergeScripts()
    {
        // Must run before the walk so the prefixes are known when imports are resolved.
        fillCommonIdentifiers();

        try
        {
            log.debug("Project-Directory:" + fileFunction.get().toString());
            File modelsDir = new File(fileFunction.get() + "/models");
            log.debug("Models-Directory:" + modelsDir.toString());
            try
            {
                Files.walk(modelsDir.toPath())
                        .filter(file -> file.toString().endsWith("bpmn")
                                || file.toString().endsWith("bpmn20.xml"))
                        .forEach(file -> mergeScriptsInFile(file.toFile()));
            }
            catch (IOException e)
            {
                throw new IOException("Fehler beim Verarbeiten der Dateien aus " + modelsDir.toString(), e);
            }

        }
        catch (Throwable t)
        {
            throw new GradleScriptException("Fehler im Task mergeScripts", t);
        }
    }


    private void fillCommonIdentifiers()
    {
        File commondsDir = new File(fileFunction.get() + "/commons");
        try
        {
            // Depth 1 includes the start directory itself: /commons/a and /commons/b give
            // "commons", "a" and "b".
            Files.walk(commondsDir.toPath(), 1)
                    .filter(file -> file.toFile().isDirectory())
                    .forEach(file -> commonIdentifiers.add(file.getFileName().toString()));
        }
        catch (IOException e)
        {
            // Without the directory no identifiers exist, and every commons import resolves under
            // /scripts/.
            log.warn("Konnte das 'commons'-Verzeichnis' nicht durchsuchen ");
        }

        log.debug("Gefundene Sub-Projekte: " + commonIdentifiers);

    }

    private void mergeScriptsInFile(File srcFile)
    {
        try
        {
            Document doc = ScriptHandlingBase.loadFileToXmlDocument(srcFile);
            handleScriptsToMerge(doc);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Konnte XML-Datei nicht lesen (Datei nicht vorhanden):"
                    +  srcFile.toString(), e);
        }
        catch (JDOMException e)
        {
            throw new RuntimeException("Konnte XML-Datei nicht lesen (Fehlerhaftes XML):"
                    +  srcFile.toString(), e);
        }
    }

    private void handleScriptsToMerge(Document doc)
    {
        Element process = ScriptHandlingBase.getProcess(doc);
        String processId = ScriptHandlingBase.getProcessId(process);
        log.debug("Prozess-Id ist: " + processId);

        mergeScriptsToProcess(process, processId);
    }

    private void mergeScriptsToProcess(Element process, String processId)
    {
        // Subprocesses first, then the tasks; all use the top-level process id.
        process.getChildren("subProcess", ScriptHandlingBase.ns)
                .forEach(subProcess -> mergeScriptsToProcess(subProcess, processId));

        process.getChildren("scriptTask", ScriptHandlingBase.ns)
                .forEach(task -> mergeAndReplaceScriptContent(processId, task));
    }

    private void mergeAndReplaceScriptContent(String processId, Element task)
    {
        // The name is used only in messages, so a missing one falls back; the id is required.
        String name = Optional.ofNullable(task)
                .map(e -> e.getAttribute("name"))
                .map(Attribute::getValue)
                .orElse("unbekannt");

        String id = Optional.ofNullable(task)
                .map(e -> e.getAttribute("id"))
                .map(Attribute::getValue)
                .orElseThrow(() -> new RuntimeException(
                        "Keine Task-ID  in " + name + " vorhanden !"));

        String extension = ScriptHandlingBase.getExtension(task);

        File srcFile = new File(fileFunction.get() + "/scripts/" + processId + "/" + id + extension);

        List<String> code = new ArrayList<>();
        Set<String> mergedImports = new HashSet<>();
        Set<String> normalImports = new HashSet<>();

        log.debug("Verarbeitete Scripttask " + id + " (" + name + ")");
        loadScriptFileWithImports(srcFile, code, mergedImports, normalImports, extension);

        // Non-commons imports come first, de-duplicated and in no fixed order, then the code in
        // read order. Joined with "\n" and no trailing newline.
        List<String> out = new ArrayList<>();
        out.addAll(normalImports);
        out.addAll(code);

        File destFile = new File(fileFunction.get() + "/build/scripts/" + processId + "/" + id + extension);
        log.debug("Schreibe nach Datei " + destFile.getAbsolutePath());
        // The mkdirs result is ignored; a failure shows up when writing.
        destFile.getParentFile().mkdirs();
        try (BufferedWriter writer = Files.newBufferedWriter(destFile.toPath(), StandardCharsets.UTF_8))
        {
            writer.write(String.join("\n", out));
            log.debug("Datei " + destFile.getAbsolutePath() + " geschrieben");
        }
        catch (IOException e)
        {
            throw new RuntimeException("Konnte Datei " + destFile.getAbsolutePath()
                    + " nicht schreiben", e);
        }

    }

    private void loadScriptFileWithImports(File srcFile, List<String> code,
                                           Set<String> mergedImports,
                                           Set<String> normalImports,
                                           String extension)
    {
        try (BufferedReader reader
                     = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile),
                StandardCharsets.UTF_8)))
        {
            String line = reader.readLine();

            while (line != null)
            {
                // Checks run on the untrimmed line, so an indented import is kept as code. Empty
                // and package lines are dropped; lines of only spaces are kept.
                if (line.startsWith("import"))
                {
                    handleImportLine(code, mergedImports, normalImports, extension, line);
                }
                else if (!line.isEmpty() && !line.startsWith("package"))
                {
                    code.add(line);
                }

                line = reader.readLine();
            }
        }
        catch (IOException e)
        {
            // A missing import file aborts the task through the GradleScriptException wrapper.
            throw new RuntimeException("Konnte Import-Datei "
                    + srcFile.getAbsolutePath() + " nicht lesen!!", e);
        }
    }

    private void handleImportLine(List<String> code,
                                  Set<String> mergedImports,
                                  Set<String> normalImports,
                                  String extension, String line)
    {
        // Identifier prefixes are tried before the general "import commons." prefix, so their
        // files come from that identifier's directory.
        for (String identifier : commonIdentifiers)
        {
            if (line.startsWith("import commons." + identifier + "."))
            {
                handleImportToMerge(code,
                                    mergedImports,
                                    normalImports,
                                    extension,
                                    line,
                                    "/commons/" + identifier + "/scripts/");
                return;
            }
        }

        if (line.startsWith("import commons."))
        {
            handleImportToMerge(code,
                    mergedImports,
                    normalImports,
                    extension,
                    line,
                    "/scripts/");
            return;
        }
        normalImports.add(line);
    }

    private void handleImportToMerge(List<String> out,
                                     Set<String> mergedImports,
                                     Set<String> normalImports,
                                     String extension,
                                     String line,
                                     String pathPref)
    {
        // Removes every semicolon and expects exactly one space after "import", so sl[1] is the
        // full class name.
        line = line.replace(";", "");
        String[] sl = line.split(" ");
        String className = sl[1];
        // Skips a class already inlined for this task. The name is recorded only after the nested
        // load, so it marks finished imports, not ones in progress.
        if (!mergedImports.contains(className))
        {
            String[] pathPaths = className.split("\\.");
            // With identifier "forms", "import commons.forms.util.H;" loads
            // /commons/forms/scripts/commons/forms/util/H<ext>; "import commons.util.H;" loads
            // /scripts/commons/util/H<ext>.
            File importFile = new File(fileFunction.get() + (pathPref)
                    + String.join("/", pathPaths) + extension);

            // Imported code lands in the list where the import line stood, before the importer's
            // own code, and uses the task script's extension.
            loadScriptFileWithImports(importFile, out, mergedImports, normalImports, extension);
            mergedImports.add(className);
            log.debug("Import " + className + " wurde verarbeitet");
        }
        else
        {
            log.debug("Import " + className + " wurde bereits verarbeitet");
        }
    }
}
