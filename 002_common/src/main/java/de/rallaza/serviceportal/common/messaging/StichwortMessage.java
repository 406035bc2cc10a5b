/*
 * Serializable Lombok message tying a list of numeric ids to one reference id within a mandant and
 * type; Lombok supplies the builder, accessors and equality.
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
public class StichwortMessage implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  private String type;
  private String mandant;
  private Long referenceId;
  private List<Long> stichwoerter;
}
