/*
 * Mutable Lombok data holder, with builder and both constructors, for uploading a process model:
 * name, version name, status, an archive string and metadata keyed by string.
 */
package de.rallaza.serviceportal.prozesspipeline.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ProcessModelUploadRequest
{
  private String processModelName;
  private String processModelVersionName;
  private String status;
  private String barArchiveBase64;
  private Map<String, ProcessMetadata> metadata;
}
