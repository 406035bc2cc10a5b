package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die Zustellung über das DE-Mail-Postfach.
 */
public class FitConnectDeMailV1
{
}
