/*
 * Starts a local HTTP file server from four command-line arguments: port, portal URL, lockfile and
 * base directory. The constructor binds to the loopback address, reads back the port actually
 * bound and registers the overview, exit, forms and models handlers. It then writes that port into
 * the lockfile, which ExitHandler deletes on shutdown.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.commons.lang3.StringUtils;

public final class LocalServer implements WebServerUtils
{
  private int port;
  private final String url;
  private final File lockfile;
  private final File basePath;

  public static void main(String[] args)
  {
    new LocalServer(args);
  }

  private LocalServer(String[] args)
  {
    var requestedPort = getPort(args[0]);
    // Trailing slashes are stripped because the overview links append paths that begin with a
    // slash to this URL.
    this.url = StringUtils.stripEnd(args[1], "/");
    this.lockfile = new File(args[2]);
    this.basePath = new File(args[3]);

    log("Starte Server");
    try
    {
      HttpServer httpServer = createAndStartHttpServer(requestedPort);
      // Read back after start because a requested port of 0 is only resolved on binding, and the
      // handlers and the lockfile need the real port.
      port = httpServer.getAddress().getPort();
      addHandler(httpServer);
      writePortFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public HttpServer createAndStartHttpServer(int port) throws IOException
  {
    try
    {
      HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      httpServer.setExecutor(null);
      httpServer.start();

      return httpServer;
    }
    catch (BindException e)
    {
      // A busy port ends the process with status 1, so the null return below is not reached in
      // that case.
      log("Der gew\u00fcnschte Port konnte nicht verwendet werden. Eventuell ist er anderweitig belegt.");
      log("Server wird beendet");
      //noinspection CallToSystemExit
      System.exit(1);
    }
    return null;
  }

  private void addHandler(HttpServer httpServer)
  {
    // The / context takes every path not matched by the longer /exit, /forms or /models prefixes.
    httpServer.createContext("/", new OverviewHandler(url, port, basePath));
    httpServer.createContext("/exit", new ExitHandler(lockfile));
    httpServer.createContext("/forms", new FormsHandler(url, basePath));
    httpServer.createContext("/models", new ProcessModelsHandler(url, basePath));
  }

  private int getPort(String s)
  {
    try
    {
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      // Port 0 lets the system choose a free port.
      log("No valid port given, using port assigned by system.");
      return 0;
    }
  }

  private void writePortFile()
  {
    log("Running on port " + port);

    try
    {
      Files.writeString(lockfile.toPath(), String.valueOf(port));
      log("Lockfile created: " + lockfile);
    }
    catch (Exception e)
    {
      log("Could not write used port to " + lockfile + ": " + e);
    }
  }
}
