/*
 * Starts LocalServer in a separate JVM and reports the address it listens on. The file
 * currentServerPort.txt in the base path marks a running instance, and startServer refuses to
 * start while that file exists. Otherwise it launches java with the given classpath and passes
 * port, url, lockfile path and base path as arguments, with all output going to httpServer.log. It
 * then polls for the lockfile and reads the used port from it; this class only reads that file and
 * never writes it. If the file cannot be read, the child process is destroyed.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.webserver.LocalServer;
import de.rallaza.serviceportal.prozesspipeline.webserver.WebServerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import lombok.extern.log4j.Log4j2;

import org.gradle.api.GradleException;
import org.gradle.api.GradleScriptException;

@Log4j2
public class StartLocalServerHandler implements WebServerUtils
{
  /**
   * Set by startNewServerProcess; printSuccessMessage needs it for the pid and for destroy, so the
   * call order in startServer matters.
   */
  private Process process;

  private final String url;

  /**
   * StopLocalServerHandler reads the same file name to find the port it has to call.
   */
  private final File lockfile;

  private final String logFileName;

  private final String classpath;
  private final File basePath;

  public StartLocalServerHandler(File basePath, String url, String classpath)
  {
    this.url = url;
    this.basePath = basePath;
    this.lockfile = new File(basePath, "currentServerPort.txt");
    this.logFileName = basePath.getAbsolutePath() + File.separator + "httpServer.log";
    this.classpath = classpath;
  }

  /**
   * The port reported afterwards is read from the lockfile, not taken from this argument.
   */
  public void startServer(String port)
  {
    checkForRunningInstances();
    startNewServerProcess(port);
    printSuccessMessage();

  }

  public void checkForRunningInstances() //NOSONAR
  {
    // The file's existence alone counts as a running server; its content is only shown in the
    // message.
    if (lockfile.exists())
    {
      try
      {
        var port = Files.readString(lockfile.toPath());
        log.error("""


                *******************************************************
                Der Server ist im aktuellen Projekt bereits gestartet.
                Sie erreichen ihn unter\040

                         'http://localhost:{}'

                *******************************************************
                Falls der Server ungeplant beendet wurde und nicht mehr\040
                läuft, können Sie die Datei {}
                löschen, um den Server erneut starten zu können
                *******************************************************
                """,
            port,
            lockfile.getAbsolutePath()
        );
        // GradleException is not an IOException, so it passes the catch below unchanged.
        throw new GradleException("Server bereits aktiv");
      }
      catch (IOException e)
      {
        log.error("Fehler beim lesen des Lock-Files");
        throw new GradleScriptException("Konnte nicht auf laufende Instanzen prüfen", e);
      }
    }
  }

  private void startNewServerProcess(String port)
  {
    try
    {
      // Uses the java binary of the JVM running the build. The arguments after the main class are
      // positional: port, url, lockfile path, base path.
      process = new ProcessBuilder(
          System.getProperty("java.home") + "/bin/java",//NOSONAR
          "-classpath",
          classpath,
          LocalServer.class.getName(),
          port,
          url,
          lockfile.getAbsolutePath(),
          basePath.getAbsolutePath()
      ).redirectErrorStream(true)
          .redirectOutput(new File(logFileName))
          .start();
    }
    catch (IOException e)
    {
      throw new GradleScriptException("Fehler beim starten des Unterprozesses", e);
    }
  }

  private void printSuccessMessage()
  {
    try
    {
      // Waits up to 100 × 100 ms = 10 s for the child to write the lockfile. If it is still
      // missing, readString throws, the child is ended and the log file is named.
      int i = 100;
      while (!lockfile.exists() && i > 0)
      {
        Thread.sleep(100L);
        i--;
      }
      var usedPort = Files.readString(lockfile.toPath());
      log.info("""
              Lokaler Webserver gestartet. Er kann unter der Adresse
              
              \thttp://127.0.0.1:{}
              
              im Webbrowser geöffnet werden.
              
              Weitere Informationen:
              \tProcess-Id: {}
              \tLogfile: {}""",
          usedPort,
          process.pid(),
          logFileName
      );
    }
    catch (IOException | InterruptedException e)
    {
      process.destroy();
      throw new GradleScriptException("Konnte keine gestartete Instanz ermitteln. Für Details oder Ursachen siehe " + logFileName, e);
    }
  }
}
