/*
 * Builds the two reference-delete messages for a removed Anschrift id. One targets
 * metadata.anschrift directly, matching on id. The other is nested inside metadata.kontaktperson
 * entries, under their anschrift field.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.messaging.IndexReferencesDeleteMessage;
import de.rallaza.serviceportal.common.messaging.IndexReferencesNestedDeleteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IndexReferencesDeleteMessage} Builder for Anschrift.
 */
public class AnschriftDeleteReferenceMessageBuilder
{

  public static List<IndexReferencesDeleteMessage> buildMessage(Long idToDelete)
  {
    List<IndexReferencesDeleteMessage> messages = new ArrayList<>();
    IndexReferencesDeleteMessage refDelete = IndexReferencesDeleteMessage.builder()
        .fieldPathToSearch("metadata.anschrift")
        .fieldNameToSearch("id")
        .idToSearch(idToDelete)
        .build();
    messages.add(refDelete);

    // The nested message can go into the same list, so it is a subtype of
    // IndexReferencesDeleteMessage. Its context path names the enclosing kontaktperson field, and
    // the field path is given relative to that context.
    IndexReferencesNestedDeleteMessage refDeleteKontaktperson = new IndexReferencesNestedDeleteMessage();
    refDeleteKontaktperson.setContextFieldPathToSearch("metadata.kontaktperson");
    refDeleteKontaktperson.setFieldPathToSearch("anschrift");
    refDeleteKontaktperson.setFieldNameToSearch("id");
    refDeleteKontaktperson.setIdToSearch(idToDelete);
    messages.add(refDeleteKontaktperson);

    // Each call returns a new mutable list with exactly two messages, the direct one first.
    return messages;
  }
}
