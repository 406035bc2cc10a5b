/*
 * Maps keys to Authorization entries; merging keeps existing entries and adds only keys not yet
 * present.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.util.HashMap;

import lombok.Data;

@Data
public class MandantAuthorization extends HashMap<String, Authorization>
{
  public void addMandanten(MandantAuthorization newMandanten)
  {
    newMandanten.forEach(this::putIfAbsent);
  }
}
