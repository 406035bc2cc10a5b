package de.rallaza.serviceportal.prozesspipeline.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.ToString;

/**
 * Represents a form.
 */
@ToString
@Getter
public final class Form
{
  private static final String NAME_GROUP = "name";

  private static final String VERSION_GROUP = "version";

  private static final String LANGUAGE_GROUP = "language";

  private static final String NAME_SNIPPET = "(?<" + NAME_GROUP + ">[a-zA-Z0-9äöüÄÖÜ_.\\-]+)";

  private static final String VERSION_SNIPPET_BY_NAME = "(?<" + VERSION_GROUP + ">[a-zA-Z0-9_.]+)";

  private static final String VERSION_SNIPPET_BY_PATH = "(?<" + VERSION_GROUP + ">[a-zA-Z0-9_.\\-]+)";

  private static final String LANGUAGE_SNIPPET = "(?<" + LANGUAGE_GROUP + ">\\w{2})";

  private static final Pattern FILE_PATTERNS_BY_NAME = Pattern.compile(
      "^" + NAME_SNIPPET + "-" + VERSION_SNIPPET_BY_NAME + "-" + LANGUAGE_SNIPPET + "\\.json$");

  private static final Pattern FILE_PATTERNS_BY_PATH = Pattern.compile(
      "^" + NAME_SNIPPET + "[/\\\\]" + VERSION_SNIPPET_BY_PATH + "[/\\\\]" + LANGUAGE_SNIPPET + "\\.json$");

  /**
   * The filename of the json file.
   */
  private final String filename;
  /**
   * The name of the form.
   */
  private final String name;
  /**
   * The version of the form.
   */
  private final String version;
  /**
   * The language of the form.
   */
  private final String language;

  private Form(final String filename, final String name, final String version, final String language)
  {
    this.filename = filename;
    this.name = name;
    this.version = version;
    this.language = language;
  }

  /**
   * Returns a {@link Form} object filled with information from the given <code>filename</code>.
   * 
   * @param filename the filename
   * @return the form object, or <code>null</code> if the filename does not match
   */
  public static Form of(final String filename)
  {
    final Matcher formAttributesMatcher = getFormAttributesMatcher(filename);
    if (formAttributesMatcher.find() && formAttributesMatcher.groupCount() == 3)
    {
      return new Form(filename,
          formAttributesMatcher.group(NAME_GROUP),
          formAttributesMatcher.group(VERSION_GROUP),
          formAttributesMatcher.group(LANGUAGE_GROUP));
    }

    return null;
  }

  private static Matcher getFormAttributesMatcher(final String filename)
  {
    if (filename.contains("/") || filename.contains("\\"))
    {
      return FILE_PATTERNS_BY_PATH.matcher(filename);
    }
    else
    {
      return FILE_PATTERNS_BY_NAME.matcher(filename);
    }
  }
}
