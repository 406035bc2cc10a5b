/*
 * Configuration for an ajax single-select dropdown with a nullable filterable flag that is left
 * out of the JSON when null; no no-argument constructor is declared, so instances come from
 * builder().
 */
package de.rallaza.serviceportal.scripting.api.v1.form.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class AdditionalDropdownSingleSelectAjaxConfigV1 implements AdditionalFieldConfigV1
{
  /**
   * Enables or disables the filter field for the dropdown menu.
   */
  @JsonInclude(value = Include.NON_NULL)
  private Boolean filterable;

  @Override
  public AdditionalDropdownSingleSelectAjaxConfigV1 clone()
  {
    try
    {
      // The shallow copy shares only the immutable Boolean, so a later setFilterable on one object
      // does not change the other.
      return (AdditionalDropdownSingleSelectAjaxConfigV1)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e);
    }
  }
}
