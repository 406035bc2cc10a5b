package de.rallaza.serviceportal.common.messaging;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Wird gelesen nach dem Löschen von Nested Inhalten, z.B. eines Redaktionsmodelleintrags.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class IndexReferencesNestedDeleteMessage extends IndexReferencesDeleteMessage
{
  private static final long serialVersionUID = 1L;
  /** Pfad des Objektes, das gesucht werden soll: content.einheitlicheAnsprechpartner.name */
  private String contextFieldPathToSearch;
}
