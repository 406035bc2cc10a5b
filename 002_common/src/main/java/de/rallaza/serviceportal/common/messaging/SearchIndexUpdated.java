/*
 * Serializable message describing one search-index change, built through the Lombok builder or
 * setters; updateType holds the change kind, and a map carries the localised display names.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SearchIndexUpdated implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String type;
  private SearchIndexMessageType updateType;
  private String id;
  private String mandant;
  private String publishedDisplayName;
  private Map<String, String> i18nDisplayNames;
  private String publishedVersion;
}
