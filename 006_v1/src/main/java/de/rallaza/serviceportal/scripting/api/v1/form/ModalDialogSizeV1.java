/*
 * Two size choices, M and L, for a modal dialog.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

@SuppressWarnings("PMD.EnumConstantsMustHaveCommentRule")
public enum ModalDialogSizeV1
{
  M,
  L
}
