/*
 * Provides reusable JUnit tests for a BeanMapper. A subclass supplies a mapper factory and two
 * sample beans meant to describe the same data. By default every test maps a bean to the other
 * type and back, and compares results with equals. The boolean tests first set every public
 * boolean setter of the sample to one value by reflection. When useBiDirectionalMappingTests
 * returns false, only the one-way A-to-B comparison runs and the other tests do nothing.
 */
package de.rallaza.serviceportal.common.mapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.assertj.core.api.Assertions;
import org.junit.Test;

public abstract class AbstractBeanMapperTest<TYPE_A, TYPE_B>
{
  protected abstract BeanMapper<TYPE_A, TYPE_B> createWrapper()
      throws Exception;

  protected abstract TYPE_A createATestBean();

  protected abstract TYPE_B createBTestBean();

  @Test
  public void testAToBMapping()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_A expected_a = createATestBean();
      TYPE_B expected_b = createBTestBean();
      
      // Round trip A to B to A, so both the intermediate B and the restored A must equal their
      // samples.
      TYPE_B actual_b = createWrapper().map(expected_a);
      TYPE_A actual_a = createWrapper().mapReverse(actual_b);
      assertEquality(actual_a, expected_a);
      assertEquality(actual_b, expected_b);
    }
    else
    {
      TYPE_A a = createATestBean();
      TYPE_B actual = createWrapper().map(a);
      TYPE_B expected = createBTestBean();
      assertEquality(actual, expected);
    }
  }

  @Test
  public void testBToAMapping()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_A expected_a = createATestBean();
      TYPE_B expected_b = createBTestBean();
      
      // Reverse round trip: the intermediate A is checked against the A sample and the remapped B
      // against the B sample.
      TYPE_A actual_a = createWrapper().mapReverse(expected_b);
      TYPE_B actual_b = createWrapper().map(actual_a);
      assertEquality(actual_a, expected_a);
      assertEquality(actual_b, expected_b);
    }
  }

  @Test
  public void testAToBMappingBooleansTrue()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_A a = createATestBean();
      // Sets every boolean property of the sample to the given value before the round trip, so
      // each flag must survive both directions.
      setBooleanPropertiesTrue(a, true);
      TYPE_B b = createWrapper().map(a);
      TYPE_A actual = createWrapper().mapReverse(b);
      assertEquality(actual, a);
    }
  }

  @Test
  public void testBToAMappingBooleansTrue()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_B b = createBTestBean();
      setBooleanPropertiesTrue(b, true);
      TYPE_A a = createWrapper().mapReverse(b);
      TYPE_B actual = createWrapper().map(a);
      assertEquality(actual, b);
    }
  }

  @Test
  public void testAToBMappingBooleansFalse()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_A a = createATestBean();
      setBooleanPropertiesTrue(a, false);
      TYPE_B b = createWrapper().map(a);
      TYPE_A actual = createWrapper().mapReverse(b);
      assertEquality(actual, a);
    }
  }

  @Test
  public void testBToAMappingBooleansFalse()
      throws Exception
  {
    if (useBiDirectionalMappingTests())
    {
      TYPE_B b = createBTestBean();
      setBooleanPropertiesTrue(b, false);
      TYPE_A a = createWrapper().mapReverse(b);
      TYPE_B actual = createWrapper().map(a);
      assertEquality(actual, b);
    }
  }

  /**
   * Property names, such as "gesperrt", whose setters the boolean tests leave untouched.
   */
  protected List<String> getExcludedBooleans()
  {
    return Collections.emptyList();
  }

  protected boolean useBiDirectionalMappingTests()
  {
    return true;
  }

  protected void setBooleanPropertiesTrue(Object obj, boolean value)
  {
    List<Method> booleanSetters = new ArrayList<>();
    // getMethods also returns inherited public setters, so boolean properties of superclasses are
    // changed too.
    for (Method m : obj.getClass().getMethods())
    {
      if (m.getName().startsWith("set")
          && m.getParameterTypes() != null
          && m.getParameterTypes().length == 1
          && (Boolean.class.isAssignableFrom(m.getParameterTypes()[0])
              || boolean.class.isAssignableFrom(m.getParameterTypes()[0])))
      {
        String property = getProperty(m);
        // For example, setSichtbar(boolean) yields "sichtbar" and is skipped only if that name is
        // in the list.
        if (getExcludedBooleans().contains(property))
        {
          continue;
        }
        booleanSetters.add(m);
      }
    }

    for (Method m : booleanSetters)
    {
      try
      {
        m.invoke(obj, value);
      }
      catch (Exception e)
      {
        // Wraps reflective failures unchecked, so the calling test fails with the cause attached.
        throw new RuntimeException(e);
      }
    }
  }

  private String getProperty(Method m)
  {
    // "setSichtbar" becomes "Sichtbar", then "sichtbar".
    String property = StringUtils.removeStart(m.getName(), "set");
    property = StringUtils.uncapitalize(property);
    return property;
  }

  @SuppressWarnings("unchecked")
  protected void assertEquality(Object actual, Object expected)
  {
    // Relies on the equals of the bean types, such as the one Lombok's @Data generates.
    Assertions.assertThat(actual).isEqualTo(expected);
  }
}
