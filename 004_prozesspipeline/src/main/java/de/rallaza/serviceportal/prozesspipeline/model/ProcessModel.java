package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.Getter;
import lombok.ToString;

/**
 * Represents a process model.
 */
@ToString
@Getter
public final class ProcessModel
{
  /**
   * The filename of the process model file.
   */
  private final String filename;

  private ProcessModel(final String filename)
  {
    this.filename = filename;
  }

  /**
   * Returns a {@link ProcessModel} object filled with information from the given <code>filename</code>.
   * 
   * @param filename the filename
   * @return the process model object
   */
  public static ProcessModel of(final String filename)
  {
    return new ProcessModel(filename);
  }
}
