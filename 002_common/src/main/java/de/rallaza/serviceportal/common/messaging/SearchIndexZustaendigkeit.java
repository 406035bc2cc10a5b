/*
 * Serializable Lombok bean carrying one search-index entry's numeric identifiers, a list of role
 * strings and a status; Lombok generates accessors, equality and a builder.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class SearchIndexZustaendigkeit implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long id;
  private Long region;
  private Long oe;
  private List<String> rollen;
  private String status;
}
