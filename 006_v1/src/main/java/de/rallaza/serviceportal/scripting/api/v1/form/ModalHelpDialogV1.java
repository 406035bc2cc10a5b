/*
 * Plain Lombok data object for a help dialog's title, content and size.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Hilfedialog, der zu einem Wert angezeigt werden kann.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ModalHelpDialogV1
{
  private String title;

  private String content;

  private ModalDialogSizeV1 size;

  /**
   * Copies the three fields from toCopy by getter. A null toCopy throws a NullPointerException.
   */
  public ModalHelpDialogV1(ModalHelpDialogV1 toCopy)
  {
    title = toCopy.getTitle();
    content = toCopy.getContent();
    size = toCopy.getSize();
  }
}
