package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die Zustellung über das Elster-Postfach.
 */
public class FitConnectElsterV1
{
}
