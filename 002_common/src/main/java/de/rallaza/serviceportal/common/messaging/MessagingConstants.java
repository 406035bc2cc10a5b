/*
 * Collects the shared string names for messaging: message keys, queue names, one header name and
 * one payload key. Interface fields are implicitly public static final, so each value is a
 * compile-time constant that other classes read directly. Many queue names are built by joining
 * these keys and prefixes, so changing a key or prefix also changes every queue name built from
 * it.
 */
package de.rallaza.serviceportal.common.messaging;

public interface MessagingConstants
{
  /**
   * The four MSG_KEY values also serve as the last segment of the suchindex.updated and republish
   * queue names below.
   */
  String MSG_KEY_LEBENSLAGE = "lebenslage";

  String MSG_KEY_ORGANISATIONSEINHEIT = "organisationseinheit";

  String MSG_KEY_LEISTUNG = "leistung";
  
  String MSG_KEY_WEITERE_INFORMATIONEN = "weitereInformationsseite";

  String QUEUE_ADMINCENTER_SUCHINDEX = "admincenter-suchindex";

  String QUEUE_SUCHINDEX = "suchindex";

  String QUEUE_TAGGING = "tagging";

  String QUEUE_STICHWOERTER_UPDATED = "stichwoerter.updated";
  
  String QUEUE_REGIONEN_DELETED = "regionen.deleted";
  
  /**
   * This prefix ends with a dot, so appending a key gives a dotted name. For example, appending
   * lebenslage yields suchindex.updated.lebenslage.
   */
  String QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE = "suchindex.updated.";

  String QUEUE_ZUSTAENDGIKEIT_DELETED = "zustaendigkeit.deleted";

  String QUEUE_SUCHINDEX_UPDATED_LEBENSLAGE = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + MSG_KEY_LEBENSLAGE;
  
  String QUEUE_SUCHINDEX_UPDATED_WEITERE_INFORMATIONEN = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + MessagingConstants.MSG_KEY_WEITERE_INFORMATIONEN;
  
  String QUEUE_SUCHINDEX_UPDATED_LEISTUNG = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + MessagingConstants.MSG_KEY_LEISTUNG;

  /**
   * link and anliegen are appended as literals, not through a MSG_KEY constant.
   */
  String QUEUE_SUCHINDEX_UPDATED_LINK = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + "link";

  String QUEUE_SUCHINDEX_UPDATED_ANLIEGEN = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + "anliegen";
  
  String QUEUE_SUCHINDEX_UPDATED_ORGANISATIONSEINHEIT = 
      QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE + MSG_KEY_ORGANISATIONSEINHEIT;
  
  /**
   * Resolves to suchindex.updated.postprocessing.ms-metadata. and keeps the trailing dot, like the
   * template it extends.
   */
  String QUEUE_SUCHINDEX_UPDATED_NOTIFY_METADATA = QUEUE_SUCHINDEX_UPDATED_TYPE_TEMPLATE
      + "postprocessing.ms-metadata.";

  String QUEUE_UPDATE_REFERENCES_INDEX = "updateReferencesIndex";

  String QUEUE_DELETE_REFERENCES_INDEX = "deleteReferencesIndex";

  /**
   * Unlike the entries around them, these two are not queue names: one is a header name and the
   * other a payload key.
   */
  String MESSAGE_TYPE_HEADER_NAME = "messageType";

  String MESSAGE_STRING_PAYLOAD = "stringPayload";
  
  String QUEUE_TEXT_MANAGEMENT = "textverwaltung";
  
  String QUEUE_REPUBLISH = "republish";
  
  /**
   * QUEUE_REPUBLISH has no trailing dot, so the separator is added here. For example, the leistung
   * variant resolves to republish.leistung.
   */
  String QUEUE_REPUBLISH_LEISTUNGEN = QUEUE_REPUBLISH + "." + MSG_KEY_LEISTUNG;
  String QUEUE_REPUBLISH_LEBENSLAGEN = QUEUE_REPUBLISH + "." + MSG_KEY_LEBENSLAGE;
  String QUEUE_REPUBLISH_ORGANISATIONSEINHEITEN = QUEUE_REPUBLISH + "." + MSG_KEY_ORGANISATIONSEINHEIT;
  String QUEUE_REPUBLISH_WEITERE_INFORMATIONEN = QUEUE_REPUBLISH + "." + MessagingConstants.MSG_KEY_WEITERE_INFORMATIONEN;

  String QUEUE_SYNONYM = "suchindex.synonym";

  /**
   * These names repeat the admincenter-suchindex text as a literal rather than building on
   * QUEUE_ADMINCENTER_SUCHINDEX, so changing that constant leaves them unchanged.
   */
  String QUEUE_UPDATE_ADMINCENTER_OBJECT = "admincenter-suchindex.update";

  String QUEUE_DELETE_ADMINCENTER_OBJECT = "admincenter-suchindex.delete";

  String QUEUE_UPDATE_MANDANTEN_LEISTUNGS_ERGAENZUNGEN = "admincenter-suchindex.update.leistung.mandantenleistungsergaenzungen";
  
  String QUEUE_UPDATE_LEISTUNGS_ZUSTAENDIGKEITEN = "leistung.zustaendigkeiten.update";

  String QUEUE_DELETE_PDF_FORM_RESOURCE = "pdfformularreference.delete";

  String QUEUE_DELETE_PDF_FORM_ANZEIGEN = "pdfformularanzeige.delete";

  String QUEUE_LEISTUNG_ASSET_COPIED = "leistung.copied.asset";

  String QUEUE_LEISTUNG_METADATA_COPIED = "leistung.copied.metadata";

  String QUEUE_INTERNETADRESSE_CREATE_REFERENCE_COPY = "internetadresseReference.create.copy";

  String QUEUE_OE_BEHOERDENGRUPPE_CREATED =  "oeBehoerdengruppe.created";
  
  String QUEUE_OE_BEHOERDENGRUPPE_DELETED = "oeBehoerdengruppe.deleted";

  String QUEUE_OE_BEHOERDENGRUPPE_INDEX = "oeBehoerdengruppe.index";
  
  String QUEUE_OE_BEHOERDENGRUPPE_PUBLISH = "oeBehoerdengruppe.publish";
  
  String QUEUE_WORKFLOW_REFERENCE_DELETED = "workflow.reference.deleted";

  String QUEUE_DLR_GET_TAETIGKEITEN = "dlr.getTaetigkeiten";

  /**
   * Written out in full as the getTaetigkeiten name plus .back, not derived from
   * QUEUE_DLR_GET_TAETIGKEITEN.
   */
  String QUEUE_DLR_GET_TAETIGKEITEN_BACK = "dlr.getTaetigkeiten.back";

  String QUEUE_DLR_TAETIGKEIT_UPDATE = "dlr.taetigkeit.update";
  
  String QUEUE_REPORTING_SEARCH_QUERIES = "reporting.search.queries";

  String QUEUE_MEINSBW_POSTFACH_MESSAGE_RECEIVED = "meinsbw.idm.nachricht.empfangen";
  
  String QUEUE_MEINSBW_SEND_MESSAGE = "meinsbw.postfach.nachricht.senden";
  
  String QUEUE_MEINSBW_BENUTZER_DELETED_POSTFACH = "meinsbw.idm.benutzer.geloescht.postfach";

  String QUEUE_MEINSBW_BENUTZER_DELETED_DOKUMENTE = "meinsbw.idm.benutzer.geloescht.dokumente";

  String QUEUE_MEINSBW_IDM_EMAIL_SENDEN = "meinsbw.idm.emial.empfangen";
}
