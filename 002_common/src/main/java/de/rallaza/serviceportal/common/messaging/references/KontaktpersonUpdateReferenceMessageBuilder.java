/*
 * Builds one update message that writes new Kontaktperson JSON into the kontaktperson field of
 * entries under metadata.kontaktperson whose kontaktpersonId matches.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder für eine Kontaktperson.
 */
public class KontaktpersonUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final String language,
      final String type, final Long idToUpdate, final String json)
  {
    // The path and id field match those used by the Kontaktperson delete builder. The language id
    // string is converted to the enum through getById before it is stored.
    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.kontaktperson")
        .fieldNameToSearch("kontaktpersonId")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("kontaktperson")
        .newValue(json)
        .build();
    return refUpdate;

  }
}
