/*
 * Sends HTTP POST and GET requests to a server whose base URL comes from the project configuration
 * and returns the response body as a string. Both paths set the same headers through
 * setRequestHeaders, then read the reply in readResponseAsString, which disconnects in every case.
 * If a TypeReference was given, the body is parsed with Jackson and the parsed object's toString
 * is returned. A non-200 status, or a failure while connecting, sending or reading, ends in a
 * RuntimeException whose message holds the status, the server's text and the URL.
 */
package de.rallaza.serviceportal.prozesspipeline.helper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helfer-Klasse um eine Verbindung mit dem Server auf zubauen, Daten zu senden und die Antwort zu
 * interpretieren.
 */
public class ServerConnectionHelper<T>
{

  private final static Logger log = LogManager.getLogger(ServerConnectionHelper.class);

  /**
   * Null when built with the no-argument constructor; bodies are then returned unparsed.
   */
  private final TypeReference<T> serverResponseType;

  public ServerConnectionHelper()
  {
    serverResponseType = null;
  }
  
  public ServerConnectionHelper(TypeReference<T> serverResponseType)
  {
    this.serverResponseType = serverResponseType;
  }

  /**
   * Verbindet sich mit dem Server und schickt die gegebenen Daten. Wartet auf die Antwort des
   * Servers und gibt diese zurück.
   *
   * @param config {@link ProjectConfiguration}
   * @param data Variable Daten
   * @return {@link String}
   * @throws IOException {@link IOException}
   */
  public String sendPostRequestAndReadResponseAsString(ProjectConfiguration config, byte[] data,
          Map<String,String> headers, String path) throws IOException
  {
    String responseAsString = null;
    try
    {
      // The connection is fully configured before sendData opens the output stream, because
      // headers and streaming mode can no longer be set once it is connected.
      HttpURLConnection http = createHttpURLConnectionForPostRequest(config, data, headers, path);
      sendData(data, http);
      responseAsString = readResponseAsString(http);
    }
    catch (MalformedURLException e)
    {
      // Only the connection setup can still raise these two exceptions here: MalformedURLException
      // from building the URL, ProtocolException from setRequestMethod. The later steps already
      // wrap their own failures.
      throw new RuntimeException("Server URL ist nicht erreichbar", e);
    }
    catch (ProtocolException e)
    {
      throw new RuntimeException("Protokoll-Fehler", e);
    }
    return responseAsString;
  }
  
  /**
   * Schickt eine GET-Anfrage an den Server und gibt seine Antwort zurück.
   *
   * @param config {@link ProjectConfiguration}
   * @param path Pfad unterhalb der URL des Servers
   * @param headers zusätzliche Header
   * @return {@link String}
   * @throws IOException {@link IOException}
   */
  public String get(ProjectConfiguration config, String path, Map<String,String> headers)
      throws IOException
  {
    String serverUrl = config.getEnvironmentConfiguration().getUrl() + path;
    log.info("Lade Daten von " + serverUrl);
    HttpURLConnection http = (HttpURLConnection) new URL(serverUrl).openConnection();
    http.setRequestMethod("GET");
    setRequestHeaders(config, headers, http);
    return readResponseAsString(http);
  }

  private void setConnectionParametersForPostRequest(ProjectConfiguration config, int length,
          Map<String,String> headers, HttpURLConnection http)
      throws ProtocolException
  {
    log.debug("setConnectionParameters()");
    // The body must be exactly this many bytes; writing more or fewer makes HttpURLConnection fail
    // the request.
    http.setFixedLengthStreamingMode(length);
    http.setDoOutput(true);
    http.setRequestMethod("POST");
    setRequestHeaders(config, headers, http);
  }

  /**
   * Setzt den Mandanten, die Autorisierung aus der Konfiguration und die gegebenen Header.
   */
  private void setRequestHeaders(ProjectConfiguration config, Map<String,String> headers,
          HttpURLConnection http)
  {
    http.setRequestProperty(HeaderNames.HEADER_PARAMETER_MANDANT, config.getMandant());
    // setRequestProperty replaces any earlier value, so if the configuration yields several
    // authorization values, only the last one is sent.
    config.getAuthorization().getAuthorizationHeader().forEach(entry -> http
            .setRequestProperty(HeaderNames.HEADER_PARAMETER_AUTHORIZATION, entry));
    // A null map is skipped. Caller headers are set last, so they override the mandant or
    // authorization header when they use the same name.
    Optional.ofNullable(headers).ifPresent(h -> h.forEach(http::setRequestProperty));
  }

