/*
 * Carries a childId, a single mandant and a list of mandanten as one serializable message. Lombok
 * generates the accessors, equals/hashCode, toString, a builder and both constructors.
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
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class LeistungsErgaenzungsMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long childId;

  private String mandant;

  private List<String> mandanten;
}
