package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Profil einer AdES elektronischen Signatur.
 */
public enum FitConnectEidasAdesProfileV1
{
}
