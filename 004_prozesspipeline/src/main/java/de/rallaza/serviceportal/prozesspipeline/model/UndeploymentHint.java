package de.rallaza.serviceportal.prozesspipeline.model;

import java.time.LocalDate;

/**
 * An {@code UndeploymentHint} is shown to users while they browse the Service Portal.
 *
 * @param text the text to be shown to the users.
 * @param startToDisplay the date the text shall be shown.
 */
public record UndeploymentHint(
    String text,
    LocalDate startToDisplay)
{
}
