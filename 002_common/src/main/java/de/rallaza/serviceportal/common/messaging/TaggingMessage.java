/*
 * Serializable message that pairs a type and mandant with a reference id and its tag ids. Lombok
 * generates accessors, constructors and a builder.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TaggingMessage implements Serializable
{
  /**
   * Fixed version id, so Java serialization keeps accepting instances while the class shape is
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  private String type;

  private String mandant;

  private Long referenceId;

  private List<Long> tags;
}
