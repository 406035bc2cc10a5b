package de.rallaza.serviceportal.scripting.api.v1.form.config;

/**
 * Zusätzliche Konfiguration eines Feldes, je Feldtyp.
 */
public interface AdditionalFieldConfigV1 extends Cloneable
{
  /**
   * Gibt eine Kopie dieser Konfiguration zurück.
   */
  AdditionalFieldConfigV1 clone();
}
