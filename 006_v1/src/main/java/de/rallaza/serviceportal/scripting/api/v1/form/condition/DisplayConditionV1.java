package de.rallaza.serviceportal.scripting.api.v1.form.condition;

import de.rallaza.serviceportal.scripting.api.v1.form.FieldGroupInstanceV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormV1;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Bedingung, unter der ein Feld angezeigt wird.
 */
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@SuperBuilder
public abstract class DisplayConditionV1
{
  /**
   * Gibt an, ob das Feld in der gegebenen Feldgruppeninstanz des Formulars angezeigt wird.
   */
  public abstract boolean isShown(FieldGroupInstanceV1 instance, FormV1 form);
}
