package de.rallaza.serviceportal.examples;

import de.rallaza.serviceportal.scripting.api.v1.form.FieldGroupInstanceV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FieldTypeV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormFieldV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormV1;
import de.rallaza.serviceportal.scripting.api.v1.form.condition.ShowOnFilledFieldConditionV1;

import java.util.List;

/**
 * Beispiel fuer 006_v1: ein Formular mit einem Textfeld und einem zweiten Feld, das erst angezeigt
 * wird, wenn das erste befuellt ist.
 * <p>
 * Argument: der Wert des ersten Feldes
 */
public class ScriptingApiExample
{
  public static void main(String[] args)
  {
    FormFieldV1 name = FormFieldV1.builder().id("name").type(FieldTypeV1.STRING).build();
    FormFieldV1 email = FormFieldV1.builder().id("email").type(FieldTypeV1.STRING)
        .displayCondition(ShowOnFilledFieldConditionV1.builder().referencedFieldId("name").build())
        .build();
    FieldGroupInstanceV1 instance = FieldGroupInstanceV1.builder().fields(List.of(name, email)).build();
    FormV1 form = FormV1.builder().fieldGroupInstances(List.of(instance)).build();

    System.out.println("Feld 'email' angezeigt, 'name' leer: "
        + email.getDisplayCondition().isShown(instance, form));
    name.setValue(args[0]);
    System.out.println("Feld 'email' angezeigt, 'name' = '" + args[0] + "': "
        + email.getDisplayCondition().isShown(instance, form));
  }
}
