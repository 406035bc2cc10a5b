/*
 * A Dozer custom converter between a String field and a List field. It picks the direction from
 * the declared source and destination classes, and any other combination throws
 * IllegalArgumentException.
 */
package de.rallaza.serviceportal.common.mapper;

import java.util.ArrayList;
import java.util.List;

import org.dozer.CustomConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DozerStringToSingletonListConverter implements CustomConverter
{
  private static final Logger logger =
      LoggerFactory.getLogger(DozerStringToSingletonListConverter.class);

  /**
   * {@inheritDoc}
   */
  @Override
  public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
      Class<?> destinationClass, Class<?> sourceClass)
  {
    if (String.class.isAssignableFrom(sourceClass) && List.class.isAssignableFrom(destinationClass))
    {
      return convertStringToSingletonList((String)sourceFieldValue,
          (List<String>)existingDestinationFieldValue);
    }
    if (List.class.isAssignableFrom(sourceClass) && String.class.isAssignableFrom(destinationClass))
    {
      return convertSingletonListToString((List<?>)sourceFieldValue);
    }
    throw new IllegalArgumentException("unsupported type conversion from: " + sourceClass + " to: "
        + destinationClass);
  }

  private Object convertSingletonListToString(List<?> sourceCollection)
  {
    // An empty list maps to null rather than an empty string.
    if (sourceCollection.size() == 0)
    {
      return null;
    }
    if (sourceCollection.size() > 1)
    {
      logger.warn("more than one item in Collection, using first");
    }
    // Returns the first element as it is, without converting it to a String.
    return sourceCollection.get(0);
  }

  private Object convertStringToSingletonList(String sourceFieldValue,
      List<String> existingDestinationFieldValue)
  {
    // Reuses the list already in the destination. Clearing it first means the result always holds
    // exactly one element, so ["a","b"] with source "c" becomes ["c"].
    if (existingDestinationFieldValue != null)
    {
      if (existingDestinationFieldValue.size() != 0)
      {
        logger.warn("collection not empty, clearing...");
      }
      existingDestinationFieldValue.clear();
      existingDestinationFieldValue.add(sourceFieldValue);
      return existingDestinationFieldValue;
    }
    // With no existing list, a new one is returned, holding the source value even when that value
    // is null.
    ArrayList<String> ret = new ArrayList<>();
    ret.add(sourceFieldValue);
    return ret;
  }

}
