/*
 * Lists the ways to treat process model activations when un-deploying, each with a German display
 * text exposed through a Lombok getter.
 */
package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ProcessModelActivationsAction
{
  REMOVE("Aktivierungen entfernen"),
  REMOVE_IF_LAST_DEPLOYED_VERSION("Aktivierungen entfernen, falls die unzudeployende Version die letzte deployte Version ist"),
  KEEP("Aktivierungen bestehen lassen");

  private final String message;
}
