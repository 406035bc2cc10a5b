package de.rallaza.serviceportal.scripting.api.v1.register;

/**
 * Konfiguration für die Einwilligung zur Nutzung der Prozessdaten.
 */
public class ConfirmProcessDataUsageConfigV1
{
}
