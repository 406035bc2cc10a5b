/*
 * Unit tests for the v1 scripting API of forms and registers; each test builds its objects with
 * the builders and checks one behaviour. They check that the list flag of each field type agrees
 * with its first value class, how the filled-field display condition finds its field and treats
 * blank values, and that the process-variable conditions throw on isShown. They also check that
 * copies and clones are equal yet separate objects, and what the register result and Jackson's
 * JSON output give.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.rallaza.serviceportal.scripting.api.v1.form.condition.ShowOnFilledFieldConditionV1;
import de.rallaza.serviceportal.scripting.api.v1.form.condition.ShowOnProcessVariableInValuesConditionV1;
import de.rallaza.serviceportal.scripting.api.v1.form.condition.ShowOnProcessVariableNotInValuesConditionV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalBooleanConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalCheckboxConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalDateConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalDropdownSingleSelectAjaxConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalDropdownSingleSelectConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.form.config.AdditionalFieldConfigV1;
import de.rallaza.serviceportal.scripting.api.v1.register.RegisterTaskResultStatusV1;
import de.rallaza.serviceportal.scripting.api.v1.register.RegisterTaskResultV1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScriptingApiV1Test
{
  @Test
  public void listTypesAreTheListValuedTypes()
  {
    for (FieldTypeV1 type : FieldTypeV1.values())
    {
      // Only the first value class is compared: a type whose first value class is List or a
      // subtype of it must report isListType true, and any other type false. The type name labels
      // a failing assertion.
      assertThat(type.isListType()).as(type.name())
          .isEqualTo(List.class.isAssignableFrom(type.getValueClasses().get(0)));
    }
  }

  @Test
  public void filledFieldConditionFindsTheFieldInTheInstanceOrTheForm()
  {
    // The field 'name' sits only in the first instance. The second instance, built with the
    // no-argument constructor, holds no fields, and the form holds both, so a lookup from the
    // second can succeed only through the form.
    FormFieldV1 name = FormFieldV1.builder().id("name").type(FieldTypeV1.STRING).build();
    FieldGroupInstanceV1 first = FieldGroupInstanceV1.builder().fields(List.of(name)).build();
    FieldGroupInstanceV1 second = new FieldGroupInstanceV1();
    FormV1 form = FormV1.builder().fieldGroupInstances(List.of(first, second)).build();
    ShowOnFilledFieldConditionV1 condition =
        ShowOnFilledFieldConditionV1.builder().referencedFieldId("name").build();

    // A field with no value yet counts as not filled.
    assertThat(condition.isShown(first, form)).isFalse();
    // A value of only whitespace also counts as not filled.
    name.setValue("  ");
    // Evaluated from the second instance, which lacks the field, so the condition has to reach it
    // through the form.
    assertThat(condition.isShown(second, form)).isFalse();
    // An empty list counts as not filled either.
    name.setValue(new ArrayList<>());
    assertThat(condition.isShown(first, form)).isFalse();

    name.setValue("Anna");
    // With a null form the field is still found, because the first instance holds it.
    assertThat(condition.isShown(first, null)).isTrue();
    // The same filled value is found through the form from the empty second instance.
    assertThat(condition.isShown(second, form)).isTrue();
    // An id that matches no field gives false rather than an exception.
    assertThat(ShowOnFilledFieldConditionV1.builder().referencedFieldId("fehlt").build()
        .isShown(first, form)).isFalse();
  }

  @Test
  public void processVariableConditionsRefuseIsShown()
  {
    // Both process-variable conditions throw IllegalStateException from isShown; here this is
    // checked with a null instance and a null form.
    assertThatThrownBy(() -> new ShowOnProcessVariableInValuesConditionV1().isShown(null, null))
        .isInstanceOf(IllegalStateException.class);
    assertThatThrownBy(() -> new ShowOnProcessVariableNotInValuesConditionV1().isShown(null, null))
        .isInstanceOf(IllegalStateException.class);
  }

  @Test
  public void possibleValueCopyHasItsOwnHelpDialog()
  {
    PossibleValueV1 original = PossibleValueV1.builder().label("Ja").value("j")
        .helpDialog(ModalHelpDialogV1.builder().title("Hilfe").content("Text").size(ModalDialogSizeV1.L).build())
        .build();

    // The copy constructor must give an object equal to the original that holds its own help
    // dialog object, not the original's.
    PossibleValueV1 copy = new PossibleValueV1(original);

    assertThat(copy).isEqualTo(original);
    assertThat(copy.getHelpDialog()).isNotSameAs(original.getHelpDialog());
    // A value built with only label and value has no help dialog, and its copy keeps null.
    assertThat(new PossibleValueV1(new PossibleValueV1("Nein", "n")).getHelpDialog()).isNull();
    // A list built from a collection holds exactly those values.
    assertThat(new PossibleValueListV1(List.of(original))).containsExactly(original);
  }

  @Test
  public void additionalConfigsCloneToEqualSeparateObjects()
  {
    List<AdditionalFieldConfigV1> configs = Arrays.asList(
        AdditionalBooleanConfigV1.builder().layout("row").build(),
        AdditionalCheckboxConfigV1.builder().layout("column").build(),
        AdditionalDateConfigV1.builder().pickerDisabled(true).build(),
        AdditionalDropdownSingleSelectConfigV1.builder().filterable(true).build(),
        AdditionalDropdownSingleSelectAjaxConfigV1.builder().filterable(false).build());

    for (AdditionalFieldConfigV1 config : configs)
    {
      // For each of the five configuration types, clone must return an equal object that is not
      // the same instance.
      assertThat(config.clone()).isEqualTo(config).isNotSameAs(config);
    }
  }

  @Test
  public void registerResultAndJsonOutput() throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();

    // isSuccessful is true for SUCCESSFUL and false for ABORT.
    assertThat(RegisterTaskResultV1.builder().status(RegisterTaskResultStatusV1.SUCCESSFUL).build()
        .isSuccessful()).isTrue();
    assertThat(RegisterTaskResultV1.builder().status(RegisterTaskResultStatusV1.ABORT).build()
        .isSuccessful()).isFalse();
    // The help dialog, left null, is absent from the JSON: only label and value are written, in
    // that order.
    assertThat(mapper.writeValueAsString(new PossibleValueV1("Ja", "j")))
        .isEqualTo("{\"label\":\"Ja\",\"value\":\"j\"}");
    // A date config with nothing set serializes to an empty object, so unset fields are left out.
    assertThat(mapper.writeValueAsString(AdditionalDateConfigV1.builder().build())).isEqualTo("{}");
    // The JSON carries a 'successful' property next to the status, false for ERROR.
    assertThat(mapper.writeValueAsString(RegisterTaskResultV1.builder()
        .status(RegisterTaskResultStatusV1.ERROR).build()))
        .contains("\"status\":\"ERROR\"", "\"successful\":false");
  }
}
