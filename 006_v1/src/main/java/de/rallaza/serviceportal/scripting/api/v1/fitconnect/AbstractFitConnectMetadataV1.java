package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Basis der Metadaten einer Antwort über das FIT-Connect-Interface.
 */
public abstract class AbstractFitConnectMetadataV1
{
}
