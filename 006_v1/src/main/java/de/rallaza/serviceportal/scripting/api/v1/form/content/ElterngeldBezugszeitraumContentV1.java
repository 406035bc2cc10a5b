package de.rallaza.serviceportal.scripting.api.v1.form.content;

/**
 * Wert eines Feldes für den Elterngeld-Bezugszeitraum.
 */
public class ElterngeldBezugszeitraumContentV1
{
}
