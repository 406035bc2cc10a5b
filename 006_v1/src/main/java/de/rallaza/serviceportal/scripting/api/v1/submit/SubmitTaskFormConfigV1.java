package de.rallaza.serviceportal.scripting.api.v1.submit;

import de.rallaza.serviceportal.scripting.api.v1.form.content.FormContentV1;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SubmitTaskFormConfigV1
{
  /**
   * Das konkrete Formular.
   */
  private FormContentV1 formContent;

  /**
   * Label des Formulars.
   */
  private String label;
  
  /**
   * Wert zur Identifikation des Formulars.
   */
  private String value;
  
  /**
   * Falls gesetzt, werden die nicht editierbaren Felder ausgeblendet.
   */
  private boolean hideDisabledFields;
}
