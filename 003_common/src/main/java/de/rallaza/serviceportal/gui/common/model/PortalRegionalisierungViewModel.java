/*
 * Serializable Lombok view model holding the selected location plus inside and outside candidate
 * lists; getLabel shows the selected location's label.
 */
package de.rallaza.serviceportal.gui.common.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PortalRegionalisierungViewModel implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  private LocationViewModel selectedLocation;
  
  private List<LocationViewModel> possibleInsideMatches;
  
  private List<LocationViewModel> possibleOutsideMatches;

  public String getLabel()
  {
    // z.B:
    // "Nordrhein-Westfalen",
    // "53530 Euskirchen"
    String label = "n/a";
    // Without a selected location the label is "n/a", but a selected location lacking name and zip
    // gives an empty string.
    if (selectedLocation != null)
    {
      label = selectedLocation.getLabel();
    }
    return label;
  }
}
