/*
 * Holds a form's field group instances, which display conditions search in order when a field lies
 * outside the current group.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Ein Formular mit seinen Feldgruppeninstanzen.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FormV1
{
  /**
   * Builder.Default keeps built forms at an empty list rather than null.
   */
  @Builder.Default
  private List<FieldGroupInstanceV1> fieldGroupInstances = new ArrayList<>();
}
