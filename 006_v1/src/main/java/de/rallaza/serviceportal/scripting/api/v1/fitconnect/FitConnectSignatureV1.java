package de.rallaza.serviceportal.scripting.api.v1.fitconnect;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Signaturdaten für das Übergeben einer qualifiziert elektronisch signierten PDF zur 
 * weiteren Verarbeitung im Fachverfahren beim Absenden des Antrags
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FitConnectSignatureV1
{
  /**
   * Signaturformat der mitgelieferten Signatur
   */
  private FitConnectSignatureFormatV1 signatureFormat;

  /**
   * Profil der AdES elektronischen Signatur
   */
  private FitConnectEidasAdesProfileV1 eidasAdesProfile;

  /**
   * Information ob die Signatur als externe Datei bereitgestellt wird (true) oder nur im Antrag (false)
   */
  private Boolean detachedSignature;

  /**
   * Inhalt der Signatur
   */
  private String content;
}
