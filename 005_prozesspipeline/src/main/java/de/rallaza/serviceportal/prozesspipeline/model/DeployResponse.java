package de.rallaza.serviceportal.prozesspipeline.model;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeployResponse
{

  @NotNull
  private Status status;

  private String deploymentId;

  private Set<String> duplicateKeys;

  private Set<Duplicate> globalDuplicates;

  private String message;

  @Override
  public String toString()
  {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Deployment ");

    switch (getStatus())
    {
      case SUCCESS:
        stringBuilder.append("erfolgreich.\r\n");
        break;
      case FAIL_ALREADY_DEPLOYED:
        stringBuilder.append("fehlgeschlagen, da die Version bereits deployed ist");
        break;
      case FAIL_LOCAL_DUPLICATE_PROCESS_DEFINITION_KEY:
        stringBuilder.append("fehlgeschlagen, da doppelte Process-Definition-Keys enthalten sind");
        break;
      case FAIL_GLOBAL_DUPLICATE_PROCESS_DEFINITION_KEY:
        stringBuilder.append(
            "fehlgeschlagen, da für einen der enthaltenen Process-Definition-Keys bereits ein Prozess mit demselben Key deployed ist.")
            .append(getGlobalDuplicates().toString());
        break;
      case FAIL_INVALID_STAGE:
        stringBuilder.append("fehlgeschlagen, da in der angegebenen Stufe nicht deployed werden darf.");
        break;
      case FAIL_PROCESS_PARAMETER_DEFINITIONS_MISSING:
        stringBuilder.append("fehlgeschlagen, da keine Prozessparameterdefinition angegeben ist.");
        break;
      case FAIL_TECHNICAL_ERROR:
        stringBuilder.append("aufgrund eines technischen Fehlers fehlgeschlagen. ")
            .append(getMessage());
        break;
      default:
        stringBuilder.append("aufgrund eines unbekannten Fehlers fehlgeschlagen. ").append(getStatus());
        break;
    }

    return stringBuilder.toString();
  }

  public enum Status
  {
    SUCCESS,
    FAIL_INVALID_STAGE,
    FAIL_ALREADY_DEPLOYED,
    FAIL_LOCAL_DUPLICATE_PROCESS_DEFINITION_KEY,
    FAIL_GLOBAL_DUPLICATE_PROCESS_DEFINITION_KEY,
    FAIL_PROCESS_PARAMETER_DEFINITIONS_MISSING,
    FAIL_TECHNICAL_ERROR
  }

  @Data
  @Builder
  @AllArgsConstructor
  @NoArgsConstructor
  public static class Duplicate
  {

    private String processModelName;

    private String versionName;

    private String filename;

    private String processDefinitionKey;

  }

}
