/*
 * Carries the result of a deployment: a required status, the deployment id, duplicate
 * process-definition keys, details of keys already deployed elsewhere and a free-text message.
 * toString turns the status into one German sentence, adding the global duplicates or the message
 * where the case needs them.
 */
package de.rallaza.serviceportal.prozesspipeline.model;

import jakarta.validation.constraints.NotNull;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
@EqualsAndHashCode
public class DeployResponse
{
  @NotNull
  private Status status;

  private String deploymentId;

  private Set<String> duplicateKeys;

  /**
   * Each entry names where a clashing key already lives: process model, version, stage, file and
   * key.
   */
  private Set<Duplicate> globalDuplicates;

  private String message;

  public static enum Status
  {
    SUCCESS,
    FAIL_INVALID_STAGE,
    FAIL_INVALID_STATUS,
    FAIL_ALREADY_DEPLOYED,
    FAIL_LOCAL_DUPLICATE_PROCESS_DEFINITION_KEY,
    FAIL_GLOBAL_DUPLICATE_PROCESS_DEFINITION_KEY,
    FAIL_PROCESS_PARAMETER_DEFINITIONS_MISSING,
    FAIL_TECHNICAL_ERROR
  }

  @NoArgsConstructor
  @AllArgsConstructor
  @Builder
  @Getter
  @Setter
  @EqualsAndHashCode
  @ToString
  public static class Duplicate
  {
    private String processModelName;
    private String versionName;
    private String stage;
    private String filename;
    private String processDefinitionKey;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("Deployment ");
    // Status must be set before toString is called, because a switch on a null enum throws
    // NullPointerException; @NotNull is only checked by a validator.
    switch (getStatus())
    {
      case SUCCESS:
      {
        // Only this case ends with a line break, so text appended afterwards, as
        // DeployProcessVersionResult does, starts on a new line only after success.
        sb.append("erfolgreich.\r\n");
        break;
      }
      case FAIL_ALREADY_DEPLOYED:
      {
        sb.append("fehlgeschlagen, da die Version bereits deployed ist");
        break;
      }
      case FAIL_LOCAL_DUPLICATE_PROCESS_DEFINITION_KEY:
      {
        sb.append("fehlgeschlagen, da doppelte Process-Definition-Keys enthalten sind");
        break;
      }
      case FAIL_GLOBAL_DUPLICATE_PROCESS_DEFINITION_KEY:
      {
        // Needs globalDuplicates to be non-null here; the set prints through Duplicate's generated
        // toString.
        sb.append(
            "fehlgeschlagen, da für einen der enthaltenen Process-Definition-Keys ")
            .append("bereits ein Prozess mit demselben Key deployed ist. ")
            .append(getGlobalDuplicates().toString());
        break;
      }
      case FAIL_INVALID_STAGE:
      {
        sb.append("fehlgeschlagen, da in der angegebenen Stufe nicht deployed werden darf.");
        break;
      }
      case FAIL_INVALID_STATUS:
      {
        sb.append("fehlgeschlagen, da mit dem angegebenen Status nicht deployed werden darf.");
        break;
      }
      case FAIL_PROCESS_PARAMETER_DEFINITIONS_MISSING:
      {
        sb.append("fehlgeschlagen, da keine Prozessparameterdefinition angegeben ist.");
        break;
      }
      case FAIL_TECHNICAL_ERROR:
      {
        // A null message is appended as the text "null".
        sb.append("aufgrund eines technischen Fehlers fehlgeschlagen. ")
          .append(getMessage());
        break;
      }
      // Reached only by a status without its own case, and prints that constant's name.
      default:
      {
        sb.append("aufgrund eines unbekannten Fehlers fehlgeschlagen. ")
          .append(getStatus());
        break;
      }
    }
    return sb.toString();
  }
}
