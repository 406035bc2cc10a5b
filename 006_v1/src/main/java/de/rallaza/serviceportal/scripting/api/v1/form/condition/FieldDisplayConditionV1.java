package de.rallaza.serviceportal.scripting.api.v1.form.condition;

import de.rallaza.serviceportal.scripting.api.v1.form.FieldGroupInstanceV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormFieldV1;
import de.rallaza.serviceportal.scripting.api.v1.form.FormV1;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Anzeigebedingung, die sich auf ein anderes Feld des Formulars bezieht.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@SuperBuilder
public abstract class FieldDisplayConditionV1 extends DisplayConditionV1
{
  /**
   * Id des Feldes, auf das sich die Bedingung bezieht.
   */
  private String referencedFieldId;

  /**
   * Sucht das referenzierte Feld zuerst in der gegebenen Feldgruppeninstanz, dann im ganzen
   * Formular.
   *
   * @return das Feld oder null, wenn es nicht gefunden wird
   */
  public FormFieldV1 getReferencedField(final FieldGroupInstanceV1 instance, final FormV1 form)
  {
    if (instance != null)
    {
      FormFieldV1 field = findField(instance.getFields());
      if (field != null)
      {
        return field;
      }
    }
    if (form != null)
    {
      for (FieldGroupInstanceV1 otherInstance : form.getFieldGroupInstances())
      {
        FormFieldV1 field = findField(otherInstance.getFields());
        if (field != null)
        {
          return field;
        }
      }
    }
    return null;
  }

  private FormFieldV1 findField(List<FormFieldV1> fields)
  {
    return fields.stream()
        .filter(field -> Objects.equals(field.getId(), referencedFieldId))
        .findFirst()
        .orElse(null);
  }
}
