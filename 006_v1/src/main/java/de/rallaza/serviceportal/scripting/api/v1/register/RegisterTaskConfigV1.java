package de.rallaza.serviceportal.scripting.api.v1.register;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Konfiguration eines Register-Tasks.
 */
@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
public class RegisterTaskConfigV1
{
  /** Nachweisart */
  private String evidenceType;

  /** Komponentenkennung */
  private String componentId;

  private String ars;

  /** Rechtsgrundlage */
  private String rechtsgrundlage;

  /** Verarbeitungszweck */
  private String verarbeitungszweck;

  /** Aufbewahrungszeit des Complianceprotokolls für Nachweisanfragen. */
  private EvidenceRequestComplianceLogRetentionPeriodV1 evidenceRequestComplianceLogRetentionPeriod;

  /**
   * Konfiguration für die Einwilligung zur Nutzung der Prozessdaten
   */
  private ConfirmProcessDataUsageConfigV1 confirmProcessDataUsageConfig;

  /**
   * Konfiguration für die Einwilligung zur Nutzung der Registerdaten
   */
  private ConfirmRegisterDataUsageConfigV1 confirmRegisterDataUsageConfig;
}
