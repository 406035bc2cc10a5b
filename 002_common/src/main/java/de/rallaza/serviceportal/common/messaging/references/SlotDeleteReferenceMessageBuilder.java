/*
 * Builds the reference-delete messages for a removed Slot, returned as a new one-element list.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.messaging.IndexReferencesDeleteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for {@link IndexReferencesDeleteMessage} to remove references to a Slot.
 */
public class SlotDeleteReferenceMessageBuilder
{

  public static List<IndexReferencesDeleteMessage> buildMessages(final Long idToUpdate)
  {
    List<IndexReferencesDeleteMessage> messages = new ArrayList<>();
    // The slot id appears twice: inside the path as a quoted key, and as the value matched against
    // slotId. For id 42 the path is metadata.slots['42']; a null id would become
    // metadata.slots['null'].
    IndexReferencesDeleteMessage refDelete = IndexReferencesDeleteMessage.builder()
        .fieldPathToSearch("metadata.slots['" + idToUpdate + "']")
        .fieldNameToSearch("slotId")
        .idToSearch(idToUpdate)
        .build();
    messages.add(refDelete);

    return messages;
  }

}
