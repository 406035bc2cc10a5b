/*
 * Builds one update message for the assigned Behoerdengruppe entry under
 * metadata.assignedBehoerdengruppen, matched by behoerdengruppeId. It replaces that entry's i18n
 * field with a freshly written JSON array carrying the new group name.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

import java.io.StringWriter;

import org.json.JSONWriter;

/**
 * {@link IndexReferencesUpdateMessage} Builder für den Assigned Behoerden Gruppen Namen
 */
public class AssignedBehoerdenGruppenUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final ServiceportalLanguages language,
      final String type, final Long idToUpdate, final String newBehoerdenGruppenName)
  {

    StringWriter stringWriter = new StringWriter();
    JSONWriter jsonWriter = new JSONWriter(stringWriter);

    // For a name Bauamt this writes the one-element array [{"behoerdengruppenName":"Bauamt"}]. The
    // writer's buffer is read below to become newValue, so the array must be closed before that
    // read.
    jsonWriter.array()
        .object()
        .key("behoerdengruppenName")
        .value(newBehoerdenGruppenName)
        .endObject()
        .endArray();

    IndexReferencesUpdateMessage msg = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(language)
        .fieldPathToSearch("metadata.assignedBehoerdengruppen")
        .fieldNameToSearch("behoerdengruppeId")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate("i18n")
        .newValue(stringWriter.toString())
        .build();

    return msg;
  }
}
