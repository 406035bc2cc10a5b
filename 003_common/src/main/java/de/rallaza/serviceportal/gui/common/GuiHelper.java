package de.rallaza.serviceportal.gui.common;

import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;

/**
 * Hilfsfunktionen fuer die Oberflaeche.
 */
@Component
public class GuiHelper
{
  /**
   * Schluessel des zufaelligen Session-Identifiers in der HTTP-Session.
   */
  private static final String SESSION_KEY_RANDOM_IDENTIFIER = "RANDOM_SESSION_IDENTIFIER";

  /**
   * Liefert den zufaelligen Identifier der Session; beim ersten Aufruf wird er erzeugt und in der
   * Session abgelegt.
   */
  public static String getRandomSessionIdentifier(HttpSession session)
  {
    String identifier = (String)session.getAttribute(SESSION_KEY_RANDOM_IDENTIFIER);
    if (identifier == null)
    {
      identifier = UUID.randomUUID().toString();
      session.setAttribute(SESSION_KEY_RANDOM_IDENTIFIER, identifier);
    }
    return identifier;
  }
}
