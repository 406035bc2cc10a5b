/*
 * Result of a register task: the register items, an outcome status and error codes, held in a
 * Lombok bean with a builder.
 */
package de.rallaza.serviceportal.scripting.api.v1.register;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
public class RegisterTaskResultV1
{
  private List<RegisterItemV1> registerItems;

  private RegisterTaskResultStatusV1 status;

  private List<String> errorCodes;
  
  /**
   * Compares by identity, so a null status yields false, as do ABORT and ERROR.
   */
  public boolean isSuccessful()
  {
    return RegisterTaskResultStatusV1.SUCCESSFUL == this.status;
  }
}
