package de.rallaza.serviceportal.scripting.api.v1.submit;

import de.rallaza.serviceportal.scripting.api.v1.form.FormFieldKeyV1;

import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SubmitTaskResultV1
{   
  /**
   * Der Wert, der vom Anwender im Task zum Abschluss verwendet wurde.
   */
  private String pressedButton;
  
  /**
   * Ungültige Felder je Formular-ID.
   */
  private Map<String, Set<FormFieldKeyV1>> formIdToInvalidFieldsMap;
}
