package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO für die Nachricht über einen gelöschten Benutzer.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BenutzerDeletedMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Db Id für Benutzer.
   */
  Long benutzerId;

  /**
   * Name des Benutzers.
   */
  String benutzername;
}
