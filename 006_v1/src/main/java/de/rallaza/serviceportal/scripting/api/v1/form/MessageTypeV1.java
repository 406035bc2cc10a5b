package de.rallaza.serviceportal.scripting.api.v1.form;

/**
 * Tells where a validation message came from: the script environment or an external system.
 */
@SuppressWarnings("PMD.EnumConstantsMustHaveCommentRule")
public enum MessageTypeV1
{
 /**
  * Plausibilisierung von der Scriptumgebung
  */
 INTERNAL,
 
 /**
  * Validierung durch ein Externes System
  */
 EXTERNAL,
 
 /**
  * Validierung durch ein Externes System,<br/>
  * welche Plausibilisierungsregelverletzungen auf Komponenten des<br/>
  * internen Formmodells referenzieren kann.
  */
 EXTERNAL_SERVER_ERROR
}
