package de.rallaza.serviceportal.scripting.api.v1.submit;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SubmitTaskConfigV1
{
  
  /**
   * Titel des gesamten Tasks.
   */
  private String title;
  
  /**
   * Text, der vor den eigentlichen Formularen steht.
   */
  private String prefix;
  
  /**
   * Konfigurationen der Formulare des Tasks.
   */
  private List<SubmitTaskFormConfigV1> submitTaskFormConfigs;
  
  /**
   * Text, der nach den eigentlichen Formularen steht.
   */
  private String suffix;
  
  /**
   * Label des Senden-Buttons.
   */
  private String submitButtonLabel;
  
  /**
   * Label des globalen Zurück-Buttons.
   */
  private String globalBackButtonLabel;
}
