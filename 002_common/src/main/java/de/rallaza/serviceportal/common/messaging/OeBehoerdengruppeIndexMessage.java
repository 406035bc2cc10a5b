/*
 * Serializable Lombok data message carrying an organisationseinheitId, a mandantId and a list of
 * nested entries. Each entry repeats its own organisationseinheitId and adds a behoerdengruppenId,
 * names keyed by ServiceportalLanguages and a set of region ids. Lombok generates accessors,
 * equals/hashCode, toString, a builder and both constructors for both classes.
 */
package de.rallaza.serviceportal.common.messaging;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class OeBehoerdengruppeIndexMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long organisationseinheitId;

  private String mandantId;

  private List<OeBehoerdengruppeIndexEntity> entities;

  @Data
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  @ToString
  public static class OeBehoerdengruppeIndexEntity implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private Long organisationseinheitId;

    private Long behoerdengruppenId;

    /**
     * Keyed by the language enum, so each language holds at most one name.
     */
    private Map<ServiceportalLanguages, String> behoerdengruppenNamen; 

    private Set<Long> regionen;

  }
}
