package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LeistungCopiedMessage implements Serializable
{
  private static final long serialVersionUID = 1L;
  /** Id der Leistung, die kopiert wurde: 1 */
  private Long sourceId;
  /** Id der neu erstellten Leistung: 1 */
  private Long targetId;
  /** Typ der Zielentität: Leistung */
  private String targetType;
  /** Veröffentlichte Version: 1.2.000 */
  private String publishedVersion;
  /** Mandantname der Quelle */
  private String sourceMandant;
  /** Mandantname des Ziels */
  private String targetMandant;
}
