/*
 * Link data with id, sprache, HTML title, URL and a new-window flag; Lombok generates accessors,
 * constructors and a builder.
 */
package de.rallaza.serviceportal.common.link;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO fuer Link-Referenzen
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LinkReferenceDto
{
  private Long id;

  private String sprache;

  private String htmlTitle;

  private String url;

  /**
   * Boxed Boolean, so this flag can be null as well as true or false.
   */
  private Boolean newWindow;

}
