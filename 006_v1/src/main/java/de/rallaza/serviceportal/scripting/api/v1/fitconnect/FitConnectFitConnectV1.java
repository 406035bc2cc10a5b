package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Einstellungen für die erneute Zustellung über das FIT-Connect-Interface.
 */
public class FitConnectFitConnectV1
{
}
