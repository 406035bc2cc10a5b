/*
 * Display condition holding a process variable name and a set of allowed values, carried through
 * Jackson with unset values left out of the JSON. isShown never evaluates anything: it always
 * throws. Its message says the condition is expected to be swapped for a ShowOnBooleanConditionV1
 * when the form is read.
 */
package de.rallaza.serviceportal.scripting.api.v1.form.condition;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import de.rallaza.serviceportal.scripting.api.v1.form.FieldGroupInstanceV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormV1;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder.Default;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
@SuperBuilder
public class ShowOnProcessVariableInValuesConditionV1 extends DisplayConditionV1
{
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private String variableName;

  @Default
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private Set<String> values = new HashSet<>();

  @Override
  @JsonIgnore
  public boolean isShown(final FieldGroupInstanceV1 instance, final FormV1 form)
  {
    // Any evaluation fails at runtime, so no caller may reach this method with an unreplaced
    // condition.
    throw new IllegalStateException("ShowOnProcessVariableInValuesConditionV1.isShown(): "
        + "Diese Methode sollte nicht aufgerufen werden, da beim Einlesen des Formulars diese "
        + "DisplayCondition durch eine ShowOnBooleanConditionV1 ersetzt worden sein sollte.");
  }
}