  private HttpURLConnection createHttpURLConnectionForPostRequest(ProjectConfiguration config,
          byte[] data, Map<String,String> headers, String path) throws IOException
  {
    String serverUrl = config.getEnvironmentConfiguration().getUrl() + path;
    log.info("Sende Daten an " + serverUrl);
    URL url = new URL(serverUrl);
    HttpURLConnection http = (HttpURLConnection) url.openConnection();
    setConnectionParametersForPostRequest(config, data.length, headers, http);
    return http;
  }

  private String readResponseAsString(HttpURLConnection http)
  {
    log.debug("readResponseAsString()");
    String result;
    try
    {
      // Only 200 counts as success, so 201 or 204 also take the error path. This call connects a
      // GET request and sends it.
      if (http.getResponseCode() != HttpURLConnection.HTTP_OK)
      {        
        try (InputStream inputStream = http.getErrorStream())
        {
          String response = convertToStringUsingServerResponseType(inputStream);
          // This exception is rethrown unchanged by the RuntimeException catch below rather than
          // wrapped a second time.
          throw new RuntimeException(createErrorMessage(http, response));
        }
      }
      try (InputStream inputStream = http.getInputStream())
      {
        String responseAsString = convertToStringUsingServerResponseType(inputStream);
        log.debug("Antwort des Servers: " + responseAsString);
        result = responseAsString;
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Checked failures such as a refused connection are wrapped with a message built from the
      // error stream.
      throw createRuntimeException(http, e);
    }
    finally
    {
      http.disconnect();
    }
    return result;
  }

  private String convertToStringUsingServerResponseType(InputStream inputStream)
      throws IOException
  {
    if (inputStream == null)
    {
      return "";
    }
    // The body is always decoded as UTF-8, whatever charset the response declares.
    String responseAsString = IOUtils.toString(inputStream, "UTF-8");
    try
    {
      if(serverResponseType == null)
      {
        return responseAsString;
      }
      ObjectMapper mapper = new ObjectMapper();
      T value = mapper.readValue(responseAsString,this.serverResponseType);
      // For example, with a TypeReference of Map<String,Object>, the body {"a":1} is returned as
      // "{a=1}". Jackson's parse errors are IOExceptions, so a body that does not match the type
      // falls back to the raw text.
      return value.toString();
    }
    catch(IOException e)
    { 
      e.printStackTrace();
      return responseAsString;
    }   
  }

  /**
   * Used for error messages, where the body is kept verbatim and a missing error stream gives "".
   */
  private String convertToStringWithEmptyDefault(InputStream inputStream)
      throws IOException
  {
    String response = "";
    if (inputStream != null)
    {
      response = IOUtils.toString(inputStream, "UTF-8");
    }
    return response;
  }

  private void sendData(byte[] data, HttpURLConnection http)
  {
    log.debug("sendData()");
    try (OutputStream os = http.getOutputStream())
    {
      http.connect();
      os.write(data);
      os.flush();
      // Reading the status here completes the request. The later readResponseAsString reuses the
      // response the connection has cached.
      log.debug("Response Code: " + http.getResponseCode());
    }
    catch (Exception e)
    {
      http.disconnect();
      throw createRuntimeException(http, e);
    }
  }

  /**
   * If building the detailed message throws, for example on a connection already disconnected, a
   * generic message is used instead. The original exception stays the cause either way.
   */
  private RuntimeException createRuntimeException(HttpURLConnection http, Exception e)
  {
    try
    {
      String errorMessage = createErrorMessage(http);
      return new RuntimeException(errorMessage, e);
    }
    // CHECKSTYLE:OFF
    catch (Throwable t)
    {
      // CHECKSTYLE:ON
      return new RuntimeException("Fehler in der HTTP-Verbindung", e);
    }
  }

  private String createErrorMessage(HttpURLConnection http)
      throws IOException
  {
    try(InputStream inputStream = http.getErrorStream())
    {
      String message = convertToStringWithEmptyDefault(inputStream);
      return createErrorMessage(http, message);
    }
  }

  /**
   * For example, status 500 "Internal Server Error" with the body "boom" gives "HTTP Response code
   * 500 Internal Server Error Meldung des Servers: boom für URL " followed by the URL.
   */
  private String createErrorMessage(HttpURLConnection http, String message)
      throws IOException
  {
    StringBuilder errorMessage = new StringBuilder();
    errorMessage.append("HTTP Response code ").append(http.getResponseCode());
    if (http.getResponseMessage() != null)
    {
      errorMessage.append(" ").append(http.getResponseMessage());
    }
    if (StringUtils.isNotEmpty(message))
    {
      errorMessage.append(" Meldung des Servers: ").append(message);
    }
    errorMessage.append(" für URL ").append(http.getURL());
    return errorMessage.toString();
  }

}
