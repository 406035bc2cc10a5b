package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Wird nach dem Create-Referenz-Copy Befehl gelesen.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InternetadresseCreateReferenceCopyMessage implements Serializable
{
  private static final long serialVersionUID = 1L;
  /** Id des Referenzierenden, von dem die Referenzen kopiert werden sollen: 4 */
  private Long sourceId;
  /** Id des neuen Referenzierenden, die Referenzen zugeordnet werden sollen: 20793 */
  private Long targetId;
  /** Typ der Internetadresse */
  private String internetadresseReferenceTypeString;
}
