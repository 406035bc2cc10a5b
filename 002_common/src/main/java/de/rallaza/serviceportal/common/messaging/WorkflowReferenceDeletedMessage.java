package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Die Leistung des Workflows wurde entfernt. Die Workflowbeschreibung soll gelöscht werden.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WorkflowReferenceDeletedMessage implements Serializable
{

  /**
   * Serialisierungskennung
   */
  private static final long serialVersionUID = 1L;

  /**
   * Entfernte Leistungen
   */
  private String referenceObjectType;

  /**
   * Identifikation der entfernten Leistungen
   */
  private Long referenceObjectId;
}
