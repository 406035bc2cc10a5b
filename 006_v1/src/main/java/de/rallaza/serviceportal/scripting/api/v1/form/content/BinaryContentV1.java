package de.rallaza.serviceportal.scripting.api.v1.form.content;

/**
 * Wert eines Datei-Feldes.
 */
public class BinaryContentV1
{
}
