/*
 * Tests the local file server that StartLocalServerHandler launches over a project folder and
 * StopLocalServerHandler shuts down. After a start with an empty port argument, the port in use is
 * read from currentServerPort.txt in the project directory to build the base URL, and stopping
 * removes that file again. Requests name files by URL-safe Base64 of their relative path. The
 * server lists forms and models, serves form JSON, stores models sent by PUT, and answers CORS
 * preflights.
 */
package de.rallaza.serviceportal.prozesspipeline;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import de.rallaza.serviceportal.prozesspipeline.handler.StartLocalServerHandler;
import de.rallaza.serviceportal.prozesspipeline.handler.StopLocalServerHandler;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.gradle.api.GradleException;
import org.gradle.api.GradleScriptException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalServerTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private final HttpClient client = HttpClient.newHttpClient();

  private String base;

  private HttpResponse<String> send(HttpRequest.Builder request) throws Exception
  {
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private HttpRequest.Builder request(String path)
  {
    return HttpRequest.newBuilder(URI.create(base + path));
  }

  /**
   * Encodes a relative path as the server expects it in URLs: UTF-8 bytes as URL-safe Base64
   * without padding. The URL-safe alphabet has no slash, so nested paths such as
   * nachweis/2.0/en.json stay inside one path segment.
   */
  private static String encode(String name)
  {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void servesListsAndStoresTheProjectFilesUntilStopped() throws Exception
  {
    ProjectFolder project = new ProjectFolder(temp.getRoot())
        .write("forms/antrag-1.0-de.json", "{\"sections\":[1]}")
        .write("forms/nachweis/2.0/en.json", "")
        .write("models/antrag.bpmn", "<definitions/>");
    File lockfile = new File(project.dir, "currentServerPort.txt");
    StartLocalServerHandler start = new StartLocalServerHandler(project.dir, "https://portal:8443/x",
        System.getProperty("java.class.path"));
    start.startServer("");
    // The lockfile holds only the port number, so appending it to the loopback host gives the base
    // for all requests.
    base = "http://127.0.0.1:" + Files.readString(lockfile.toPath());
    try
    {
      // A second start while the first server is running is expected to fail with a
      // GradleException.
      assertThatThrownBy(() -> start.startServer("")).isInstanceOf(GradleException.class);

      String overview = send(request("/")).body();
      // Forms in both layouts appear, flat name-version-language.json and nested
      // name/version/language.json, and each model is linked into the prozess-designer under the
      // portal URL given at start.
      assertThat(overview).contains("Formular antrag in Version 1.0 / de",
          "Formular nachweis in Version 2.0 / en", "antrag.bpmn",
          "https://portal:8443/x/prozess-designer?modelId=" + encode("antrag.bpmn"));

      HttpResponse<String> form = send(request("/forms/" + encode("antrag-1.0-de.json")));
      assertThat(form.body()).isEqualTo("{\"sections\":[1]}");
      // The allowed origin is the scheme, host and port of the portal URL, with its path dropped.
      assertThat(form.headers().firstValue("Access-Control-Allow-Origin")).hasValue("https://portal:8443");
      // An empty form file is served as a JSON skeleton with an empty sections array rather than
      // as an empty body.
      assertThat(send(request("/forms/" + encode("nachweis/2.0/en.json"))).body())
          .isEqualTo("{\n  \"sections\":[]\n}");

      assertThat(send(request("/models/" + encode("antrag.bpmn"))
          .PUT(HttpRequest.BodyPublishers.ofString("<neu/>"))).statusCode()).isEqualTo(200);
      assertThat(project.read("models/antrag.bpmn")).isEqualTo("<neu/>");

      // A preflight that asks for private-network access must be accepted, grant that access and
      // list the allowed methods.
      HttpResponse<String> options = send(request("/forms/" + encode("antrag-1.0-de.json"))
          .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
          .header("Access-Control-Request-Private-Network", "true"));
      assertThat(options.statusCode()).isEqualTo(200);
      assertThat(options.headers().firstValue("Access-Control-Allow-Private-Network")).hasValue("true");
      assertThat(options.headers().firstValue("Access-Control-Allow-Methods")).hasValue("GET, PUT, OPTIONS");

      // Names that are not valid Base64, paths that leave the forms folder once decoded, and
      // missing files all answer 404.
      assertThat(send(request("/forms/a*b")).statusCode()).isEqualTo(404);
      assertThat(send(request("/forms/" + encode("../models/antrag.bpmn"))).statusCode()).isEqualTo(404);
      assertThat(send(request("/models/" + encode("fehlt.bpmn"))).statusCode()).isEqualTo(404);
    }
    finally
    {
      // Stopping in finally keeps a failed assertion from leaving the server running after the
      // test.
      new StopLocalServerHandler(project.dir).stopServer();
    }
    assertThat(lockfile).doesNotExist();

    // Stop must also remove a lockfile whose port has no server of this test behind it.
    Files.writeString(lockfile.toPath(), "1");
    new StopLocalServerHandler(project.dir).stopServer();
    assertThat(lockfile).doesNotExist();
  }

  @Test
  public void serverErrorsLandInTheLogFile() throws Exception
  {
    StartLocalServerHandler start = new StartLocalServerHandler(temp.getRoot(), "http://portal",
        System.getProperty("java.class.path"));

    // Port 70000 lies outside the valid TCP range. The handler wraps the failure in a
    // GradleScriptException that points to httpServer.log, where the underlying error text ends
    // up.
    assertThatThrownBy(() -> start.startServer("70000")).isInstanceOf(GradleScriptException.class)
        .hasMessageContaining("httpServer.log");
    assertThat(Files.readString(new File(temp.getRoot(), "httpServer.log").toPath()))
        .contains("port out of range");
  }
}
