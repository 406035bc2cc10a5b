/*
 * Builds one update message that replaces a whole Stichwort entry under metadata.stichwoerter,
 * matched by id, with JSON written from the new name, visibility and language.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

import java.io.StringWriter;

import org.json.JSONWriter;

/**
 * {@link IndexReferencesUpdateMessage} Builder für ein Stichwort/Schlagwort.
 */
public class StichwortUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final String language,
      final String type, final long idToUpdate, final String newName,
      final boolean newVisible)
  {
    // The JSON carries only one i18n entry, in the given language. For id 5, visible true, name
    // Amt and language de it is {"id":5,"visible":true,"i18n":[{"name":"Amt","sprache":"de"}]}.
    StringWriter stringWriter = new StringWriter();
    JSONWriter jsonWriter = new JSONWriter(stringWriter);

    //@formatter:off
    jsonWriter.object()
      .key("id").value(idToUpdate)
      .key("visible").value(newVisible)
      .key("i18n").array()
          .object()
          .key("name").value(newName)
          .key("sprache").value(language)
          .endObject()
      .endArray()
    .endObject();
    //@formatter:on

    IndexReferencesUpdateMessage refUpdate = IndexReferencesUpdateMessage.builder()
        .type(type)
        .language(ServiceportalLanguages.getById(language))
        .fieldPathToSearch("metadata.stichwoerter")
        .fieldNameToSearch("id")
        .idToSearch(idToUpdate)
        .fieldNameToUpdate(null)
        .newValue(stringWriter.toString())
        .build();

    // The field name to update is null and newValue holds the full object. The language string is
    // also converted via getById for the message.
    return refUpdate;
  }
}
