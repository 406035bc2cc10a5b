/*
 * Runs a small HTTP server on a loopback port that answers each GET with the status and error code
 * taken from the request path, then calls it through a Jersey proxy client wrapped in
 * RestClientErrorHandlingProxy with ClientExceptionMapping. Each test can therefore see which Java
 * exception a given HTTP error answer turns into. startServer builds the server before the client,
 * because the client's target URL needs the port the server was bound to, and stopServer shuts the
 * server down after each test. A separate test checks that EmptyOutputSerializer writes an object
 * as {}.
 */
package de.rallaza.serviceportal.common.client.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.sun.net.httpserver.HttpServer;

import de.rallaza.serviceportal.common.json.EmptyOutputSerializer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RestErrorMappingTest
{
  /**
   * The path template is used only by the client; the server handler ignores these annotations and
   * parses the raw path itself.
   */
  @Path("/")
  public interface Resource
  {
    @GET
    @Path("{status}/{code}")
    @Produces(MediaType.APPLICATION_JSON)
    String call(@PathParam("status") int status, @PathParam("code") String code);
  }

  private HttpServer server;

  private Resource client;

  @Before
  public void startServer() throws Exception
  {
    // GET /<status>/<code> answers with that status and a RestError of that code; /200/x with "ok",
    // /400/plain with a body that is no RestError.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // A path such as /404/error.notFound splits into "", "404" and "error.notFound", so parts[1]
    // is the status and parts[2] the code; for status 200 the ternary never reads parts[2].
    server.createContext("/", exchange -> {
      String[] parts = exchange.getRequestURI().getPath().split("/");
      int status = Integer.parseInt(parts[1]);
      String body = status == 200 ? "ok"
          : parts[2].equals("plain") ? "kaputt"
              : "{\"code\":\"" + parts[2] + "\",\"message\":\"Meldung " + parts[2] + "\"}";
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The declared length is the UTF-8 byte count of the body, not its character count, so it
      // matches what is written next.
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    // Port 0 at create lets the system choose a free port, which is read back here through
    // getAddress.
    Resource target = WebResourceFactory.newResource(Resource.class, ClientBuilder.newClient()
        .register(JacksonFeature.class)
        .target("http://127.0.0.1:" + server.getAddress().getPort()));
    // Every call on client goes through the handling proxy, which delegates to the Jersey resource
    // and turns an error answer into an exception.
    client = (Resource)Proxy.newProxyInstance(Resource.class.getClassLoader(),
        new Class<?>[] {Resource.class},
        new RestClientErrorHandlingProxy(target, new ClientExceptionMapping()));
  }

  @After
  public void stopServer()
  {
    server.stop(0);
  }

  @Test
  public void mapsRestErrorsToJavaExceptions()
  {
    assertThat(client.call(200, "x")).isEqualTo("ok");
    // Only this case accepts subclasses of EntityNotFoundException; the following cases use
    // isExactlyInstanceOf, so a mapping to any subclass would fail them.
    assertThatThrownBy(() -> client.call(404, "error.notFound"))
        .isInstanceOf(EntityNotFoundException.class).hasMessage("Meldung error.notFound");
    assertThatThrownBy(() -> client.call(400, "error.illegalArgument"))
        .isExactlyInstanceOf(IllegalArgumentException.class).hasMessage("Meldung error.illegalArgument");
    assertThatThrownBy(() -> client.call(500, "error.illegalState"))
        .isExactlyInstanceOf(IllegalStateException.class).hasMessage("Meldung error.illegalState");
    assertThatThrownBy(() -> client.call(400, "error.unsupportedOperation"))
        .isExactlyInstanceOf(UnsupportedOperationException.class)
        .hasMessage("Meldung error.unsupportedOperation");
    // The code error.internal with status 500 must give a plain RuntimeException, not one of its
    // subclasses.
    assertThatThrownBy(() -> client.call(500, "error.internal"))
        .isExactlyInstanceOf(RuntimeException.class).hasMessage("Meldung error.internal");
  }

  @Test
  public void unmappedAnswersFailAsRestCall()
  {
    // Both status and code must fit: a known code with a status it is not paired with, such as
    // error.notFound with 500, or a body that is no RestError, must end as
    // RestCallFailedException.
    assertThatThrownBy(() -> client.call(500, "error.notFound")).isInstanceOf(RestCallFailedException.class);
    assertThatThrownBy(() -> client.call(409, "error.illegalState")).isInstanceOf(RestCallFailedException.class);
    assertThatThrownBy(() -> client.call(400, "plain")).isInstanceOf(RestCallFailedException.class);
  }

  /**
   * Hidden has a public, non-empty field, so expecting {} shows that the serializer writes none of
   * the bean's properties.
   */
  @JsonSerialize(using = EmptyOutputSerializer.class)
  public static class Hidden
  {
    public String secret = "geheim";
  }

  @Test
  public void emptyOutputSerializerWritesAnEmptyObject() throws Exception
  {
    assertThat(new ObjectMapper().writeValueAsString(new Hidden())).isEqualTo("{}");
  }
}
