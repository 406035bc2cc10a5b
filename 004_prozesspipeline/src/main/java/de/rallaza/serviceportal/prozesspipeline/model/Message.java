package de.rallaza.serviceportal.prozesspipeline.model;

/**
 * A message with subject and body.
 * 
 * @param subject the subject of the message
 * @param body the body of the message
 */
public record Message(String subject, String body)
{
}
