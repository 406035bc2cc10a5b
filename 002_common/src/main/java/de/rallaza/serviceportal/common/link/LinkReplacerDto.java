/*
 * A Lombok data holder for one link entry, with generated accessors, equals and hashCode, a
 * builder and both constructors, plus a lookup that returns the alt text stored for a given
 * language.
 */
package de.rallaza.serviceportal.common.link;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LinkReplacerDto
{
  private Long id;
  
  private String key;

  private String URL;
  
  private Long mandant;
  
  private Long objectId;
  
  private String bild;
  
  private boolean gesperrt;
  
  private boolean sichtbar;
  
  private boolean extern;
  
  private Date publicationDate;
  
  private String displayName;
  
  private String description;
  
  private String type;
  
  /**
   * Keyed by language; the setter, the builder or the all-args constructor can leave this null,
   * which the lookup below allows for.
   */
  private Map<ServiceportalLanguages, String> i18nAlt = new HashMap<>();
  
  public String getAltTextForLanguage(ServiceportalLanguages currentLanguage)
  {
    // A null map gives null, the same result as a language with no entry.
    if(i18nAlt == null)
    {
      return null;
    }
    return i18nAlt.get(currentLanguage);
  }
}
