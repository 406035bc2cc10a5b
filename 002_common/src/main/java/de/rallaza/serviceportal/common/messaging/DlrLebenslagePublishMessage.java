package de.rallaza.serviceportal.common.messaging;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO für Kommunikation mit DLR:
 * senden von Leistungen (bzw. Lebenslagen) im Kontext eines Bundesland/Kreis/Kommune (bzw. Mandant)
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DlrLebenslagePublishMessage implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Type Publish, Add, Delete
   */
  public static enum DlrPublishType {
    PUBLISH,
    ADD,
    DELETE
  }
  
  /**
   * Mandant für beides Lebenslage und Leistung
   */
  private String mandant;
    
  /**
   * Art der Übertragung an das DLR wird durch diesen Type Spezifiziert
   */
  private DlrPublishType dlrPublishType;
  
  /**
   * Zu veröffentlichende oder zu löschende Lebenslage bzw. Leistung
   */
  private TextManagementMessage toPublish;


  @Data
  @Builder
  @AllArgsConstructor
  @NoArgsConstructor
  public static class TaetigkeitIndex implements Serializable {
    private static final long serialVersionUID = 1L;
      private Long id;
      private String name;
  }

  @Data
  @Builder
  @AllArgsConstructor
  @NoArgsConstructor
  public static class TaetigkeitTO implements Serializable {
    private static final long serialVersionUID = 1L;
      private Long id;
      private Map<ServiceportalLanguages, String> i18n;
  }


}
