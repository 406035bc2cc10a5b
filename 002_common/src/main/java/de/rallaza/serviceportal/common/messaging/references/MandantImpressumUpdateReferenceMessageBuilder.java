/*
 * Builds one update message that writes a new Mandant Impressum into metadata.mandantImpressum of
 * entries whose mandant field equals the given id.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * Stellt eine {@link IndexReferencesUpdateMessage} bereit, um ein geändertes Mandanten-Impressum zurückzuspielen.
 */
public class MandantImpressumUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final ServiceportalLanguages language,
      final String type, final long idToUpdate, final String newImpressum)
  {
    // idToUpdate is a primitive long, so a null Long from the caller fails on unboxing before the
    // builder is reached. The search path is left empty, as in the logo and name builders.
    IndexReferencesUpdateMessage msg = IndexReferencesUpdateMessage.builder()
        .language(language)
        .type(type)
        .fieldPathToSearch("")
        .fieldNameToSearch("mandant")
        .fieldNameToUpdate("metadata.mandantImpressum")
        .idToSearch(idToUpdate)
        .newValue(newImpressum)
        .build();
    return msg;
  }

}
