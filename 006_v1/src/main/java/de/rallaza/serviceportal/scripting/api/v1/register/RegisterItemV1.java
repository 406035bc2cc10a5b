package de.rallaza.serviceportal.scripting.api.v1.register;

/**
 * Ein Eintrag aus einem Register-Abruf.
 */
public class RegisterItemV1
{
}
