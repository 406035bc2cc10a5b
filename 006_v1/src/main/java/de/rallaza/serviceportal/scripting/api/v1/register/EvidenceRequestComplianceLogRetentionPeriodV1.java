package de.rallaza.serviceportal.scripting.api.v1.register;

/**
 * Aufbewahrungszeit des Complianceprotokolls für Nachweisanfragen.
 */
public enum EvidenceRequestComplianceLogRetentionPeriodV1
{
}
