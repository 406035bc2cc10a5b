/*
 * Default helpers for JDK HTTP server handlers: console logging with a timestamp, and sending a
 * status code with an optional UTF-8 text or byte body before closing the exchange.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

public interface WebServerUtils
{
  default void log(String msg) {
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    String dateString = format.format(new Date());
    System.out.println(dateString + " - " + msg);
  }

  default void send(HttpExchange httpExchange, int code) throws IOException {
    send(httpExchange, code, null);
  }

  /**
   * A null message stays null, so no body is written; any other text is encoded as UTF-8 bytes.
   */
  default void send(HttpExchange httpExchange, int code, String msg) throws IOException {
    sendBytes(httpExchange, code, Optional.ofNullable(msg)
            .map(s -> s.getBytes(StandardCharsets.UTF_8)).orElse(null));
  }

  default void sendBytes(HttpExchange httpExchange, int code, byte[] msg) throws IOException {
    // Headers go out before the body, with the byte count as length, or 0 when msg is null.
    httpExchange.sendResponseHeaders(code, Optional.ofNullable(msg).map(m -> m.length).orElse(0));
    if(msg != null) {
      try (OutputStream os = httpExchange.getResponseBody()) {
        os.write(msg);
      }
    }
    // Closing ends the exchange whether or not a body was written.
    httpExchange.close();
  }
}
