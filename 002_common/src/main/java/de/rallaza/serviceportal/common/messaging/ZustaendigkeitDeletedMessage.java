/*
 * Serializable message that carries a mandant and the id of a removed Zuständigkeit, built through
 * Lombok's builder or its constructors.
 */
package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZustaendigkeitDeletedMessage implements Serializable
{

  /**
   * Serialisierungskennung
   */
  private static final long serialVersionUID = 1L;

  /**
   * Kennung
   */
  private String mandant;

  /**
   * Identifikation der entfernten Zuständigkeit
   */
  private Long zustaendigkeitId;
}
