/*
 * Serializable Lombok message holding a mandant, an object id and an object type, with getters,
 * setters, equals, builder and both constructors generated.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteAdmincenterObjectMessage implements Serializable
{
  /**
   * A fixed version id lets serialized messages still deserialize after compatible class changes.
   */
  private static final long serialVersionUID = 1L;

  private String mandant;

  private Long objectId;

  private String objectType;

}
