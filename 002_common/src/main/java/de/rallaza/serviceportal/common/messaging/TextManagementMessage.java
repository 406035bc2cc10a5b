/*
 * Serializable message describing one text-management action on a parent/child pair, with version,
 * site, release date and per-language metadata. Lombok supplies accessors, constructors and a
 * builder.
 */
package de.rallaza.serviceportal.common.messaging;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TextManagementMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String type;

  private String parentId;
  
  private String childId;

  private String mandant;

  private String version;
  
  private String site;
  
  private Date releaseDate;
  
  /**
   * Chooses the action to perform: publish, delete or republish.
   */
  private TextManagementMessageType messageType;
  
  /**
   * Reuses the activity transfer type nested in DlrLebenslagePublishMessage.
   */
  private List<DlrLebenslagePublishMessage.TaetigkeitTO> taetigkeiten;
  
  private Map<ServiceportalLanguages, String> metadata;
}
