/*
 * Display condition for the negated case: it pairs a process variable name with values the
 * variable must not take. Equality includes superclass fields and ignores nothing here. Like its
 * positive counterpart, it is a data holder only: isShown always throws, and its message says the
 * condition should already have become a ShowOnBooleanConditionV1.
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
public class ShowOnProcessVariableNotInValuesConditionV1 extends DisplayConditionV1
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
    // This throws instead of returning false, so a missed replacement surfaces as an
    // IllegalStateException rather than a silently hidden field.
    throw new IllegalStateException("ShowOnProcessVariableNotInValuesConditionV1.isShown(): "
        + "Diese Methode sollte nicht aufgerufen werden, da beim Einlesen des Formulars diese "
        + "DisplayCondition durch eine ShowOnBooleanConditionV1 ersetzt worden sein sollte.");
  }

}
