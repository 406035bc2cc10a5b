/*
 * Builds one update message that writes a new name into the name field of the Taetigkeit entry
 * under metadata.taetigkeit whose id matches.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder für die Taetigkeiten Tag Namen
 */
public class TaetigkeitenTagNameUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final String language,
      final String type, final Long idToUpdate, final String newName)
  {
    // The language id string is converted to the enum via getById. The new name is passed as a
    // plain string, not wrapped in JSON as in the i18n builders.
    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.taetigkeit")
        .fieldNameToSearch("id")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("name")
        .newValue(newName)
        .build();
    return refUpdate;
  }
}
