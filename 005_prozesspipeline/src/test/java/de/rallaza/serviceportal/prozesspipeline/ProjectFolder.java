/*
 * Writes and reads UTF-8 text files under a test's temporary directory and supplies text templates
 * for minimal BPMN models.
 */
package de.rallaza.serviceportal.prozesspipeline;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A process project folder that a test writes.
 */
class ProjectFolder
{
  /**
   * Placeholders in order: process id, process name, then the process body, for example lines made
   * by scriptTask.
   */
  static final String BPMN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\">\n"
      + "  <process id=\"%s\" name=\"%s\">\n%s  </process>\n</definitions>\n";

  final File dir;

  ProjectFolder(File dir)
  {
    this.dir = dir;
  }

  ProjectFolder write(String path, String content) throws IOException
  {
    File file = new File(dir, path);
    // Missing parent folders are created so that nested paths need one call, and returning this
    // lets writes chain.
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), content, StandardCharsets.UTF_8);
    return this;
  }

  String read(String path) throws IOException
  {
    return Files.readString(new File(dir, path).toPath(), StandardCharsets.UTF_8);
  }

  static String scriptTask(String id, String format)
  {
    // Each task line ends with a newline, so several can be concatenated into the body slot of
    // BPMN.
    return "    <scriptTask id=\"" + id + "\" name=\"Task " + id + "\" scriptFormat=\"" + format + "\"/>\n";
  }
}
