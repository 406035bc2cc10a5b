/*
 * Checks language lookup, index and alias naming, and the text shortening helpers of
 * TextManipulationService through fixed pairs of input and expected output.
 */
package de.rallaza.serviceportal.common.index;

import static org.assertj.core.api.Assertions.assertThat;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import org.junit.Test;

public class IndexAndTextTest
{
  private final TextManipulationService service = new TextManipulationService();

  @Test
  public void languagesById()
  {
    // The lookup is expected to ignore case ("EN") and to fall back to UNKNOWN for an unknown id
    // or null, while UNKNOWN itself is not among validValueIds.
    assertThat(ServiceportalLanguages.getById("EN")).isEqualTo(ServiceportalLanguages.EN);
    assertThat(ServiceportalLanguages.getById("xx")).isEqualTo(ServiceportalLanguages.UNKNOWN);
    assertThat(ServiceportalLanguages.getById(null)).isEqualTo(ServiceportalLanguages.UNKNOWN);
    assertThat(ServiceportalLanguages.validValueIds()).containsExactly("de", "en", "fr");
  }

  @Test
  public void indexNamesAndAliases()
  {
    assertThat(IndexConstants.getIndexName(ServiceportalLanguages.FR)).isEqualTo("serviceportal-fr");
    assertThat(IndexConstants.getIndexAliasForWriting(ServiceportalLanguages.DE))
        .isEqualTo("serviceportal-de_write");
    assertThat(IndexConstants.getIndexAliasForReading(ServiceportalLanguages.EN))
        .isEqualTo("serviceportal-en_read");
    // UNKNOWN has no read alias, so callers get null rather than an index name.
    assertThat(IndexConstants.getIndexAliasForReading(ServiceportalLanguages.UNKNOWN)).isNull();
    assertThat(IndexConstants.getAdmincenterIndexAliasForWriting()).isEqualTo("admincenter-de_write");
    assertThat(IndexConstants.getRegionIndexAliasForReading()).isEqualTo("region_read");
    // The reverse lookup reads the language from the suffix of an alias name and gives null for a
    // name that carries no language, such as region.
    assertThat(IndexConstants.getLanguageByIndexName("serviceportal-en_read"))
        .isEqualTo(ServiceportalLanguages.EN);
    assertThat(IndexConstants.getLanguageByIndexName("region")).isNull();
  }

  @Test
  public void truncatesToFirstSentenceButNotAtAbbreviation()
  {
    // The period in z.B. must not end the sentence; the cut falls at the next full stop and keeps
    // it. A question mark ends a sentence as well.
    assertThat(service.truncateTextToFirstSentenceOrMaxLength(
        "Sie brauchen z.B. einen Ausweis. Danach geht es weiter.", 100))
        .isEqualTo("Sie brauchen z.B. einen Ausweis.");
    assertThat(service.truncateTextToFirstSentenceOrMaxLength("Kommen Sie? Ja.", 100))
        .isEqualTo("Kommen Sie?");
  }

  @Test
  public void ellipsizesPastTheWidth()
  {
    // No sentence ends within 20 characters, so the text is cut and " &hellip;" is appended; the
    // test only bounds the result below 40 characters.
    String shortened = service.truncateTextToFirstSentenceOrMaxLength(
        "Dies ist ein sehr langer erster Satz ohne jedes Ende bis hier", 20);

    assertThat(shortened).endsWith(" &hellip;").startsWith("Dies ist");
    assertThat(shortened.length()).isLessThan(40);
    // At width 10 the 34-character word keeps 7 characters plus " &hellip;", while text that fits
    // the width comes back unchanged.
    assertThat(service.ellipsize("Donaudampfschifffahrtsgesellschaft", 10)).isEqualTo("Donauda &hellip;");
    assertThat(service.ellipsize("kurz", 10)).isEqualTo("kurz");
  }

  @Test
  public void capitalizesFirstLetter()
  {
    assertThat(service.capitalizeFirstLetter("antrag")).isEqualTo("Antrag");
    assertThat(service.capitalizeFirstLetter("")).isEmpty();
  }
}
