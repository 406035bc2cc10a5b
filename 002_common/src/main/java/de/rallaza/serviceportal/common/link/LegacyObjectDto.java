/*
 * Reference to an object by id, type, title and mandant; Lombok generates accessors, constructors
 * and a builder.
 */
package de.rallaza.serviceportal.common.link;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO fuer Objekt-Referenzen
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LegacyObjectDto
{

  String objectId;

  String objectType;

  String title;

  String mandant;

}
