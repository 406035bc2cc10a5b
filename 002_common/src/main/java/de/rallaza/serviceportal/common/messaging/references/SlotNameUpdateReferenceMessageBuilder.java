/*
 * Builds one update message that renames a Slot by writing newName into slotName of the entry
 * keyed by the slot id under metadata.slots.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

/**
 * {@link IndexReferencesUpdateMessage} Builder für ein Slot.
 */
public class SlotNameUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(String language, String type,
      Long idToUpdate, String newName)
  {
    // The path is built exactly as in the Slot delete builder, so id 42 gives
    // metadata.slots['42']. The same id is also the value matched on slotId.
    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.slots['" + idToUpdate + "']")
        .fieldNameToSearch("slotId")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("slotName")
        .newValue(newName)
        .build();
    return refUpdate;
  }

}
