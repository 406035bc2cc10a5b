/*
 * Configuration for a date field with a nullable flag that turns off the date picker; a null flag
 * stays out of the serialized JSON, and clone duplicates the object.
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
public class AdditionalDateConfigV1 implements AdditionalFieldConfigV1
{
  /**
   * Disable the datepicker of the date field.
   */
  @JsonInclude(value = Include.NON_NULL)
  private Boolean pickerDisabled;

  @Override
  public AdditionalDateConfigV1 clone()
  {
    try
    {
      return (AdditionalDateConfigV1)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Any CloneNotSupportedException from Object.clone comes out as an unchecked
      // RuntimeException that wraps it.
      throw new RuntimeException(e);
    }
  }

}
