/*
 * Serves and stores single files below a base directory over HTTP, with CORS headers for one
 * origin; subclasses supply the URL prefix, the content type and the bytes sent for an empty file.
 * handle adds the CORS and private-network headers and resolves the request path to a file through
 * getFileFromPath. It then answers OPTIONS with 200, streams the file on GET and overwrites it
 * with the request body on PUT; other methods get 405. Any path that fails to resolve yields 404.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

public abstract class AbstractHandler implements HttpHandler, WebServerUtils
{
  /**
   * Origin only (scheme, host and an explicit port if given), taken from the portal URL and sent
   * as Access-Control-Allow-Origin on every response.
   */
  protected final String url;
  protected final File basepath;

  public AbstractHandler(String sgwUrl, File basepath)
  {
    this.url = getUrlForCorsHeader(sgwUrl);
    this.basepath = basepath;
  }

  @Override
  public void handle(HttpExchange httpExchange) throws IOException
  {
    log(getClass().getName() + " activated");
    addPrivateNetworkHeaderOnValidPrivateNetworkRequest(httpExchange);
    httpExchange.getResponseHeaders().add("Access-Control-Allow-Origin", url);
    httpExchange.getResponseHeaders().add("Access-Control-Allow-Headers", "*");
    httpExchange.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, PUT, OPTIONS");

    var path = httpExchange.getRequestURI().getPath();

    try
    {
      // Resolved before the method is checked, so even an OPTIONS preflight gets 404 when the file
      // is missing or the path is invalid.
      var contentFile = getFileFromPath(path);

      if (httpExchange.getRequestMethod().equals("OPTIONS"))
      {
        log("Sende CORS-Header");
        send(httpExchange, HttpURLConnection.HTTP_OK);
      }
      else if (httpExchange.getRequestMethod().equals("GET"))
      {
        log("Streame " + contentFile + "...");

        httpExchange.getResponseHeaders().add("Content-Type", getContentType());
        byte[] fileContent = Files.readAllBytes(contentFile);
        // A zero-byte file is replaced by the subclass default, for forms an empty JSON skeleton.
        if (fileContent.length == 0)
        {
          fileContent = getEmptyFileDefault();
        }
        sendBytes(httpExchange, HttpURLConnection.HTTP_OK, fileContent);
      }
      else if (httpExchange.getRequestMethod().equals("PUT"))
      {
        log("Speichere " + contentFile + "...");

        try (var requestBodyInputStream = httpExchange.getRequestBody())
        {
          var bytes = requestBodyInputStream.readAllBytes();
          // Files.write truncates and overwrites; because getFileFromPath already required the
          // file to exist, PUT can replace files but not create them.
          Files.write(contentFile, bytes);
          send(httpExchange, HttpURLConnection.HTTP_OK);
        }
      }
      else
      {
        send(httpExchange, HttpURLConnection.HTTP_BAD_METHOD);
      }
    }
    catch (FileNotFoundException f)
    {
      log(f.getMessage());
      send(httpExchange, HttpURLConnection.HTTP_NOT_FOUND);
    }
  }

  private void addPrivateNetworkHeaderOnValidPrivateNetworkRequest(HttpExchange httpExchange)
  {
    if (requestHasValidPrivateNetworkRequestHeader(httpExchange))
    {
      httpExchange.getResponseHeaders().add("Access-Control-Allow-Private-Network", "true");
    }
  }

  private boolean requestHasValidPrivateNetworkRequestHeader(HttpExchange httpExchange)
  {
    final var headerName = "Access-Control-Request-Private-Network";

    Headers headers = httpExchange.getRequestHeaders();
    if (headers.containsKey(headerName))
    {
      List<String> headerValues = headers.get(headerName);

      // More than one value throws IllegalArgumentException, which the FileNotFoundException catch
      // in handle does not cover, so it propagates out of handle.
      validateValueOnlySetOnce(headerValues, headerName);

      String headerValue = getHeaderValue(headerValues);

      // Only "true", ignoring case, counts; an empty value list yields the empty string and so
      // false.
      return headerValue.equalsIgnoreCase("true");
    }

    return false;
  }

  private void validateValueOnlySetOnce(List<String> headerValues, String headerName)
  {
    if (headerValues.size() > 1)
    {
      String msgToFormat = "Der Header `%s` darf nur einmal gesetzt sein. "
          + "Im Request wurde er jedoch `%d`-mal gesetzt.";

      throw new IllegalArgumentException(String.format(msgToFormat, headerName, headerValues.size()));
    }
  }

  private String getHeaderValue(List<String> headerValues)
  {
    return headerValues.isEmpty() ? "" : headerValues.get(0);
  }

  private Path getFileFromPath(String path) throws FileNotFoundException
  {
    final String name;
    try
    {
      log("Pfad ist: " + path);
      // Removes every occurrence of the resource prefix, then decodes the rest as URL-safe Base64
      // with optional padding; /forms/ followed by the encoding of sub/a.json yields sub/a.json.
      name = new String(Base64.getUrlDecoder()
                               .decode(path.replace(getResourcePath(), "")),
                        StandardCharsets.UTF_8);
    }
    catch (IllegalArgumentException e)
    {
      throw new FileNotFoundException("fehlerhafter Pfad - kein g\u00fcltiges base64");
    }

    // Names that start at the root or contain .. are refused, which ends in 404.
    if (name.startsWith("/") || name.contains(".."))
    {
      throw new FileNotFoundException("Datei enth\u00e4lt ung\u00fcltige Pfadanteile");
    }

    log("Pfad zur angeforderten Datei ist: " + name);

    // Example: base path /data, prefix /forms/ and name a.json give /data/forms/a.json.
    var contentFile = new File(basepath + getResourcePath(), name).toPath();

    if (!contentFile.toFile().exists())
    {
      throw new FileNotFoundException("Angeforderte Datei " + contentFile + " existiert nicht");
    }
    return contentFile;
  }

  /**
   * Returns the origin part of the {@code sgwUrl}.
   * <br>
   * Example: {@code https://localhost:8056/forms/xyz} results in {@code https://localhost:8056}
   *
   * @param sgwUrl the Service Portal URL to be used as the identifier.
   * @return the origin URL.
   */
  protected String getUrlForCorsHeader(String sgwUrl)
  {
    try
    {
      var u = new URL(sgwUrl);
      var url = u.getProtocol() + "://" + u.getHost();
      if (u.getPort() >= 0)
      {
        url += ":" + u.getPort();
      }
      return url;
    }
    catch (MalformedURLException e)
    {
      // Falls back to the loopback origin, so construction does not fail on a malformed URL.
      log("Konnte die URL des Zielservers nicht verarbeiten, verwende localhost. " + e.getMessage());
      return "http://127.0.0.1";
    }
  }

  protected abstract String getResourcePath();

  protected abstract byte[] getEmptyFileDefault();

  protected abstract String getContentType();
}
