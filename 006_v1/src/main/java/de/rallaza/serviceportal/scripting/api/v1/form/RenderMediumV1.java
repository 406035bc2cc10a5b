/*
 * Deprecated choice of output medium: PDF document or form.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

@Deprecated
@SuppressWarnings("PMD.EnumConstantsMustHaveCommentRule")
public enum RenderMediumV1
{
  PDF,
  FORM
}
