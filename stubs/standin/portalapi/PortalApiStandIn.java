/*
 * Stand-in for the portal's REST API that the process pipeline's Gradle tasks call; the portal
 * server can't be had here. It runs on the JDK's HTTP server on 127.0.0.1, keeps its state in
 * memory and computes every answer from what it was sent.
 *
 * Start: java -cp <classpath> standin.portalapi.PortalApiStandIn <port> <user>:<password>
 */
package standin.portalapi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.rallaza.serviceportal.prozesspipeline.model.DeployProcessVersionResult;
import de.rallaza.serviceportal.prozesspipeline.model.DeployResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Serves an in-memory HTTP imitation of the portal's process-pipeline endpoints on the loopback
 * interface, and handle dispatches every request by method and path. A POST to /benutzer/token
 * checks the admincenterbenutzername query value against the configured user and the body against
 * the password, then issues a random bearer token bound to the X-SP-Mandant header. Every other
 * endpoint answers 401 unless that header matches the token's mandant. Process uploads must
 * contain a .bpmn20.xml entry. Deploy needs the uploaded version and its parameter definitions,
 * answers 409 if that version is already on the stage, and otherwise replaces the stage's previous
 * version and returns that version's removed deployment id. Form uploads are only recorded, and
 * getForms reads them back.
 */
public final class PortalApiStandIn
{
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;

  private final String user;

  private final String password;

  /** token -> mandant */
  private final Map<String, String> tokens = new ConcurrentHashMap<>();

  /** mandant/name/version -> file names of the uploaded process model */
  private final Map<String, Set<String>> processVersions = new ConcurrentHashMap<>();

  /** mandant/name/version -> parameter definitions as JSON */
  private final Map<String, String> parameterDefinitions = new ConcurrentHashMap<>();

  /** mandant/name/stage -> version deployed there */
  private final Map<String, String> deployedVersions = new ConcurrentHashMap<>();

  /** mandant/name/version -> deployment id */
  private final Map<String, String> deploymentIds = new ConcurrentHashMap<>();

  /** mandant/name/version/stage -> languages of the form, with " (deployed)" once deployed */
  private final Map<String, String> forms = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException
  {
    String[] credentials = args[1].split(":", 2);
    PortalApiStandIn standIn = start(Integer.parseInt(args[0]), credentials[0], credentials[1]);
    System.out.println("Portal-API-Stand-in auf http://127.0.0.1:" + standIn.getPort());
  }

  public static PortalApiStandIn start(int port, String user, String password) throws IOException
  {
    return new PortalApiStandIn(port, user, password);
  }

