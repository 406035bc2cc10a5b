/*
 * Holds the names of the search indices, document types, source fields and sort fields, and
 * derives alias names from them. getIndexName maps DE, EN and FR to their own index name and
 * returns null with a warning for any other language. Each alias helper appends "_write" or
 * "_read" to a base name and passes a null base through as null. getLanguageByIndexName goes the
 * other way, recognising a language index or any alias of it by its prefix.
 */
package de.rallaza.serviceportal.common.index;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * globale Index Konstanten
 */
public class IndexConstants
{

  private static final Logger log = LoggerFactory.getLogger(IndexConstants.class);

  private static final String INDEX_NAME_SERVICEPORTAL_DE = "serviceportal-de";

  private static final String INDEX_NAME_SERVICEPORTAL_EN = "serviceportal-en";

  private static final String INDEX_NAME_SERVICEPORTAL_FR = "serviceportal-fr";

  private static final String INDEX_NAME_ADMINCENTER_DE = "admincenter-de";

  private static final String INDEX_NAME_REGION = "region";

  public static final String TYPE_LEBENSLAGE = "lebenslage";

  public static final String TYPE_BEHOERDENGRUPPE = "behoerdengruppe";

  public static final String TYPE_LEISTUNG = "leistung";

  public static final String TYPE_ORGANISATIONSEINHEIT = "organisationseinheit";

  public static final String TYPE_FORMULAR = "formular";

  public static final String TYPE_REGION = "region";

  public static final String TYPE_PROZESS = "prozess";

  public static final String TYPE_PROZESSAUFGABE = "prozessaufgabe";

  public static final String TYPE_WEITERE_INFORMATION = "weitereInformationsseite";

  public static final String TYPE_LINK = "link";

  public static final String TYPE_ANLIEGEN = "anliegen";

  public static final String SOURCE_FIELD_NAME_TAGS = "tags";

  public static final String SOURCE_FIELD_NAME_SECTIONS = "sections";

  public static final String SOURCE_FIELD_NAME_SECTION_TEXTBLOCKID = "textblockid";

  public static final String SOURCE_FIELD_NAME_SECTION_HEADLINE = "headline";

  public static final String SOURCE_FIELD_NAME_SECTION_TEXT = "text";

  public static final String SOURCE_FIELD_NAME_PREAMBLE = "preamble";

  public static final String SOURCE_FIELD_NAME_ID = "id";

  public static final String SOURCE_FIELD_NAME_MANDANT = "mandant";

  public static final String SOURCE_FIELD_NAME_TITLE = "title";

  public static final String SOURCE_FIELD_NAME_SORT_DATE = "sortdate";

  public static final String SOURCE_FIELD_METADATA = "metadata";

  public static final String SOURCE_FIELD_NAME_LINK_DETAILS = "targetlink";

  public static final String SOURCE_FIELD_NAME_ZUSTAENDIGKEITEN = "zustaendigkeiten";

  public static final String SOURCE_FIELD_NAME_ZUSTAENDIGKEITEN_REGION = "region";

  public static final String SOURCE_FIELD_NAME_ZUSTAENDIGKEITEN_OE = "oe";

  public static final String SOURCE_FIELD_NAME_ZUSTAENDIGKEITEN_ROLLEN = "rollen";

  public static final String SOURCE_FIELD_NAME_ZUSTAENDIGKEITEN_STATUS = "status";

  public static final String SOURCE_FIELD_NAME_WEITERE_INFORMATIONEN = "weitereInformationId";

  public static final String SORT_FIELD_RELEVANCE = "_score";

  /**
   * Sorts on the "raw" sub-field of title rather than on title itself.
   */
  public static final String SORT_FIELD_TITLE = "title.raw";

  /**
   * Date sorting reuses the "sortdate" source field.
   */
  public static final String SORT_FIELD_DATE = SOURCE_FIELD_NAME_SORT_DATE;

  /**
   * Resolves to "metadata.view_count", a nested path inside the metadata source field.
   */
  public static final String SORT_FIELD_POPULARITY = SOURCE_FIELD_METADATA + ".view_count";

  public static final String AGG_ALL = "all";

  public final static String ALIAS_WRITE_POSTFIX = "_write";

  public final static String ALIAS_READ_POSTFIX = "_read";

  public final static String ID_SEPARATOR_DLR_LL = "|";

  public static String getIndexName(ServiceportalLanguages language)
  {
    String indexName;
    // A null language throws NullPointerException at this switch, while UNKNOWN reaches the
    // default branch.
    switch (language) {
      case DE:
        indexName = INDEX_NAME_SERVICEPORTAL_DE;
        break;
      case EN:
        indexName = INDEX_NAME_SERVICEPORTAL_EN;
        break;
      case FR:
        indexName = INDEX_NAME_SERVICEPORTAL_FR;
        break;
      default:
        // Returning null here instead of throwing lets the alias helpers below return null for
        // unsupported languages.
        log.warn("Unbekannte Sprach-ID: '{}'", language.getId());
        return null;
    }
    return indexName;
  }

  public static String getAdmincenterIndexName()
  {
    return INDEX_NAME_ADMINCENTER_DE;
  }

  /**
   * Always yields "admincenter-de_write", since the base name is a constant.
   */
  public static String getAdmincenterIndexAliasForWriting()
  {
    String indexName = getAdmincenterIndexName();
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_WRITE_POSTFIX;
  }

  /**
   * Always yields "admincenter-de_read".
   */
  public static String getAdmincenterIndexAliasForReading()
  {
    String indexName = getAdmincenterIndexName();
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_READ_POSTFIX;
  }

  public static String getRegionIndexName()
  {
    return INDEX_NAME_REGION;
  }

  /**
   * Yields "region_write"; the region index has no language variant.
   */
  public static String getRegionIndexAliasForWriting()
  {
    String indexName = getRegionIndexName();
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_WRITE_POSTFIX;
  }

  /**
   * Yields "region_read".
   */
  public static String getRegionIndexAliasForReading()
  {
    String indexName = getRegionIndexName();
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_READ_POSTFIX;
  }

  /**
   * For EN this gives "serviceportal-en_write"; for UNKNOWN getIndexName logs a warning and
   * returns null, and so does this method.
   */
  public static String getIndexAliasForWriting(ServiceportalLanguages language)
  {
    String indexName = getIndexName(language);
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_WRITE_POSTFIX;
  }

  /**
   * For DE this gives "serviceportal-de_read"; an unsupported language yields null, as for
   * writing.
   */
  public static String getIndexAliasForReading(ServiceportalLanguages language)
  {
    String indexName = getIndexName(language);
    if (indexName == null) {
      return null;
    }
    return indexName + ALIAS_READ_POSTFIX;
  }

  /**
   * Matches by prefix, so both a base index name and its aliases map back; for example
   * "serviceportal-fr_read" gives FR. StringUtils.startsWith accepts null, so a null name yields
   * null instead of throwing. Admincenter, region and any other names also yield null. The three
   * prefixes do not overlap, so the order of the checks does not change the result.
   */
  public static ServiceportalLanguages getLanguageByIndexName(String indexName)
  {
    if (StringUtils.startsWith(indexName, INDEX_NAME_SERVICEPORTAL_DE)) {
      return ServiceportalLanguages.DE;
    }
    else if (StringUtils.startsWith(indexName, INDEX_NAME_SERVICEPORTAL_EN)) {
      return ServiceportalLanguages.EN;
    }
    else if (StringUtils.startsWith(indexName, INDEX_NAME_SERVICEPORTAL_FR)) {
      return ServiceportalLanguages.FR;
    }
    return null;
  }
}
