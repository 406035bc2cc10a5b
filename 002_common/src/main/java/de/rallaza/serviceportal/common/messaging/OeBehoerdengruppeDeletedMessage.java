/*
 * Carries one Long oeBehoerdengruppenId plus mandantId and creatorId. These fields match those of
 * the created message but leave out its other two ids. Lombok generates the accessors and builder.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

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
public class OeBehoerdengruppeDeletedMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long oeBehoerdengruppenId;

  private String mandantId;

  private String creatorId;
}
