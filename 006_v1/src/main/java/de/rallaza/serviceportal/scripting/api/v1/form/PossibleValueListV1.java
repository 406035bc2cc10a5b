/*
 * Typed list of selectable values; the collection constructor copies element references, not the
 * elements themselves.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import java.util.ArrayList;
import java.util.Collection;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class PossibleValueListV1 extends ArrayList<PossibleValueV1>
{
  public PossibleValueListV1(Collection<PossibleValueV1> toFillWith)
  {
    super(toFillWith);
  }
}
