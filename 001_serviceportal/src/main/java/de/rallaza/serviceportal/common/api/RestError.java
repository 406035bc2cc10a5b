package de.rallaza.serviceportal.common.api;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Fehlerantwort des Servers: der Fehlercode (ein Schluessel aus RestErrorMessages) und die Meldung.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestError
{
	private String code;

	private String message;
}
