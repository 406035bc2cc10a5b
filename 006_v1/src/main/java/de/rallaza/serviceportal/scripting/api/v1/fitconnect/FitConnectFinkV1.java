package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die Zustellung über das Fink-Postfach.
 */
public class FitConnectFinkV1
{
}
