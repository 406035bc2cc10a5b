package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die Zustellung per E-Mail.
 */
public class FitConnectEmailV1
{
}
