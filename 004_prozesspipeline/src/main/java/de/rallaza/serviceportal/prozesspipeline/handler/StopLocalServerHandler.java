package de.rallaza.serviceportal.prozesspipeline.handler;

import de.rallaza.serviceportal.prozesspipeline.webserver.WebServerUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class StopLocalServerHandler implements WebServerUtils
{
  private final File lockfile;

  public StopLocalServerHandler(File basePath)
  {
    this.lockfile = new File(basePath, "currentServerPort.txt");
  }

  public void stopServer()
  {
    // Stays -1 if the file is missing, the URL cannot be built or the connection fails, and that
    // case is logged as unreachable.
    int responseCode = -1;
    try
    {
      var port = Files.readString(lockfile.toPath());
      var url = new URL("http://127.0.0.1:" + port + "/exit");
      var con = (HttpURLConnection)url.openConnection();
      con.setRequestMethod("GET");
      responseCode = con.getResponseCode();
    }
    catch (IOException e)
    {
      log.info("Fehler beim Aufruf des Servers", e);
    }
    if (responseCode != HttpURLConnection.HTTP_OK)
    {
      log.info("Der Server konnte nicht erreicht werden. Das Lockfile wird entfernt");
    }
    else
    {
      log.info("Der Server wurde beendet");
    }
    // Deleted after both outcomes, so a stale file cannot block the next start.
    boolean deleted = lockfile.delete();
    log.debug("Lockfile gelöscht: {}", deleted);
  }
}
