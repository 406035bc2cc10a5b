/*
 * Holds what a process-version deployment returned and whether a previously deployed process was
 * undeployed along the way; toString starts with the deploy response's text and may append a note
 * on the undeployment.
 */
package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
@EqualsAndHashCode
public class DeployProcessVersionResult
{
  private boolean undeployed;

  private String undeploymentId;

  private long undeployedInstanceCount;

  private DeployResponse deployResponse;
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(deployResponse);
    // Undeployment id and instance count appear only when undeployed is true; otherwise the text
    // is the deploy response's alone.
    if (undeployed)
    {
      sb.append("Der zuvor deployte Prozess (ID: ")
        .append(undeploymentId)
        .append(") wurde undeployed.\n")
        .append("Dabei wurden  ")
        .append(undeployedInstanceCount)
        .append(" laufende Instanzen gelöscht.\r\n");
    }

    return sb.toString();
  }
}
