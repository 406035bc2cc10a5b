/*
 * Enumerates the portal languages, each with a short lowercase id; lookup by id falls back to
 * UNKNOWN, which the valid-value lists leave out.
 */
package de.rallaza.serviceportal.common.i18n;

/**
 * Verfügbare Sprachen im Serviceportal.
 */
public enum ServiceportalLanguages
{
  DE("de"),
  EN("en"),
  FR("fr"),
  UNKNOWN("unknown");

  private String id;

  ServiceportalLanguages(String id) {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  /**
   * Matches case-insensitively, so "EN" yields EN; a null or unmatched id yields UNKNOWN.
   */
  public static ServiceportalLanguages getById(String id)
  {
    for (ServiceportalLanguages candidate : ServiceportalLanguages.values()) {
      if (candidate.getId().equalsIgnoreCase(id)) {
        return candidate;
      }
    }
    return UNKNOWN;
  }

  /**
   * Builds a new array on each call.
   */
  public static ServiceportalLanguages[] validValues()
  {
    return new ServiceportalLanguages[] { DE, EN, FR };
  }

  public static String[] validValueIds()
  {
    ServiceportalLanguages[] validValues = validValues();

    String[] validValueIds = new String[validValues.length];
    for (int i = 0; i < validValues.length; i++) {
      validValueIds[i] = validValues[i].getId();
    }
    return validValueIds;
  }
}
