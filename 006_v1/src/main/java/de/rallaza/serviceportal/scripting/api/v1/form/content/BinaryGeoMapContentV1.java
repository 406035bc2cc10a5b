package de.rallaza.serviceportal.scripting.api.v1.form.content;

/**
 * Wert eines Kartenfeldes (GEO_MAP).
 */
public class BinaryGeoMapContentV1 extends BinaryContentV1
{
}
