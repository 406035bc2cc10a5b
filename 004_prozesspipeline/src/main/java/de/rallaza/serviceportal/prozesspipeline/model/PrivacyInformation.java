package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A bean that contains information about privacy settings.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PrivacyInformation
{
  /**
   * the field for categories of personal data.
   */
  private String categoriesOfPersonalData;

  /**
   * the field for purposes of data processing.
   */
  private String purposesOfDataProcessing;

  /**
   * the field for storage life.
   */
  private String storageLife;

  /**
   * the field for disclosure.
   */
  private String disclosure;

  /**
   * the field for legal basis.
   */
  private String legalBasis;

  /**
   * the field for obligation.
   */
  private String obligation;

  /**
   * the field for transfer to a third country or an organisation.
   */
  private String uebermittlungAnDrittlandOderOrganisation;

  /**
   * the field for sources of personal data.
   */
  private String quellenDerPersonenbezogenenDaten;

  /**
   * the field for automatic decision making and profiling.
   */
  private String automatisierteEntscheidungsfindungMitProfiling;
}
