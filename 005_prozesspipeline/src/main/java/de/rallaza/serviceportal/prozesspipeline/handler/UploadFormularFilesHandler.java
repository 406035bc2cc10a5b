/*
 * Collects form definition JSON files below the project's forms directory and groups them by form
 * name, version and language. It then uploads one ZIP per form version to the form management API,
 * optionally asking the server to deploy it. uploadFormularFiles first calls
 * FormMap.scanFormDirectory, which fills the nested FormMap, VersionMap and LanguageMap. Only
 * after that does getZips yield one lazy supplier per name and version. Each supplier builds its
 * archive in memory when the upload loop calls it, so archives are created and sent one after
 * another, and the first failure stops the rest.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleException;
import org.gradle.api.GradleScriptException;

public class UploadFormularFilesHandler
{

  private static final Logger log = LogManager.getLogger(UploadFormularFilesHandler.class);

  private final ProjectConfiguration projectConfiguration;

  private static final String FORM_DIR = "forms";

  private static final String UPLOAD_API_URL = "/formulare/management/formulare/api/upload";

  private static final String FORMNAME = "formname";

  private static final String FORMVERSION = "formversion";

  private static final String FORMLANGUAGE = "formlang";

  /**
   * Flat file name form, name-version-lang.json: for "antrag-1.0-de.json" the groups are name
   * "antrag", version "1.0" and language "de". Name and version exclude hyphens because hyphens
   * separate the parts.
   */
  private static final Pattern FILE_PATTERNS_BY_NAME = Pattern.compile(
      "^(?<" + FORMNAME + ">[a-zA-Z0-9äöüÄÖÜ_.]+)" // Name
          + "-(?<" + FORMVERSION + ">[a-zA-Z0-9_.]+)" // Versionsname
          + "-(?<" + FORMLANGUAGE + ">\\w{2})\\.json"); // Sprache

  /**
   * Directory form, name/version/lang.json with either slash type, so the relative path
   * "antrag/1.0/de.json" yields the same groups as the flat example above. Name and version may
   * contain hyphens here because path separators split the parts, and exactly two directory levels
   * are required.
   */
  private static final Pattern FILE_PATTERNS_BY_PATH = Pattern.compile(
      "^(?<" + FORMNAME + ">[a-zA-Z0-9äöüÄÖÜ_.\\-]+)" // Name
          + "[/\\\\](?<" + FORMVERSION + ">[a-zA-Z0-9_.\\-]+)" // Versionsname
          + "[/\\\\](?<" + FORMLANGUAGE + ">\\w{2})\\.json"); // Sprache

  private final FormMap formMap;

  /**
   * Sent to the server as the deploy header; otherwise it only changes the log texts.
   */
  private final boolean deploy;

  private final ServerConnectionHelper<String> serverConnectionHelper =
      new ServerConnectionHelper<>();

  public UploadFormularFilesHandler(Supplier<File> provideProjectDir,
      ProjectConfiguration projectConfiguration,
      boolean deploy)
  {
    File projectDir = provideProjectDir.get();
    this.projectConfiguration = projectConfiguration;
    this.deploy = deploy;
    // Forms are looked up in the forms subdirectory of the project directory, which is resolved
    // once at construction.
    final Path formRoot = Paths.get(projectDir.getPath(),
        "/",
        FORM_DIR);
    this.formMap = new FormMap(formRoot);
  }

  public void uploadFormularFiles()
  {
    log.info("Duchsuche das Verzeichnis " + FORM_DIR + " nach Formularen:");
    // Scanning must come before getZips, because the maps are only filled here.
    formMap.scanFormDirectory();

    log.info("Starte Upload" + (deploy ? " und Deployment " : " ")
        + "der Formulare in Stufe "
        + projectConfiguration.getEnvironmentConfiguration().getProjectStage().asFormularStage()
            .toString());
    // forEach runs the suppliers in sequence, so each ZIP is built right before its upload. An
    // exception from building or uploading stops all remaining forms.
    formMap.getZips().forEach(this::uploadArchiveAndDeployIfRequested);
    log.info("Upload" + (deploy ? " und Deployment " : " ") + "der Formulare beendet");
  }

  /**
   * Nimmt ein ZIP und uploaded es und erlaubt dieses direkt zu deployen.
   * 
   * @param zipSupplier liefert das hochzuladende ZIP
   */
  private void uploadArchiveAndDeployIfRequested(Supplier<ZipToUpload> zipSupplier)
  {
    ZipToUpload zip = zipSupplier.get();
    Map<String, String> headers = generateHeadersForUpload(this.projectConfiguration, zip);
    try
    {
      serverConnectionHelper.sendPostRequestAndReadResponseAsString(
          this.projectConfiguration,
          zip.content,
          headers,
          UPLOAD_API_URL);
      log.info("Formular " + zip.name + " in Version " + zip.version + " hochgeladen"
          + (deploy ? " und deployed" : ""));
    }
    catch (IOException e)
    {
      // The form name and version are added to the message so the failing archive is identifiable.
      // The unchecked exception ends the whole upload loop.
      throw new RuntimeException(
          "Fehler beim Upload des Formulares " + zip.name + "-" + zip.version + ": " + e
              .getMessage(),
          e);
    }
  }

  private Map<String, String> generateHeadersForUpload(ProjectConfiguration conf, ZipToUpload zip)
  {
    // The stage header is the project stage mapped to its form stage, using name(), while the
    // start log prints toString() of the same value.
    String stage = conf.getEnvironmentConfiguration().getProjectStage().asFormularStage().name();
    Map<String, String> headers = new HashMap<>();
    headers.put(HeaderNames.HEADER_PARAMETER_CONTENT_TYPE, "application/zip");
    // The boolean becomes the text "true" or "false".
    headers.put(HeaderNames.HEADER_PARAMETER_FORMULAR_DEPLOY, String.valueOf(this.deploy));
    headers.put(HeaderNames.HEADER_PARAMETER_FORMULAR_NAME, zip.name);
    headers.put(HeaderNames.HEADER_PARAMETER_FORMULAR_VERSION, zip.version);
    headers.put(HeaderNames.HEADER_PARAMETER_FORMULAR_STAGE, stage);

    return headers;
  }

  /**
   * Holds one built archive together with the form name and version it belongs to. The outer class
   * reads the fields directly.
   */
  private static class ZipToUpload
  {
    private String name;

    private String version;

    private byte[] content;

    public ZipToUpload(String name, String version, byte[] content)
    {
      this.name = name;
      this.version = version;
      this.content = content;
    }

    public String getName()
    {
      return name;
    }

    public String getVersion()
    {
      return version;
    }

    public byte[] getContent()
    {
      return content;
    }

  }

  /**
   * Maps a two-character language code to the JSON file for one form version. A second file with
   * the same language replaces the first: antrag-1.0-de.json and antrag/1.0/de.json both land
   * under "de", and whichever the walk reaches later wins.
   */
  private static class LanguageMap extends HashMap<String, Path>
  {
    void addLanguage(Matcher formAttributes, Path path)
    {
      put(formAttributes.group(FORMLANGUAGE), path);
    }

    Supplier<ZipToUpload> getZip(String name, String version)
    {
      // Returns a supplier instead of bytes, so the files are read from disk and the archive is
      // held in memory only when the upload loop asks for it.
      return () -> {
        log.info("Erstelle Archiv fuer Formular " + name + " in Version " + version);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try (ZipOutputStream out = new ZipOutputStream(baos))
        {
          for (Map.Entry<String, Path> entry : this.entrySet())
          {
            try (InputStream fin = new BufferedInputStream(new FileInputStream(
                entry.getValue()
                    .toFile())))
            {
              // Each entry is named only after its language, e.g. de.json, giving one flat entry
              // per language.
              ZipEntry zipEntry = new ZipEntry(entry.getKey() + ".json");
              out.putNextEntry(zipEntry);
              IOUtils.copy(fin, out);
              out.closeEntry();
            }
          }
        }
        catch (IOException e)
        {
          throw new GradleScriptException(
              "Fehler beim Erstellen des Zips einer Formularversion: " + name + "-" + version, e);
        }
        // toByteArray runs after the try-with-resources block because closing the ZipOutputStream
        // writes the archive's central directory. Reading baos earlier would give an incomplete
        // ZIP.
        return new ZipToUpload(name, version, baos.toByteArray());
      };
    }
  }

  /**
   * Maps a version name to its languages for one form.
   */
  private static class VersionMap extends HashMap<String, LanguageMap>
  {

    void addVersion(Matcher formAttributes, Path path)
    {
      String versionName = formAttributes.group(FORMVERSION);
      // An existing LanguageMap is reused when the version is already known. putIfAbsent below
      // then stores only a newly created map, so earlier languages are kept.
      LanguageMap languageMap = Optional.ofNullable(this.get(versionName)).orElse(new LanguageMap());
      languageMap.addLanguage(formAttributes, path);

      putIfAbsent(versionName, languageMap);
    }

    /**
     * Yields one archive supplier per version and passes the form name down, because LanguageMap
     * does not store it.
     */
    Stream<Supplier<ZipToUpload>> getZips(String name)
    {
      return this.entrySet()
          .stream()
          .map(e -> e.getValue()
              .getZip(name, e.getKey()));
    }
  }

  /**
   * Top level of the grouping, mapping form name to versions. formRoot is also the directory that
   * file paths are made relative to.
   */
  static class FormMap extends HashMap<String, VersionMap>
  {

    private final Path formRoot;

    public FormMap(Path formRoot)
    {
      this.formRoot = formRoot;
    }

    public void scanFormDirectory()
    {
      // Files.walk descends into all subdirectories and must be closed, hence the
      // try-with-resources. Directories are filtered out and each regular file is added.
      try (Stream<Path> pathStream = Files.walk(formRoot))
      {
        pathStream
            .filter(path -> Files.isRegularFile(path))
            .forEach(this::addForm);
      }
      catch (IOException e)
      {
        throw new GradleScriptException("Fehler beim Einlesen der Dateien aus "
            + formRoot.toString(),
            e);
      }
    }

    void addForm(Path path)
    {
      // The path relative to the forms root decides the pattern: a file directly in forms is
      // matched by its name, and a nested one as name/version/lang.json.
      String filename = formRoot.relativize(path)
          .toString();
      // Dateien, die mit einem Punkt beginnen, werden ignoriert
      if (!filename.startsWith("."))
      {
        Matcher formAttributes = getFormAttributesMatcher(filename);
        // The dot check works on the relative path, so files inside a top-level directory starting
        // with a dot are skipped too. Any other file that fits neither pattern aborts the whole
        // scan instead of being skipped.
        if (!formAttributes.find() || formAttributes.groupCount() != 3)
        {
          throw new GradleException("Die Datei " + filename
              + " entspricht nicht dem Namensschema fuer Formulardateien");
        }

        String formName = formAttributes.group(FORMNAME);
        // Same reuse-or-create step as in VersionMap.addVersion, so versions already collected for
        // this form are kept.
        VersionMap versionMap = Optional.ofNullable(this.get(formName))
            .orElse(new VersionMap());
        versionMap.addVersion(formAttributes, path);

        putIfAbsent(formName, versionMap);
      }
    }

    private Matcher getFormAttributesMatcher(String filename)
    {
      // Either separator counts, so relative paths from both Windows and Unix file systems reach
      // the directory pattern.
      if (filename.contains("/") || filename.contains("\\"))
      {
        return FILE_PATTERNS_BY_PATH.matcher(filename);
      }
      else
      { // keine Slashes im Pfad => Patterns ohne Slashes
        return FILE_PATTERNS_BY_NAME.matcher(filename);
      }
    }

    Stream<Supplier<ZipToUpload>> getZips()
    {
      // flatMap joins the per-version suppliers of all forms into one stream. Its order follows
      // HashMap iteration and is not sorted.
      return this.entrySet()
          .stream()
          .flatMap(e -> e.getValue()
              .getZips(e.getKey()));
    }
  }
}
