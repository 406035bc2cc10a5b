package de.rallaza.serviceportal.prozesspipeline.model;

/**
 * Metadaten eines Prozesses in einem {@link ProcessModelUploadRequest}.
 */
public class ProcessMetadata
{
}
