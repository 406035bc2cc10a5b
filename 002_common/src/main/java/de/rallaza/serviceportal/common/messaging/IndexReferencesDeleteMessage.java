package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO für Kommunikation mit DLR: 
 * Löschen von Referenzen auf Typ Score und analaogen Objekten löschen    
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class IndexReferencesDeleteMessage implements Serializable
{

  private static final long serialVersionUID = 1L;

  /**
   * FIlter für zu löschende Referenzen z.B people[]
   */
  private String fieldPathToSearch;

  /**
   * Objektnamen z.B id oder name
   */
  private String fieldNameToSearch;

  /**
   * Id an dem gesucht wird
   */
  private Long idToSearch;

  /**
   * Zu löschendes Objekt z.B. score oder typ
   */
  private String fieldNameToDelete;

}
