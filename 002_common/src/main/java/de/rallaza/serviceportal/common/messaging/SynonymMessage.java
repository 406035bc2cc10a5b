package de.rallaza.serviceportal.common.messaging;

import java.io.Serializable;
import java.util.List;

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
public class SynonymMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Der Name des Index, fuer den die Synonyme bestimmt sind
   */
  private String indexName;

  /**
   * Liste von Synonymen
   */
  private List<String> synonyms;
}
