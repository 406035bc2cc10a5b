package de.rallaza.serviceportal.scripting.api.v1.form.content;

/**
 * Wert eines GDI-K-Kartenfeldes (GDIK_MAP).
 */
public class BinaryGDIKMapContentV1 extends BinaryContentV1
{
}
