package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Zuständigkeiten wurden aktualisiert. Die Leistung soll in den Suchindex aktualisiert werden.
 */
@Data
@Builder
@AllArgsConstructor
public class ZustaendigkeitenUpdated implements Serializable
{

  /**
   * Serialisierungskennung
   */
  private static final long serialVersionUID = 1L;

  /**
   * Identifikation der aktualisierten Leistungen
   */
  private Long leistungId;

  /**
   * Zuständigkeiten der Leistung
   */
  private List<SearchIndexZustaendigkeit> zustaendigkeiten;
}
