package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Objekt mit Informationen über die Antwort auf den Antrag
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FitConnectReplyV1
{
  /**
   * Eindeutige ID der Antwort
   */
  private String replyId;
  
  /**
   * Eindeutige Vorgangs-ID im Fachverfahren
   */
  private String caseId;
  
  /**
   * Inhalt der Antwort
   */
  private String content;

  /**
   * Metadaten der Antwort
   */
  private AbstractFitConnectMetadataV1 metadata;
  
  /**
   * Information ob Antwort erfolgreich abgeholt werden konnte
   */
  private boolean acceptSuccessful;
}
