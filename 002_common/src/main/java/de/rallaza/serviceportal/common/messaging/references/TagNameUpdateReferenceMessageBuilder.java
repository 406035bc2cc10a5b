/*
 * Builds one update message that renames a tag inside a given slot by writing newName into tagName
 * where tagId matches.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder für einen Tag Namen
 */
public class TagNameUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final String language, final String type,
      final Long slotIdOfTagToUpdate,
      final Long idToUpdate,
      final String newName)
  {
    // Two ids are needed: the slot id only shapes the path, and the tag id is the match value.
    // Slot 7 gives metadata.slots['7'][0].tagRefs, which reaches the tagRefs of the slot's first
    // element.
    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.slots['" + slotIdOfTagToUpdate + "'][0].tagRefs")
        .fieldNameToSearch("tagId")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("tagName")
        .newValue(newName)
        .build();
    return refUpdate;
  }
}
