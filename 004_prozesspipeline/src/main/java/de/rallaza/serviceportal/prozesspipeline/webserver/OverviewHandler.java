/*
 * Renders an HTML index of the editable local files for every request, whatever its method. Both
 * lists are rebuilt each time by recursively walking the forms and models subdirectories of the
 * base path. Each form links into the portal's form designer and each process model into its
 * process designer. Each link passes the file's path relative to its directory as unpadded
 * URL-safe Base64, the encoding AbstractHandler decodes, together with this server's port. The
 * page also links to /exit to stop the server and to / to reload the listing.
 */
package de.rallaza.serviceportal.prozesspipeline.webserver;

import static j2html.TagCreator.a;
import static j2html.TagCreator.body;
import static j2html.TagCreator.br;
import static j2html.TagCreator.document;
import static j2html.TagCreator.h1;
import static j2html.TagCreator.h2;
import static j2html.TagCreator.head;
import static j2html.TagCreator.hr;
import static j2html.TagCreator.html;
import static j2html.TagCreator.li;
import static j2html.TagCreator.title;
import static j2html.TagCreator.ul;
import static java.util.stream.Collectors.toList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import de.rallaza.serviceportal.prozesspipeline.model.Form;
import de.rallaza.serviceportal.prozesspipeline.model.ProcessModel;

import j2html.tags.ContainerTag;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class OverviewHandler implements HttpHandler, WebServerUtils
{
  private final int port;
  private final String url;
  /**
   * Fixed to the forms and models subdirectories, matching the /forms/ and /models/ prefixes the
   * file handlers resolve against.
   */
  private final File formsDir;
  private final File processModelsDir;

  OverviewHandler(String url, int port, File basepath)
  {
    this.port = port;
    this.url = url;
    this.formsDir = new File(basepath, "forms");
    this.processModelsDir = new File(basepath, "models");
  }

  @Override
  public void handle(HttpExchange httpExchange) throws IOException
  {
    log("Overview-Handler activated");

    var content = document(
        html(
            head(
                title("Lokaler Fileserver")
            ),
            body(
                h1("Fileserver zu bearbeiten von lokalen Dateien"),
                hr(),
                h2("Folgende Formulare k\u00f6nnen bearbeitet werden:"),
                ul(getForms()
                       .stream()
                       .map(f -> li(a(getFormName(f)).withHref(getFormularDesignerLink(f))))
                       .toArray(ContainerTag[]::new)),
                hr(),
                h2("Folgende Prozessmodelle k\u00f6nnen bearbeitet werden:"),
                ul(getProcessModels()
                       .stream()
                       .map(pm -> li(a(getProcessModelName(pm)).withHref(getProzessDesignerLink(pm))))
                       .toArray(ContainerTag[]::new)),
                hr(),
                h2("Aktionen"),
                hr(),
                a("ServerBeenden").withHref("/exit"),
                br(),
                a("Verzeichnis neu laden").withHref("/")
            )
        ));
    httpExchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
    send(httpExchange, HttpURLConnection.HTTP_OK, content);

    log("Content geschrieben");
  }

  private List<Form> getForms()
  {
    List<Form> forms;
    // Files.walk includes subdirectories and keeps directory handles open until the stream is
    // closed, hence try-with-resources.
    try (Stream<Path> pathStream = Files.walk(formsDir.toPath()))
    {
      // Only .json files are considered, and paths for which Form.of returns null are dropped.
      forms = pathStream
          .filter(path -> path.toString().endsWith(".json"))
          .map(this::formOf)
          .filter(Objects::nonNull)
          .collect(toList());
    }
    catch (IOException e)
    {
      // A missing or unreadable directory yields an empty list, so the page still renders.
      log("Fehler beim Verarbeiten der Dateien aus " + formsDir + " -> " + e.getMessage());
      forms = new ArrayList<>();
    }

    return forms;
  }

  private List<ProcessModel> getProcessModels()
  {
    List<ProcessModel> processModels;
    try (Stream<Path> pathStream = Files.walk(processModelsDir.toPath()))
    {
      // Matches names ending in .bpmn or in bpmn20.xml, such as order.bpmn20.xml.
      processModels = pathStream
          .filter(path -> path.toString().endsWith(".bpmn") || path.toString().endsWith("bpmn20.xml"))
          .map(this::processModelOf)
          .filter(Objects::nonNull)
          .collect(toList());
    }
    catch (IOException e)
    {
      log("Fehler beim Verarbeiten der Dateien aus " + processModelsDir + " -> " + e.getMessage());
      processModels = new ArrayList<>();
    }

    return processModels;
  }

  protected Form formOf(Path path)
  {
    // The path relative to formsDir, for example sub/a.json, is what the designer link encodes and
    // the forms handler later resolves.
    var filename = formsDir.toPath().relativize(path).toString();
    return Form.of(filename);
  }

  protected ProcessModel processModelOf(Path path)
  {
    var filename = processModelsDir.toPath().relativize(path).toString();
    return ProcessModel.of(filename);
  }

  private String getFormularDesignerLink(Form form)
  {
    var filename = form.getFilename();
    return url
        + "/formulardesigner/index.html?mandant=local#/formId/"
        + Base64.getUrlEncoder().withoutPadding().encodeToString(filename.getBytes(StandardCharsets.UTF_8))
        + "/nodeId/"
        + port;
  }

  private String getProzessDesignerLink(ProcessModel processModel)
  {
    var filename = processModel.getFilename();
    // The port travels as a query parameter here, unlike the fragment path used for forms.
    return url + "/prozess-designer?modelId="
        + Base64.getUrlEncoder().withoutPadding().encodeToString(filename.getBytes(StandardCharsets.UTF_8))
        + "&port=" + port;
  }

  private String getFormName(Form form)
  {
    return "Formular " + form.getName() + " in Version " + form.getVersion() + " / " + form.getLanguage();
  }

  private String getProcessModelName(ProcessModel processModel)
  {
    // Process models are listed by their relative path.
    return processModel.getFilename();
  }

}
