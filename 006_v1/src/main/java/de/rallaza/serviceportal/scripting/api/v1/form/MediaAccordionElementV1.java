/*
 * Data holder for an accordion section: a required title plus its form fields, built through
 * Lombok's inheritable builder with null checks on both.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.experimental.SuperBuilder;

@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class MediaAccordionElementV1
{
  @NonNull
  private String title;
  /**
   * The builder default starts each instance with its own empty list, so builds without fields
   * still pass the non-null check.
   */
  @NonNull
  @Builder.Default
  private List<FormFieldV1> fields = new ArrayList<FormFieldV1>();
}
