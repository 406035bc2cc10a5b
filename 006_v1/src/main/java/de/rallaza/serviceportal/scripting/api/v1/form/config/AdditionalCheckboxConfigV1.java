/*
 * Holds the optional layout string for a checkbox field, which can be built with the Lombok
 * builder or either constructor and copied with clone; a null layout is left out of the JSON
 * output.
 */
package de.rallaza.serviceportal.scripting.api.v1.form.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AdditionalCheckboxConfigV1 implements AdditionalFieldConfigV1
{
  /**
   * Determine the layout of the positioning of one or more formulation fields.
   */
  @JsonInclude(value = Include.NON_NULL)
  private String layout;

  @Override
  public AdditionalCheckboxConfigV1 clone()
  {
    try
    {
      // A shallow field copy is enough here, since the only field is an immutable String.
      return (AdditionalCheckboxConfigV1)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e);
    }
  }
}
