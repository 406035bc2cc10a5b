package de.rallaza.serviceportal.scripting.api.v1.form;

/**
 * Schlüssel, der ein Feld eines Formulars bezeichnet.
 */
public class FormFieldKeyV1
{
}
