/*
 * Runs the shared AbstractBeanMapperTest checks on a Person to PersonDto mapper and adds tests for
 * BeanMapper's collection methods, its mapping hooks and DozerStringToSingletonListConverter. The
 * three overridden factory methods supply the base class with the mapper and a pair of beans that
 * should map onto each other.
 */
package de.rallaza.serviceportal.common.mapper;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.dozer.DozerBeanMapper;
import org.junit.Test;

/**
 * A mapper test as its callers write it, plus the mapper's list handling, hooks and converter.
 */
public class PersonMapperTest extends AbstractBeanMapperTest<PersonMapperTest.Person, PersonMapperTest.PersonDto>
{
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Person
  {
    private String name;
    private boolean active;
  }

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class PersonDto
  {
    private String name;
    /**
     * PersonDto holds a Boolean where Person holds a boolean, so every mapping crosses between a
     * primitive and its wrapper.
     */
    private Boolean active;
  }

  @Data
  public static class Tagged
  {
    private String tag;
    private List<String> tags;
  }

  static class PersonMapper extends BeanMapper<Person, PersonDto>
  {
    PersonMapper()
    {
      super(Person.class, PersonDto.class);
      // A DozerBeanMapper with no mapping files pairs fields by name.
      setDozerMapper(new DozerBeanMapper());
    }
  }

  @Override
  protected BeanMapper<Person, PersonDto> createWrapper()
  {
    return new PersonMapper();
  }

  @Override
  protected Person createATestBean()
  {
    return new Person("Anna", true);
  }

  @Override
  protected PersonDto createBTestBean()
  {
    return new PersonDto("Anna", true);
  }

  @Test
  public void listsOfNullAndEmptyAndFilledInput()
  {
    PersonMapper mapper = new PersonMapper();

    // Null input to mapList or mapCollection is expected to give an empty list, not null; the
    // casts select the overload.
    assertThat(mapper.mapList((List<Person>)null)).isEmpty();
    assertThat(mapper.mapCollection((java.util.Collection<Person>)null)).isEmpty();
    assertThat(mapper.mapListReverse(new ArrayList<>())).isEmpty();
    assertThat(mapper.mapList(Arrays.asList(new Person("A", false), new Person("B", true))))
        .containsExactly(new PersonDto("A", false), new PersonDto("B", true));
    // The static CollectionMapper variant takes the target class and the Dozer mapper as arguments
    // and is expected to treat null the same way.
    assertThat(CollectionMapper.mapList(Arrays.asList(new Person("C", true)), PersonDto.class,
        new DozerBeanMapper())).containsExactly(new PersonDto("C", true));
    assertThat(CollectionMapper.mapList(null, PersonDto.class, new DozerBeanMapper())).isEmpty();
  }

  @Test
  public void hooksAndMapIdAreApplied()
  {
    List<String> mapIds = new ArrayList<>();
    // Forward, beforeMapping upper-cases the name and afterMapping then flips active, so
    // Person("anna", true) becomes PersonDto("ANNA", false). In reverse only afterReverseMapping
    // applies, turning "B" into "B!".
    BeanMapper<Person, PersonDto> mapper = new PersonMapper()
    {
      @Override
      protected Person beforeMapping(Person bean)
      {
        return new Person(bean.getName().toUpperCase(), bean.isActive());
      }

      @Override
      protected PersonDto afterMapping(PersonDto bean)
      {
        bean.setActive(!bean.getActive());
        return bean;
      }

      @Override
      protected Person afterReverseMapping(Person bean)
      {
        bean.setName(bean.getName() + "!");
        return bean;
      }

      @Override
      protected String getMapId()
      {
        // Records each call and returns null for no map id; the two entries expected afterwards
        // mean one lookup for map and one for mapReverse.
        mapIds.add("id");
        return null;
      }
    };

    assertThat(mapper.map(new Person("anna", true))).isEqualTo(new PersonDto("ANNA", false));
    assertThat(mapper.mapReverse(new PersonDto("B", true))).isEqualTo(new Person("B!", true));
    assertThat(mapIds).hasSize(2);
  }

  @Test
  public void stringToSingletonListConverter()
  {
    DozerStringToSingletonListConverter converter = new DozerStringToSingletonListConverter();
    List<String> existing = new ArrayList<>(List.of("alt"));

    // The direction comes from the class arguments. Towards List the value is wrapped in a
    // one-element list, or an existing list has its contents replaced and is returned itself.
    // Towards String the first element is taken, with null for an empty list. Any other pair
    // raises IllegalArgumentException.
    assertThat(converter.convert(null, "x", List.class, String.class)).isEqualTo(List.of("x"));
    assertThat(converter.convert(existing, "y", List.class, String.class)).isSameAs(existing);
    assertThat(existing).containsExactly("y");
    assertThat(converter.convert(null, List.of("a", "b"), String.class, List.class)).isEqualTo("a");
    assertThat(converter.convert(null, List.of(), String.class, List.class)).isNull();
    assertThatThrownBy(() -> converter.convert(null, 1, String.class, Integer.class))
        .isInstanceOf(IllegalArgumentException.class);
  }
}
