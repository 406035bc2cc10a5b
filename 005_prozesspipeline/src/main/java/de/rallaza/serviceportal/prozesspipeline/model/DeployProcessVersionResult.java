package de.rallaza.serviceportal.prozesspipeline.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DeployProcessVersionResult
{

  private boolean undeployed;

  private String undeploymentId;

  private long undeployedInstanceCount;

  private DeployResponse deployResponse;

  @Override
  public String toString()
  {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(deployResponse);
    if (undeployed)
    {
      stringBuilder.append("Der zuvor deployte Prozess (ID: ");
      stringBuilder.append(undeploymentId);
      stringBuilder.append(") wurde undeployed.\n");
      stringBuilder.append("Dabei wurden  ");
      stringBuilder.append(undeployedInstanceCount);
      stringBuilder.append(" laufende Instanzen gelöscht.\r\n");
    }

    return stringBuilder.toString();
  }
}
