package de.rallaza.serviceportal.scripting.api.v1.form;

import de.rallaza.serviceportal.scripting.api.v1.form.condition.DisplayConditionV1;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Ein Feld eines Formulars.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FormFieldV1
{
  /**
   * Id des Feldes innerhalb des Formulars.
   */
  private String id;

  private FieldTypeV1 type;

  /**
   * Wert des Feldes, von der Klasse, die sein Typ vorgibt.
   */
  private Object value;

  /**
   * Bedingung, unter der das Feld angezeigt wird.
   */
  private DisplayConditionV1 displayCondition;

  /**
   * Ein Feld ist befüllt, wenn es einen Wert hat, der weder ein leerer Text noch eine leere Liste
   * ist.
   */
  public boolean isFilled()
  {
    if (value instanceof String)
    {
      return !((String)value).isBlank();
    }
    if (value instanceof Collection)
    {
      return !((Collection<?>)value).isEmpty();
    }
    return value != null;
  }
}
