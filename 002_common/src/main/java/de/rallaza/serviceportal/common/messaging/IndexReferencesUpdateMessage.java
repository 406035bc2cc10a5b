package de.rallaza.serviceportal.common.messaging;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Wird gelesen nach dem Editieren von Stammdaten einer Entität, z.B. einer Leistung oder eines
 * Verwaltungsservices.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IndexReferencesUpdateMessage implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Sprache, in der der Endpunkt gesucht werden soll
   */
  private ServiceportalLanguages language;
  /** Klassenname der zu suchenden Entitäten */
  private String type;
  /** Pfad des Objektes, das gesucht werden soll: contentEntities.content.version */
  private String fieldPathToSearch;
  /** Name des Feld im content.version, das als Basis für Suche dient: uniquekey */
  private String fieldNameToSearch;
  /** Filter über idToSearch, gegen das geprüft wird: /rest/verwaltungsleistungen/4 */
  private Long idToSearch;
  /** Name des Feldes, das verändert werden soll: name */
  private String fieldNameToUpdate;
  /** neuer Wert für das Feld, das verändert werden soll: name: "Neuer Leistungsname" */
  private Object newValue;
}
