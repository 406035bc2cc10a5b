/*
 * Builds one update message for the zugehoerige Behoerde under metadata.zugehoerigeBehoerde,
 * matched by id. It replaces that entry's i18n field with a one-entry JSON array holding the new
 * name in the given language.
 */
package de.rallaza.serviceportal.common.messaging.references;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.messaging.IndexReferencesUpdateMessage;

import java.io.StringWriter;

import org.json.JSONWriter;

/**
 * {@link IndexReferencesUpdateMessage} Builder für den Namen
 * einer zugehoerigen Behoerde in Volltextindex.
 */
public class ZugehoerigeBehoerdeUpdateReferenceMessageBuilder
{

  public static IndexReferencesUpdateMessage buildMessage(final ServiceportalLanguages language,
      final String type, final Long idToUpdate, final String newName)
  {
    StringWriter stringWriter = new StringWriter();
    JSONWriter jsonWriter = new JSONWriter(stringWriter);

    // language must be non-null, since getId() is read here for the sprache key. For name Bauamt
    // and language id de the array is [{"name":"Bauamt","sprache":"de"}], later taken from the
    // writer's buffer as newValue.
    jsonWriter.array()
        .object()
        .key("name")
        .value(newName)
        .key("sprache")
        .value(language.getId())
        .endObject()
        .endArray();

    IndexReferencesUpdateMessage msg = IndexReferencesUpdateMessage.builder()
        .language(language)
        .type(type)
        .fieldPathToSearch("metadata.zugehoerigeBehoerde")
        .fieldNameToSearch("id")
        .fieldNameToUpdate("i18n")
        .idToSearch(idToUpdate)
        .newValue(stringWriter.toString())
        .build();
    return msg;
  }
}
