/*
 * Static helpers for BPMN process XML. A file is parsed into a JDOM document, and its process
 * element is found through the BPMN namespace. The element's id is split by PROCESS_ID_PATTERN
 * into an optional mandant number, an optional process number and the bare id, and the document
 * can be written back pretty-printed. getExtension picks the file suffix for a script task from
 * its scriptFormat. FormGroups carries the named parts that FORM_ID_PATTERN captures from a form
 * reference.
 */
package de.rallaza.serviceportal.prozesspipeline.commons;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.gradle.api.GradleException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class ScriptHandlingBase
{
  private static final Logger log = LogManager.getLogger(ScriptHandlingBase.class);

  public static class FormGroups
  {
    private String prefix;
    private String mandant;
    private String formId;
    private String version;
    private String formKey;

    public String getPrefix()
    {
      return prefix;
    }

    public String getMandant()
    {
      return mandant;
    }

    public String getFormId()
    {
      return formId;
    }

    public String getVersion()
    {
      return version;
    }

    public String getFormKey()
    {
      return formKey;
    }

    public FormGroups(String prefix, String mandant, String formId, String version, String formKey)
    {
      this.prefix = prefix;
      this.mandant = mandant;
      this.formId = formId;
      this.version = version;
      this.formKey = formKey;
    }
  }

  public static final Namespace BPMN_NAMESPACE = Namespace.getNamespace("http://www.omg.org/spec/BPMN/20100524/MODEL");

  /**
   * The numeric prefixes and the braces are all optional: "m12.p3.{abc}" gives mandant 12, process
   * 3 and id abc, while "plain" gives id plain with mandant and process null.
   */
  private static final Pattern PROCESS_ID_PATTERN
      = Pattern.compile("(m(?<mandant>[0-9]+)\\.)?(p(?<process>[0-9]+)\\.)?\\{?(?<id>[^}]*)}?");

  /**
   * "formular:5:abc:1.0" fills prefix, mandant, formId and version, and "formular:{key}" fills
   * prefix and formKey; any other string matches the trailing .* with every group null.
   */
  private static final Pattern FORM_ID_PATTERN
      = Pattern.compile("(?:(?<prefix>formular):"
        + "(?:(?<mandant>\\d*):(?<formId>[^:]*):(?<version>[^:]*)|\\{(?<formKey>.*)\\})"
        + "|.*)");

  public static String getExtension(Element task)
  {
    // Only the exact value javascript gives .js and every other value gives .groovy; the task must
    // carry a scriptFormat attribute.
    return task.getAttribute("scriptFormat").getValue().equals("javascript") ? ".js" : ".groovy";
  }

  public static Document loadFileToXmlDocument(File srcFile) throws JDOMException, IOException
  {
    log.debug("Lade Datei: " + srcFile.toString());
    SAXBuilder builder = new SAXBuilder();
    // do not resolve external entities or load external DTDs
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return builder.build(srcFile);
  }

  public static void writeXmlDocumentToFile(Document doc, String destinationFile) throws IOException
  {
    log.info("Schreibe Datei: " + destinationFile);
    // destinationFile needs a parent directory part, because mkdirs is called on it to create any
    // missing folders before writing.
    new File(destinationFile).getParentFile().mkdirs();


    // Expanded empty elements are written as an open and close tag pair instead of a self-closing
    // tag.
    XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat().setExpandEmptyElements(true));

    try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile)))
    {
      xmlOutputter.output(doc, outputStream);
    }
  }

  public static String getProcessId(Element process)
  {
    String processId = process.getAttribute("id").getValue();
    return getProcessId(processId);
  }

  public static String getProcessId(String id)
  {
    return getGroup(id, "id");
  }

  public static String getMandantId(String id)
  {
    return getGroup(id, "mandant");
  }

  /**
   * An optional group that took no part in the match yields null. An id with a closing brace
   * before its end, such as a}b, fails the match and throws.
   */
  private static String getGroup(String id, String group)
  {
    Matcher matcher = PROCESS_ID_PATTERN.matcher(id);

    if (matcher.matches())
    {
      return matcher.group(group);
    }
    else
    {
      throw new GradleException("Die Prozess-ID " + id + " hat kein gültiges Format");
    }
  }

  public static Element getProcess(Document doc)
  {
    // Returns the first process child of the root in the BPMN namespace, or null if there is none.
    return doc.getRootElement().getChild("process", BPMN_NAMESPACE);
  }

}
