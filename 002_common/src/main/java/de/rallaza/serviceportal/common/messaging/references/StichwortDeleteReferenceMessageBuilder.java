/*
 * Builds the reference-delete messages for a removed Stichwort as a new list with one message
 * matching id under metadata.stichwoerter.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.messaging.IndexReferencesDeleteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IndexReferencesDeleteMessage} Builder für ein Stichwort/Schlagwort.
 */
public class StichwortDeleteReferenceMessageBuilder
{

  public static List<IndexReferencesDeleteMessage> buildMessages(final Long idToDelete)
  {
    // The path and id field are the same as in the Stichwort update builder, so both address the
    // same entries.
    List<IndexReferencesDeleteMessage> messages = new ArrayList<>();
    IndexReferencesDeleteMessage deleteRef = IndexReferencesDeleteMessage.builder()
        .fieldPathToSearch("metadata.stichwoerter")
        .fieldNameToSearch("id")
        .idToSearch(idToDelete)
        .build();
    messages.add(deleteRef);

    return messages;
  }

}
