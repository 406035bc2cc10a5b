package de.rallaza.serviceportal.prozesspipeline.model;

import java.time.LocalDate;

/**
 * {@link ScheduledUndeployment} defines an upcoming un-deployment.
 *
 * @param deploymentId the ID used within Service Portal as the main identifier.
 * @param undeploymentDate the date this un-deployment shall be triggered
 * @param undeploymentAnnounceMessage the message to be displayed early,
 *                                    i.e., when the form has been opened / loaded.
 * @param undeploymentMessage the message to be displayed when the user is about to send
 *                            the form.
 * @param hint a {@link UndeploymentHint {@code hint}} that may be starting from
 * {@code hint.startToDisplay} and will be displayed until {@code undeploymentDate}.
 */
public record ScheduledUndeployment(
    String deploymentId,
    LocalDate undeploymentDate,
    Message undeploymentAnnounceMessage,
    Message undeploymentMessage,
    UndeploymentHint hint,
    ProcessModelActivationsAction processModelActivationsAction)
{
}
