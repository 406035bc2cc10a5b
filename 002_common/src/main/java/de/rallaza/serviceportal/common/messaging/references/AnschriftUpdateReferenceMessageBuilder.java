/*
 * Builds one update message that replaces the Anschrift stored under metadata.anschrift, matched
 * by id, with the given JSON.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder for the Anschrift.
 */
public class AnschriftUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final String language,
      final String type, final Long idToUpdate, final String anschriftAsJSON)
  {
    // No field name to update is given, only the full Anschrift JSON as newValue. The language id
    // string is converted to the enum through getById.
    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.anschrift")
        .fieldNameToSearch("id")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate(null)
        .newValue(anschriftAsJSON)
        .build();
    return refUpdate;
  }

}
