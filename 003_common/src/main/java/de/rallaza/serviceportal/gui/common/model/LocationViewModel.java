/*
 * Serializable Lombok view model for a location with a name, zip codes and region ids; getLabel
 * builds its display text, which PortalRegionalisierungViewModel reuses.
 */
package de.rallaza.serviceportal.gui.common.model;

import java.io.Serializable;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LocationViewModel implements Serializable
{
  private static final Logger log = LoggerFactory.getLogger(LocationViewModel.class);
  
  private static final long serialVersionUID = 1L;
  
  private String name;
  
  private Set<String> zipCodes;
  
  private Set<Long> regionIds;
  
  public String getLabel()
  {
    // z.B. "53115 Bonn"
    String label = "";
    // A zip prefix is added only when exactly one non-empty zip exists; with two zips, e.g. 53115
    // and 53117, the label is just the name.
    if (zipCodes != null 
        && zipCodes.size() == 1
        && StringUtils.isNotEmpty(zipCodes.iterator().next()))
    {
      label = zipCodes.iterator().next() + " ";
    }
    label += StringUtils.defaultString(name);
    // This happens only when the name is null or empty and no single zip applies; the empty string
    // is still returned.
    if (StringUtils.isEmpty(label))
    {
      log.warn("Empty Label! Unerwartet. this: '{}'", this);
    }
    return label;
  }  
}
