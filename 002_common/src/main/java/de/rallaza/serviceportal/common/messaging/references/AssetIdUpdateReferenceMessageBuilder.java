/*
 * Builds one update message that writes a new asset id into metadata.mandantLogoAssetId of entries
 * whose mandant field equals the given Mandant id.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * Stellt eine {@link IndexReferencesUpdateMessage} bereit, um einen geänderten Mandanten-Logo zurückzuspielen.
 */
public class AssetIdUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final ServiceportalLanguages language,
      final String type, final Long mandantId, final String newAssetId)
  {
    // The search path is left empty, and the target is named by a full dotted path. The language
    // already arrives as an enum, so no getById lookup happens here.
    IndexReferencesUpdateMessage msg = IndexReferencesUpdateMessage.builder()
        .language(language)
        .type(type)
        .fieldPathToSearch("")
        .fieldNameToSearch("mandant")
        .idToSearch(mandantId)
        .fieldNameToUpdate("metadata.mandantLogoAssetId")
        .newValue(newAssetId)
        .build();
    return msg;
  }

}
