package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

/**
 * Signaturformat einer mitgelieferten Signatur.
 */
public enum FitConnectSignatureFormatV1
{
}
