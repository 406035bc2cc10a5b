package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Aktualisierung eines Admin-Center Content-Objects
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UpdateAdmincenterObjectMessage implements Serializable
{

  /**
   * Serialisierungskennung
   */
  private static final long serialVersionUID = 1L;

  /**
   * Kennung
   */
  private String mandant;

  /**
   * Kennung des Objekts
   */
  private Long objectId;

  /**
   * Objecttyp
   */
  private String objectType;

  /**
   * Titel des Objekts
   */
  private String title;

  /**
   * Adminunit Stufe
   */
  private String stufe;

  /**
   * Adminunit Stufen Type
   */
  private String stufeType;

  /**
   * Datum der letzten Änderung
   */
  private Date modifyDate;

  /**
   * Datum an dem das Objekt erzeugt wurde
   */
  private Date createDate;

  /**
   * Metainformation des Objekts als String
   */
  private String metadata;
}
