package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Liste aller verfügbaren Kanäle für die Zustellung über das FIT-Connect-Interface.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FitConnectReplyChannelsV1
{
  /**
   * Einstellungen für die Zustellung über das DE-Mail-Postfach des Bürgers
   */
  private FitConnectDeMailV1 deMail;

  /**
   * Einstellungen für die Zustellung über das Elster-Postfach des Bürgers
   */
  private FitConnectElsterV1 elster;

  /**
   * Einstellungen für die Zustellung über die E-Mail-Adresse des Bürgers
   */
  private FitConnectEmailV1 eMail;

  /**
   * Einstellungen für die Zustellung über das Fink-Postfach des Bürgers
   */
  private FitConnectFinkV1 fink;

  /**
   * Einstellungen für die erneute Zustellung über das FIT-Connect-Interface an den Bürger
   */
  private FitConnectFitConnectV1 fitConnect;

  /**
   * Einstellungen für die Zustellung über das Behördenpostfach des Bürgers
   */
  private FitConnectIdBundDeMailboxV1 idBundDeMailbox;
}
