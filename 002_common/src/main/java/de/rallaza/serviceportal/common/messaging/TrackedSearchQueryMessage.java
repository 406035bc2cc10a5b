/*
 * Serializable record of one executed search: query text, result counts, duration, time, language,
 * origin and regions. Lombok generates accessors, constructors and a builder.
 */
package de.rallaza.serviceportal.common.messaging;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.search.SearchOrigin;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TrackedSearchQueryMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String query;

  private Integer totalResultSize;

  private Long duration;

  private Date queryTime;

  private ServiceportalLanguages language;

  private SearchOrigin searchOrigin;

  private String regionName;

  /**
   * Stored as a set, so each region id appears at most once.
   */
  private Set<Long> regions;

  /**
   * Result counts keyed by string, kept apart from the overall totalResultSize.
   */
  private Map<String, Integer> resultSizes;
}
