package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die Zustellung über das Behördenpostfach.
 */
public class FitConnectIdBundDeMailboxV1
{
}
