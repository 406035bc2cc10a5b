/*
 * Enumerates the kinds of form field and binds each to the one Java class its value holds;
 * isListType picks out the kinds whose values are lists.
 */
package de.rallaza.serviceportal.scripting.api.v1.form;

import de.rallaza.serviceportal.scripting.api.v1.form.content.BinaryContentV1;
import de.rallaza.serviceportal.scripting.api.v1.form.content.BinaryGDIKMapContentV1;
import de.rallaza.serviceportal.scripting.api.v1.form.content.BinaryGeoMapContentV1;
import de.rallaza.serviceportal.scripting.api.v1.form.content.ElterngeldBezugszeitraumContentV1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.Getter;

public enum FieldTypeV1
{
  /**
   * Text, heading, media and display kinds all carry a String, so the value class alone does not
   * tell them apart.
   */
  STRING(String.class),
  TEXTAREA(String.class),
  @Deprecated
  FILE(BinaryContentV1.class),
  /**
   * Multi-value kinds declare the raw ArrayList class, so element types are not recorded here.
   */
  MULTIPLE_FILE(ArrayList.class),
  BOOLEAN(Boolean.class),
  TEXT(String.class),
  CHECKBOX(ArrayList.class),
  SINGLE_CHECKBOX(Boolean.class),
  RADIO_BUTTONS(String.class),
  DROPDOWN_SINGLE_SELECT(String.class),
  PLACEHOLDER(String.class),
  DATE(Date.class),
  TIME(Date.class),
  EURO_BETRAG(BigDecimal.class),
  STRING_AJAX_AUTOCOMPLETE(String.class),
  DROPDOWN_SINGLE_SELECT_AJAX(String.class),
  H1(String.class),
  H2(String.class),
  @Deprecated
  SUBMITTED_WITH_NPA_INFO(Boolean.class),
  GEO_MAP(BinaryGeoMapContentV1.class),
  GDIK_MAP(BinaryGDIKMapContentV1.class),
  VIDEO(String.class),
  IMAGE(String.class),
  KFZ_KENNZEICHEN(String.class),
  DOWNLOAD(String.class),
  HINTBOX(String.class),
  PDF(String.class),
  ELTERNGELD_BEZUGSZEITRAUM(ElterngeldBezugszeitraumContentV1.class),
  @Deprecated
  DROPDOWN_MULTIPLE_SELECT(ArrayList.class),
  @Deprecated
  TWO_LIST_SELECT(ArrayList.class);

  @Getter
  private final List<Class<?>> valueClasses;
  
  private FieldTypeV1(Class<?> valueClass)
  {
    valueClasses = Collections.singletonList(valueClass);
  }
  
  /**
   * True for exactly the four constants whose value class is ArrayList; a new list-valued constant
   * must also be added to this switch, or the default branch reports false for it.
   */
  boolean isListType()
  {
    switch (this)
    {
      case MULTIPLE_FILE:
      case CHECKBOX:
      case DROPDOWN_MULTIPLE_SELECT:
      case TWO_LIST_SELECT:
        return true;
      default:
        return false;
    }
  }
}
