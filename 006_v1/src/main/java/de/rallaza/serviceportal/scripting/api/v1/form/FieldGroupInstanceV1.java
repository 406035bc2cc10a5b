/*
 * Holds the fields of one field group instance in a mutable list that display conditions search by
 * field id.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Eine Instanz einer Feldgruppe mit ihren Feldern.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FieldGroupInstanceV1
{
  /**
   * Builder.Default keeps built instances at an empty list rather than null.
   */
  @Builder.Default
  private List<FormFieldV1> fields = new ArrayList<>();
}
