/*
 * Requests a new user token from the server for the configured mandant and environment, and stores
 * it in the root project's config/auth.json. getAuthorizationToken reads that file into a map
 * keyed by environment and then by mandant, and creates any missing entries on the way. It posts
 * the password as a UTF-8 body to the token path, with the user name as a query parameter. It then
 * replaces header entries containing "Bearer" with the returned token and writes the whole map
 * back. Any IOException from reading, the request or writing becomes a RuntimeException.
 */
package de.rallaza.serviceportal.prozesspipeline.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.rallaza.serviceportal.prozesspipeline.commons.HeaderNames;
import de.rallaza.serviceportal.prozesspipeline.commons.config.Authorization;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ConfigurationReader;
import de.rallaza.serviceportal.prozesspipeline.commons.config.EnvironmentAuthorization;
import de.rallaza.serviceportal.prozesspipeline.commons.config.MandantAuthorization;
import de.rallaza.serviceportal.prozesspipeline.commons.config.PluginProject;
import de.rallaza.serviceportal.prozesspipeline.commons.config.ProjectConfiguration;
import de.rallaza.serviceportal.prozesspipeline.helper.ServerConnectionHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.log4j.Log4j2;

@Log4j2
@RequiredArgsConstructor
public class GetAuthorizationTokenHandler
{
  /**
   * Relative server path; getAuthorizationToken appends the URL-encoded user name as the query
   * parameter.
   */
  public static final String REQUEST_NEW_USER_TOKEN_PATH = "/benutzer/token";

  /**
   * Used only to write the updated authorization map back to the file.
   */
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  private final ServerConnectionHelper<String> serverConnectionHelper = new ServerConnectionHelper<>(
      new TypeReference<>() {});

  /**
   * Sent in the query string; the password in pwd is sent as the raw request body.
   */
  private final String user;

  private final String pwd;

  private final ProjectConfiguration config;

  private final PluginProject project;

  public void getAuthorizationToken()
  {
    log.info("Task zum Erzeugen eines Autorisierungstokens:");
    try
    {
      log.info("Hole Token für Mandant '{}' und Umgebung '{}'",
          config.getMandant(),
          config.getEnvironment()
      );

      // Resolved against the root project, so the path is the same whichever project runs the
      // task; the same file is overwritten at the end.
      final var rootAuthPath = new File(project.getRootProject().getProjectDir(), "config/auth.json");

      var auth = ConfigurationReader.readConfigFile(
          rootAuthPath,
          EnvironmentAuthorization.class,
          EnvironmentAuthorization::new,
          "Authorization"
      );

      // Missing environment and mandant entries are created and put into the map before the
      // request, so the new token always has a place and is persisted with the rest of the file.
      MandantAuthorization mandantAuthorization = auth.get(config.getEnvironment());
      if (mandantAuthorization == null)
      {
        mandantAuthorization = new MandantAuthorization();
        auth.put(config.getEnvironment(), mandantAuthorization);
      }
      Authorization authorization = mandantAuthorization.get(config.getMandant());
      if (authorization == null)
      {
        authorization = new Authorization();
        mandantAuthorization.put(config.getMandant(), authorization);
      }

      // URLEncoder uses form encoding, so a space in the user name becomes "+".
      var path = REQUEST_NEW_USER_TOKEN_PATH + "?admincenterbenutzername=" + URLEncoder.encode(user,
          StandardCharsets.UTF_8
      );
      var headers = generateHeadersForTokenRequest(config.getMandant());
      var token = serverConnectionHelper.sendPostRequestAndReadResponseAsString(config,
          pwd.getBytes(StandardCharsets.UTF_8), headers, path);
      // Only entries containing "Bearer" are removed before the token is added; other header
      // entries are kept.
      authorization.getAuthorizationHeader().removeIf(x -> x.contains("Bearer"));
      authorization.getAuthorizationHeader().add(token);

      log.info("Schreibe erhaltenes Token nach {}",
          rootAuthPath
      );
      // Writes the entire map, including other environments and mandants, replacing the previous
      // file content.
      OBJECT_MAPPER.writerWithDefaultPrettyPrinter().writeValue(rootAuthPath, auth);

      log.info("Neue Authentifizierungstoken für Mandant '{}' der Umgebung '{}' gesetzt",
          config.getMandant(),
          config.getEnvironment()
      );
    }
    catch (IOException e)
    {
      throw new RuntimeException("Fehler beim Erstellen des Tokens: " + e.getMessage(), e);
    }
  }

  /**
   * Plain text is both sent and accepted. Map.of throws a NullPointerException if mandant is null.
   */
  private Map<String, String> generateHeadersForTokenRequest(String mandant)
  {
    return Map.of(HeaderNames.HEADER_PARAMETER_CONTENT_TYPE, "text/plain;charset=UTF-8",
        "Accept", "text/plain",
        HeaderNames.HEADER_PARAMETER_MANDANT, mandant
    );
  }
}
