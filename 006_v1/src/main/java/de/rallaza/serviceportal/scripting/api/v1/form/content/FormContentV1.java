package de.rallaza.serviceportal.scripting.api.v1.form.content;

/**
 * Inhalt eines Formulars, wie er einem Task übergeben wird.
 */
public class FormContentV1
{
}
