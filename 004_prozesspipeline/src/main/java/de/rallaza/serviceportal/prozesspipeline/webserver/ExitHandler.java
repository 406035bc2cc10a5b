/*
 * Shuts the local server down on request: it first answers 200 with a short text so the client
 * still gets a reply, then deletes the lockfile into which LocalServer wrote the port, and exits
 * the JVM with status 0 whether or not the deletion succeeded.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

public class ExitHandler implements HttpHandler, WebServerUtils
{
  private final File lockfile;

  public ExitHandler(File lockfile)
  {
    this.lockfile = lockfile;
  }

  @Override
  public void handle(HttpExchange httpExchange) throws IOException
  {
    log("Exit-Handler activated");

    String msg = "Der Server wird gestoppt";
    httpExchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
    send(httpExchange, HttpURLConnection.HTTP_OK, msg);
    log("Antwort gesendet");

    if (lockfile.delete())
    {
      log("Lockfile gel\u00f6scht, beende Prozess");
    }
    else
    {
      log("Das Lockfile konnte nicht gel\u00f6scht werden, beende Prozess");
    }
    //noinspection CallToSystemExit
    System.exit(0);
  }
}
