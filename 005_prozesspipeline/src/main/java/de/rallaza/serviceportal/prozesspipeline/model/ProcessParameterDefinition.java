/*
 * Holds one process parameter as a mutable Lombok data object with name, type and string value,
 * buildable through a builder or either constructor.
 */
package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Definition eines Prozessparameters: Name, Typ und Wert.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ProcessParameterDefinition
{
  private String name;

  private ProcessParameterDefinitionType type;

  private String value;
}
