package de.rallaza.serviceportal.examples;

import de.rallaza.serviceportal.common.i18n.ServiceportalLanguages;
import de.rallaza.serviceportal.common.index.IndexConstants;
import de.rallaza.serviceportal.common.index.TextManipulationService;
import de.rallaza.serviceportal.common.messaging.references.StichwortUpdateReferenceMessageBuilder;

/**
 * Beispiel fuer 002_common: kuerzt einen Text, nennt Index und Aliase einer Sprache und baut die
 * Referenz-Nachricht fuer ein geaendertes Stichwort.
 * <p>
 * Argumente: Text, Breite, Sprach-Id, Stichwort-Id, Stichwort-Name
 */
public class CommonExample
{
  public static void main(String[] args)
  {
    ServiceportalLanguages language = ServiceportalLanguages.getById(args[2]);
    System.out.println("Gekuerzt:    " + new TextManipulationService()
        .truncateTextToFirstSentenceOrMaxLength(args[0], Integer.parseInt(args[1])));
    System.out.println("Sprache:     " + language);
    System.out.println("Index:       " + IndexConstants.getIndexName(language));
    System.out.println("Schreiben:   " + IndexConstants.getIndexAliasForWriting(language));
    System.out.println("Lesen:       " + IndexConstants.getIndexAliasForReading(language));
    System.out.println("Nachricht:   " + StichwortUpdateReferenceMessageBuilder.buildMessage(args[2],
        IndexConstants.TYPE_LEISTUNG, Long.parseLong(args[3]), args[4], true));
  }
}
