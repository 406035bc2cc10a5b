/*
 * One selectable option: a display label, the value it stands for, and an optional help dialog,
 * which JSON output leaves out when null.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PossibleValueV1
{
  private String label;
  private String value;
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private ModalHelpDialogV1 helpDialog;
  
  public PossibleValueV1(String label, String value)
  {
    setLabel(label);
    setValue(value);
  }

  /**
   * The copy shares the label and value strings but gets a new dialog object when one is present;
   * a null argument throws NullPointerException.
   */
  public PossibleValueV1(PossibleValueV1 toCopy)
  {
    label = toCopy.getLabel();
    value = toCopy.getValue();
    if(toCopy.getHelpDialog() != null)
    {
      helpDialog = new ModalHelpDialogV1(toCopy.getHelpDialog());
    }
  }
}
