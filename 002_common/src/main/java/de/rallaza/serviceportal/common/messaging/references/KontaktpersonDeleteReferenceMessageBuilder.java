/*
 * Builds the reference-delete messages for a removed Kontaktperson: a single message matching
 * kontaktpersonId under metadata.kontaktperson.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.messaging.IndexReferencesDeleteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IndexReferencesDeleteMessage} Builder für die Kontaktperson
 */
public class KontaktpersonDeleteReferenceMessageBuilder
{

  public static List<IndexReferencesDeleteMessage> buildMessage(final Long idToDelete)
  {
    // The result is always a new mutable list with exactly one message, so callers can append
    // further delete messages.
    List<IndexReferencesDeleteMessage> messages = new ArrayList<>();
    IndexReferencesDeleteMessage refDelete = IndexReferencesDeleteMessage.builder()
        .fieldPathToSearch("metadata.kontaktperson")
        .fieldNameToSearch("kontaktpersonId")
        .idToSearch(idToDelete)
        .build();
    messages.add(refDelete);

    return messages;
  }

}
