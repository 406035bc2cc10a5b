package de.rallaza.serviceportal.prozesspipeline.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.io.IOUtils;

@Log4j2
public final class FileHelper
{
  private FileHelper()
  {
  }

  private static final Pattern HOME_FOLDER_PATTERN = Pattern.compile("^~");

  public static Map<String, Path> getFilesInFolderAsMap(Path folder)
  {
    // Keys are the paths relative to the folder, so files with the same name in different
    // subfolders keep their own keys.
    return getFilesInFolder(folder).stream().collect(Collectors.toMap(
        path -> folder.toAbsolutePath().relativize(path).toString().replace(File.separatorChar, '/'),
        Function.identity()
    ));
  }

  public static List<Path> getFilesInFolder(Path folder)
  {
    List<Path> list = new ArrayList<>();
    // Files.walk also descends into subfolders. Its stream holds open directory handles and has to
    // be closed, hence try-with-resources.
    try (Stream<Path> pathStream = Files.walk(folder))
    {
      pathStream
          .filter(Files::isRegularFile)
          .forEach(f -> list.add(f.toAbsolutePath()));
    }
    catch (IOException e)
    {
      log.error(e.getMessage());
      throw new RuntimeException("Fehler beim Lesen der Dateien in Ordner " + folder, e);
    }
    return list;
  }

  public static byte[] createArchive(Map<String, Path> files)
  {
    var byteArrayOutputStream = new ByteArrayOutputStream();
    try (var zipOutputStream = new ZipOutputStream(byteArrayOutputStream))
    {
      for (var file : files.entrySet())
      {
        // The whole file is read into memory. A read failure surfaces as RuntimeException, which
        // the IOException catch below does not wrap.
        var fileContent = readFileAsByteArray(file.getValue());

        // The map key, the file's path relative to the folder, becomes the entry name.
        var entry = new ZipEntry(file.getKey());
        try (InputStream fin = new ByteArrayInputStream(fileContent))
        {
          zipOutputStream.putNextEntry(entry);
          IOUtils.copy(fin, zipOutputStream);
          zipOutputStream.closeEntry();
        }
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
    // Must stay after the try block: closing the ZipOutputStream writes the central directory, and
    // without it the bytes are not a complete archive.
    return byteArrayOutputStream.toByteArray();
  }

  private static byte[] readFileAsByteArray(Path path)
  {
    try
    {
      return Files.readAllBytes(path);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Fehler beim Lesen von Datei " + path, e);
    }
  }

  /**
   * Ermittelt den Custom Pfad: Sowohl absolute als relative Pfade werden beachtet, ebenso wie
   * Pfade mit Tilde. Wenn kein custom Pfad gesetzt ist, wird der default Pfad zurückgegeben.
   */
  public static File getCustomFolderOrDefault(
      File projectDir, String customFolder, String defaultFolder)
  {
    if (customFolder != null)
    {
      // Eine führende Tilde wird durch das User-Home ersetzt. Danach wird der customFolder
      // abhängig davon, ob er absolut ist, als absoluter oder relativer Pfad behandelt.
      String userHome = System.getProperty("user.home");
      // Only a leading tilde is replaced, e.g. "~/procs" becomes "/home/x/procs". quoteReplacement
      // keeps "\" or "$" in the home path from being read as group references.
      customFolder = HOME_FOLDER_PATTERN.matcher(customFolder)
          .replaceFirst(Matcher.quoteReplacement(userHome));
      final Path path = Path.of(customFolder);
      // A relative custom folder is resolved against projectDir, not the working directory.
      return path.isAbsolute() ? path.toFile() : new File(projectDir, customFolder);
    }
    else
    {
      return new File(projectDir, defaultFolder);
    }
  }

}
