/*
 * Builds deployable BPMN models from the project directory returned by the supplier. buildModel
 * walks the models folder recursively and passes each file ending in "bpmn" or "bpmn20.xml" to
 * buildModelFile. That method loads the XML, fills every scriptTask in the process and its nested
 * subProcesses from a matching file under build/scripts, and appends the environment's name
 * extension to the process name. It then writes the result to build/models. Every failure, checked
 * or not, ends up as a GradleScriptException thrown from buildModel.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.commons.ScriptHandlingBase;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleScriptException;
import org.jdom2.CDATA;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;

public class BuildModelHandler {

    private static final Logger log = LogManager.getLogger(BuildModelHandler.class);

    /**
     * Queried again for each file and each script task, so it must keep returning the same project
     * directory; a null result makes buildModel fail.
     */
    private Supplier<File> fileFunction;

    private ProjectConfiguration config;


    /**
     * These constants are appended to the project directory's string form, so each needs its
     * leading slash.
     */
    private static final String BUILD_DIR = "/build";

    private static final String MERGED_SCRIPT_DIR = BUILD_DIR + "/scripts";

    private static final String MODELS_DIR = "/models";

    public BuildModelHandler(Supplier<File> fileFunction, ProjectConfiguration config)
    {
        this.fileFunction = fileFunction;
        this.config = config;
    }

    private String getScriptSourceDir()
    {
        return MERGED_SCRIPT_DIR;
    }

    /**
     * The catch takes any Throwable, so the IllegalStateException and the RuntimeExceptions raised
     * inside the stream lambdas are all rethrown as GradleScriptException.
     */
    public void buildModel() throws GradleScriptException
    {
        try
        {
            File file = fileFunction.get();
            if (file != null)
            {
                log.debug("Project-Directory:" + file.toString());
            }
            else
            {
                throw new IllegalStateException("projectDir ist nicht gesetzt");
            }

            File modelsDir = new File(file + MODELS_DIR);
            File buildDir = new File(file + BUILD_DIR);

            log.debug("Models-Directory:" + modelsDir.toString());
            log.debug("Scripts-Directory:" + file + getScriptSourceDir());
            log.debug("Build-Directory:" + buildDir.toString());

            // Files.walk also descends into subdirectories; try-with-resources closes the stream,
            // which holds open directory handles.
            try (Stream<Path> pathStream = Files.walk(modelsDir.toPath()))
            {
                pathStream
                        .filter(f -> f.toString().endsWith("bpmn") || f.toString().endsWith("bpmn20.xml"))
                        .forEach(f -> buildModelFile(f.toFile()));
            }
            catch (IOException e)
            {
                // Adds the models directory to the message; the outer catch then wraps this again
                // for Gradle.
                throw new IOException("Fehler beim Verarbeiten der Dateien aus " + modelsDir.toString(), e);
            }

        }
        catch (Throwable t)
        {
            throw new GradleScriptException("Fehler in Task buildModel", t);
        }
    }

    private void buildModelFile(File srcFile)
    {
        try
        {
            log.debug("Verarbeite Datei " + srcFile);
            Document doc = ScriptHandlingBase.loadFileToXmlDocument(srcFile);
            // The document is changed in place and saved as "<name>.bpmn20.xml": "a.bpmn" and
            // "a.bpmn20.xml" both become "a.bpmn20.xml".
            buildModelToDocument(doc);
            // Modell in den build-Ordner schreiben
            ScriptHandlingBase.writeXmlDocumentToFile(doc, fileFunction.get() + BUILD_DIR + "/models/"
                    + StringUtils.appendIfMissing(srcFile.getName(), "20.xml"));
        }
        catch (IOException | JDOMException e)
        {
            // Unchecked because this runs inside the forEach lambda; the first failing file stops
            // the walk, and later files are not built.
            throw new RuntimeException("Fehler beim Lesen der XML-Datei " + srcFile.toString(), e);
        }
    }

    /**
     * Scripts are merged before the name is changed, and the top-level process id is reused for
     * all nested subprocesses.
     */
    private void buildModelToDocument(Document doc)
    {
        Element process = ScriptHandlingBase.getProcess(doc);
        String processId = ScriptHandlingBase.getProcessId(process);
        log.debug("Verarbeite Prozess mit Id: " + processId);
        replaceScriptInProcessAndSubprocesses(process, processId);
        appendProcessModelNameExtension(process);
    }

    /**
     * A null or empty extension leaves the name as it is; with name "Antrag" and extension "TEST"
     * the result is "Antrag TEST". The process must carry a name attribute.
     */
    private void appendProcessModelNameExtension(Element process)
    {
        String extension = config.getEnvironmentConfiguration().getProcessModelNameExtension();
        if (StringUtils.isNotEmpty(extension))
        {
            String originalName = process.getAttribute("name").getValue();
            process.getAttribute("name").setValue(originalName + " " + extension);
        }
    }

    /**
     * Only direct scriptTask children are read at each level, while subProcess children are
     * handled by recursion, so scripts at any nesting depth are reached.
     */
    private void replaceScriptInProcessAndSubprocesses(Element process, String processId)
    {
        log.debug("Verarbeite SkriptTasks in " + process.getAttribute("id").getValue());
        process.getChildren("scriptTask", ScriptHandlingBase.BPMN_NAMESPACE)
                .forEach(task -> replaceScriptContent(processId, task));

        process.getChildren("subProcess", ScriptHandlingBase.BPMN_NAMESPACE)
                .forEach(subProcess -> replaceScriptInProcessAndSubprocesses(subProcess, processId));
    }

    private void replaceScriptContent(String processId, Element task)
    {
        String name = task.getAttribute("name").getValue();
        String id = task.getAttribute("id").getValue();

        // With processId "p1" and task id "Task_1", the file is build/scripts/p1/Task_1 followed
        // by whatever getExtension returns for the task.
        File scriptFile = new File(fileFunction.get() + getScriptSourceDir()
                + "/" + processId + "/" + id + ScriptHandlingBase.getExtension(task));

        Element script = task.getChild("script", ScriptHandlingBase.BPMN_NAMESPACE);
        // A task without a script child gets one in the BPMN namespace, so every task ends up
        // holding its merged script.
        if (script == null)
        {
            script = new Element("script", ScriptHandlingBase.BPMN_NAMESPACE);
            task.addContent(script);
        }
        String text;
        try
        {
            text = Files.readString(scriptFile.toPath());
            // setContent drops any inline script already in the element and keeps only the CDATA
            // text read from the file.
            script.setContent(new CDATA(text));
            log.debug("Ersetze ScriptTasks in " + id + " (" + name + ") aus scripts/" + processId);
        }
        catch (IOException e)
        {
            // A task whose script file is missing aborts the build of its whole model file.
            throw new RuntimeException("Konnte Datei " + scriptFile.getAbsolutePath() + " nicht lesen", e);
        }

    }
}
