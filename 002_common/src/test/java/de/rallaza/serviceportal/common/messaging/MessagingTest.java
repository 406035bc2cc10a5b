/*
 * Checks the messages that the reference builders produce for updating or deleting references
 * inside search index documents, as well as SearchIndexMessageType lookups and LinkReplacerDto alt
 * text. Each builder takes a language, an object type and ids, and the tests compare the resulting
 * path, search field, id and new value with fixed strings.
 */
package de.rallaza.serviceportal.common.messaging;

import static org.assertj.core.api.Assertions.assertThat;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.link.LinkReplacerDto;
import de.rallaza.serviceportal.common.messaging.references.AnschriftDeleteReferenceMessageBuilder;
import de.rallaza.serviceportal.common.messaging.references.SlotNameUpdateReferenceMessageBuilder;
import de.rallaza.serviceportal.common.messaging.references.StichwortUpdateReferenceMessageBuilder;
import de.rallaza.serviceportal.common.messaging.references.TagNameUpdateReferenceMessageBuilder;
import de.rallaza.serviceportal.common.messaging.references.ZugehoerigeBehoerdeUpdateReferenceMessageBuilder;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MessagingTest
{
  @Test
  public void slotAndTagPathsCarryTheSlotId()
  {
    // The slot id goes into the path as a quoted map key, so 42 gives metadata.slots['42'], and it
    // is kept as idToSearch as well; the language string "de" resolves to
    // ServiceportalLanguages.DE.
    IndexReferencesUpdateMessage slot =
        SlotNameUpdateReferenceMessageBuilder.buildMessage("de", "leistung", 42L, "Neu");
    IndexReferencesUpdateMessage tag =
        TagNameUpdateReferenceMessageBuilder.buildMessage("en", "leistung", 3L, 9L, "Tag");

    assertThat(slot.getFieldPathToSearch()).isEqualTo("metadata.slots['42']");
    assertThat(slot.getFieldNameToSearch()).isEqualTo("slotId");
    assertThat(slot.getIdToSearch()).isEqualTo(42L);
    assertThat(slot.getFieldNameToUpdate()).isEqualTo("slotName");
    assertThat(slot.getLanguage()).isEqualTo(ServiceportalLanguages.DE);
    // For tags the slot id 3 goes into the path, which points at the tagRefs of the slot's first
    // entry, while the tag id 9 becomes the id to search.
    assertThat(tag.getFieldPathToSearch()).isEqualTo("metadata.slots['3'][0].tagRefs");
    assertThat(tag.getIdToSearch()).isEqualTo(9L);
  }

  @Test
  public void anschriftIsDeletedAlsoInsideKontaktperson()
  {
    // One anschrift id yields two delete messages: a direct one on metadata.anschrift and a nested
    // one that searches anschrift inside each metadata.kontaktperson entry.
    List<IndexReferencesDeleteMessage> messages = AnschriftDeleteReferenceMessageBuilder.buildMessage(5L);

    assertThat(messages).hasSize(2);
    assertThat(messages.get(0).getFieldPathToSearch()).isEqualTo("metadata.anschrift");
    IndexReferencesNestedDeleteMessage nested = (IndexReferencesNestedDeleteMessage)messages.get(1);
    assertThat(nested.getContextFieldPathToSearch()).isEqualTo("metadata.kontaktperson");
    assertThat(nested.getFieldPathToSearch()).isEqualTo("anschrift");
    assertThat(nested.getIdToSearch()).isEqualTo(5L);
  }

  @Test
  public void i18nJsonOfStichwortAndZugehoerigeBehoerde()
  {
    // The Stichwort update replaces the whole object, so no field name is set and the new value is
    // JSON with id, visibility and one i18n entry; the Behoerde update replaces only the i18n
    // field, with that array as the new value.
    IndexReferencesUpdateMessage stichwort =
        StichwortUpdateReferenceMessageBuilder.buildMessage("fr", "leistung", 7L, "Pass", true);
    IndexReferencesUpdateMessage behoerde = ZugehoerigeBehoerdeUpdateReferenceMessageBuilder
        .buildMessage(ServiceportalLanguages.EN, "leistung", 8L, "Amt");

    assertThat(stichwort.getFieldPathToSearch()).isEqualTo("metadata.stichwoerter");
    assertThat(stichwort.getFieldNameToUpdate()).isNull();
    assertThat(stichwort.getNewValue())
        .isEqualTo("{\"id\":7,\"visible\":true,\"i18n\":[{\"name\":\"Pass\",\"sprache\":\"fr\"}]}");
    assertThat(behoerde.getFieldNameToUpdate()).isEqualTo("i18n");
    assertThat(behoerde.getNewValue()).isEqualTo("[{\"name\":\"Amt\",\"sprache\":\"en\"}]");
  }

  @Test
  public void messageTypesAndSuccessors()
  {
    // Types are found by numeric id, and 55 falls back to UNKNOWN; UPDATEMETADATA shares
    // UPDATE_DONE as its successor with UPDATE.
    assertThat(SearchIndexMessageType.getTypeById(13)).isEqualTo(SearchIndexMessageType.DELETE_SINGLE_INDEX_ENTRY);
    assertThat(SearchIndexMessageType.getTypeById(55)).isEqualTo(SearchIndexMessageType.UNKNOWN);
    assertThat(SearchIndexMessageType.SAVE.getSuccessor()).isEqualTo(SearchIndexMessageType.SAVE_DONE);
    assertThat(SearchIndexMessageType.UPDATE.getSuccessor()).isEqualTo(SearchIndexMessageType.UPDATE_DONE);
    assertThat(SearchIndexMessageType.DELETE.getSuccessor()).isEqualTo(SearchIndexMessageType.DELETE_DONE);
    assertThat(SearchIndexMessageType.UPDATEMETADATA.getSuccessor())
        .isEqualTo(SearchIndexMessageType.UPDATE_DONE);
  }

  @Test
  public void altTextPerLanguage()
  {
    LinkReplacerDto link = LinkReplacerDto.builder()
        .i18nAlt(Map.of(ServiceportalLanguages.DE, "Bild")).build();

    assertThat(link.getAltTextForLanguage(ServiceportalLanguages.DE)).isEqualTo("Bild");
    assertThat(link.getAltTextForLanguage(ServiceportalLanguages.EN)).isNull();
    // A null i18nAlt map is expected to give null for any language rather than an exception.
    assertThat(LinkReplacerDto.builder().i18nAlt(null).build()
        .getAltTextForLanguage(ServiceportalLanguages.DE)).isNull();
  }
}