  private PortalApiStandIn(int port, String user, String password) throws IOException
  {
    this.user = user;
    this.password = password;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort()
  {
    return server.getAddress().getPort();
  }

  public void stop()
  {
    server.stop(0);
  }

  /** The forms received: mandant/name/version/stage -> their languages, marked when deployed. */
  public Map<String, String> getForms()
  {
    return forms;
  }

  private void handle(HttpExchange exchange) throws IOException
  {
    try (exchange)
    {
      String path = exchange.getRequestURI().getPath();
      String method = exchange.getRequestMethod();
      String mandant = exchange.getRequestHeaders().getFirst("X-SP-Mandant");
      byte[] body = exchange.getRequestBody().readAllBytes();
      if (method.equals("POST") && path.equals("/benutzer/token"))
      {
        String query = exchange.getRequestURI().getRawQuery();
        String name = query == null ? "" : URLDecoder.decode(
            query.replaceFirst("^admincenterbenutzername=", ""), StandardCharsets.UTF_8);
        if (!user.equals(name) || !password.equals(new String(body, StandardCharsets.UTF_8))
            || mandant == null)
        {
          send(exchange, 401, "Anmeldung fehlgeschlagen");
          return;
        }
        String token = "Bearer " + UUID.randomUUID();
        tokens.put(token, mandant);
        send(exchange, 200, token);
        return;
      }
      String authorization = exchange.getRequestHeaders().getFirst("Authorization");
      if (authorization == null || mandant == null || !mandant.equals(tokens.get(authorization)))
      {
        send(exchange, 401, "Nicht autorisiert");
        return;
      }
      String name = exchange.getRequestHeaders().getFirst("X-SP-Process-Name");
      String version = exchange.getRequestHeaders().getFirst("X-SP-Process-Version");
      String stage = exchange.getRequestHeaders().getFirst("X-SP-Process-Stage");
      String versionKey = mandant + "/" + name + "/" + version;
      if (method.equals("POST") && path.equals("/prozessmanagement/prozessmodelle/api/upload"))
      {
        Set<String> files = zipEntries(body);
        if (files.stream().noneMatch(file -> file.endsWith(".bpmn20.xml")))
        {
          send(exchange, 400, "Das Archiv enthaelt kein Prozessmodell (.bpmn20.xml)");
          return;
        }
        processVersions.put(versionKey, files);
        send(exchange, 200, "Hochgeladen: " + files);
      }
      else if (method.equals("POST")
          && path.equals("/prozessmanagement/prozessparameterdefinitionen/api/upload"))
      {
        String json = MAPPER.writeValueAsString(MAPPER.readValue(body, List.class));
        parameterDefinitions.put(versionKey, json);
        send(exchange, 200, json);
      }
      else if (method.equals("POST")
          && path.equals("/prozessmanagement/prozessmodelle/versions/api/deploy"))
      {
        deploy(exchange, mandant, name, version, stage, versionKey);
      }
      else if (method.equals("GET") && path.startsWith("/prozessmanagement/prozessmodelle/deployment/"))
      {
        String[] parts = path.substring("/prozessmanagement/prozessmodelle/deployment/".length())
            .split("/");
        String deploymentId = parts.length == 2
            ? deploymentIds.get(mandant + "/" + parts[0] + "/" + parts[1]) : null;
        send(exchange, deploymentId == null ? 404 : 200,
            deploymentId == null ? "Keine Deployment-Id" : deploymentId);
      }
      else if (method.equals("POST") && path.equals("/formulare/management/formulare/api/upload"))
      {
        var headers = exchange.getRequestHeaders();
        boolean deploy = Boolean.parseBoolean(headers.getFirst("X-SP-Formular-Deploy"));
        Set<String> languages = zipEntries(body);
        forms.put(mandant + "/" + headers.getFirst("X-SP-Formular-Name") + "/"
            + headers.getFirst("X-SP-Formular-Version") + "/" + headers.getFirst("X-SP-Formular-Stage"),
            languages + (deploy ? " (deployed)" : ""));
        send(exchange, 200, "Formular hochgeladen" + (deploy ? " und deployed" : ""));
      }
      else
      {
        send(exchange, 404, "Unbekannter Endpunkt " + method + " " + path);
      }
    }
  }

  private void deploy(HttpExchange exchange, String mandant, String name, String version,
      String stage, String versionKey) throws IOException
  {
    DeployProcessVersionResult result = new DeployProcessVersionResult();
    DeployResponse response = new DeployResponse();
    result.setDeployResponse(response);
    String stageKey = mandant + "/" + name + "/" + stage;
    int status = 200;
    if (!processVersions.containsKey(versionKey))
    {
      response.setStatus(DeployResponse.Status.FAIL_TECHNICAL_ERROR);
      response.setMessage("Version " + version + " von " + name + " wurde nicht hochgeladen");
      status = 500;
    }
    else if (version.equals(deployedVersions.get(stageKey)))
    {
      response.setStatus(DeployResponse.Status.FAIL_ALREADY_DEPLOYED);
      status = 409;
    }
    else if (!parameterDefinitions.containsKey(versionKey))
    {
      response.setStatus(DeployResponse.Status.FAIL_PROCESS_PARAMETER_DEFINITIONS_MISSING);
      status = 400;
    }
    else
    {
      String previous = deployedVersions.put(stageKey, version);
      if (previous != null)
      {
        result.setUndeployed(true);
        result.setUndeploymentId(deploymentIds.remove(mandant + "/" + name + "/" + previous));
      }
      response.setStatus(DeployResponse.Status.SUCCESS);
      response.setDeploymentId(UUID.randomUUID().toString());
      deploymentIds.put(versionKey, response.getDeploymentId());
    }
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    send(exchange, status, MAPPER.writeValueAsString(result));
  }

  /** The names of the zip's entries, sorted. */
  private static Set<String> zipEntries(byte[] zip) throws IOException
  {
    Set<String> names = new TreeSet<>();
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)))
    {
      for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
      {
        names.add(entry.getName());
      }
    }
    return names;
  }

  private static void send(HttpExchange exchange, int status, String text) throws IOException
  {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
  }
}
