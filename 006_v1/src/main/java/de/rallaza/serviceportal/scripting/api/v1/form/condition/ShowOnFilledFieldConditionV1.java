/*
 * Display condition that shows a field only when the field it references is filled, resolving that
 * field through the inherited getReferencedField lookup.
 */
package de.rallaza.serviceportal.scripting.api.v1.form.condition;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.rallaza.serviceportal.scripting.api.v1.form.FieldGroupInstanceV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormV1;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@NoArgsConstructor
@SuperBuilder
public class ShowOnFilledFieldConditionV1 extends FieldDisplayConditionV1
{
  @Override
  @JsonIgnore
  public boolean isShown(final FieldGroupInstanceV1 instance, final FormV1 form)
  {
    final var field = getReferencedField(instance, form);
    // A null lookup result hides the field instead of raising an error, so a dangling reference
    // behaves like an unfilled field.
    return field != null && field.isFilled();
  }
}
