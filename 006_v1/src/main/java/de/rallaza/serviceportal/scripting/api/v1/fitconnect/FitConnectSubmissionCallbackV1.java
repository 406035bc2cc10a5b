package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Objekt, das der Nutzer verwenden muss um den Callback-Status zu befüllen. 
 * Enthält Informationen über die Vorgangs-ID und Liste mit Bescheiden.
 */
@Getter
@ToString
@EqualsAndHashCode
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FitConnectSubmissionCallbackV1
{
  /**
   * Verweis auf den Vorgang, der die eingereichten Daten enthält
   */
  private String submissionId;

  /**
   * Vorgangsnummer im Fachverfahren
   */
  private String caseId;

  /**
   * Art des Events
   */
  private String eventType;
  
  /**
   * Liste mit Bescheiden, die für den Vorgang erstellt wurden
   */
  private List<FitConnectReplyV1> replies;
}
