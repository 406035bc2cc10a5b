/*
 * Builds one update message that writes a new Mandant name into metadata.mandantName of entries
 * whose mandant field holds the given id.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder für den MandantNamen eines Dokumentes (Eintrag im
 * Index).
 */
public class MandantNameUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(ServiceportalLanguages language,
      String type, long idToUpdate, String newName)
  {
    // This has the same shape as the Impressum and logo builders and differs only in the target
    // field. The primitive long id means a null id cannot reach the message.
    IndexReferencesUpdateMessage msg = IndexReferencesUpdateMessage.builder()
        .language(language)
        .type(type)
        .fieldPathToSearch("")
        .fieldNameToSearch("mandant")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("metadata.mandantName")
        .newValue(newName)
        .build();
    return msg;
  }

}
