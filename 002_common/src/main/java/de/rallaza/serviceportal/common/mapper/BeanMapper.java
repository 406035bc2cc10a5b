package de.rallaza.serviceportal.common.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.dozer.Mapper;

/**
 * Dieser {@link BeanMapper} ist wie {@link CollectionMapper} eine Alternative
 * zum {@link Mapper#map(Object, Class)} und dessen
 * Ausprägungen in speziellen Situationen.
 * 
 * @param <TYPE_A>
 *          the source type of the mapping process
 * @param <TYPE_B>
 *          the target type of the mapping process
 */
public abstract class BeanMapper<TYPE_A, TYPE_B>
{
  private Mapper dozerMapper;
  
  private final Class<TYPE_A> clazzA;
  
  private final Class<TYPE_B> clazzB;
  
  /**
   * Konstruktor.
   * 
   * @param pClazzA
   *          the source type of the mapping process
   * @param pClazzB
   *          the target type of the mapping process
   */
  public BeanMapper(Class<TYPE_A> pClazzA, Class<TYPE_B> pClazzB)
  {
    if(pClazzA == null || pClazzB == null)
    {
      throw new IllegalArgumentException("clazzA and clazzB may not be null");
    }
    this.clazzA = pClazzA;
    this.clazzB = pClazzB;
  }

  public Collection<TYPE_B> mapCollection(Collection<TYPE_A> col)
  {
    if (col == null)
    {
      return mapList(null);
    }
    return mapList(new ArrayList<TYPE_A>(col));
  }

  public List<TYPE_B> mapList(List<TYPE_A> list)
  {
    if (list == null || list.size() == 0)
    {
      return new ArrayList<TYPE_B>();
    }

    List<TYPE_B> resultList = new ArrayList<>(list.size());
    for (TYPE_A fromBean : list)
    {
      resultList.add(map(fromBean));
    }
    return resultList;
  }

  public Collection<TYPE_A> mapCollectionReverse(Collection<TYPE_B> col)
  {
    if (col == null)
    {
      return mapListReverse(null);
    }
    return mapListReverse(new ArrayList<TYPE_B>(col));
  }

  public List<TYPE_A> mapListReverse(List<TYPE_B> list)
  {
    if (list == null || list.size() == 0)
    {
      return new ArrayList<TYPE_A>();
    }

    List<TYPE_A> resultList = new ArrayList<>(list.size());
    for (TYPE_B fromBean : list)
    {
      resultList.add(mapReverse(fromBean));
    }
    return resultList;
  }

  /**
   * Führt auf einer Bean eines Typen {@link TYPE_A} ein Mapping auf Typ
   * {@link TYPE_B} durch.
   * 
   * @param bean
   *          the bean to map from vom Typ {@link TYPE_A}
   * @return the bean to map to vom Typ {@link TYPE_B}
   */
  public TYPE_B map(final TYPE_A bean)
  {
    return afterMapping(doMap(bean));
  }

  /**
   * Führt den eigentlichen Aufruf von dozer aus.
   * 
   * @param bean
   *          {@link TYPE_A}
   * @return {@link TYPE_B}
   */
  protected TYPE_B doMap(final TYPE_A bean)
  {
    return dozerMapper.map(beforeMapping(bean), clazzB, getMapId());
  }

  /**
   * Führt auf einer Bean eines Typen {@link TYPE_B} ein Mapping auf Typ
   * {@link TYPE_A} durch.
   * 
   * @param bean
   *          the bean to map from vom Typ {@link TYPE_B}
   * @return the bean to map to vom Typ {@link TYPE_A}
   */
  public TYPE_A mapReverse(final TYPE_B bean)
  {
    return afterReverseMapping(doMapReverse(bean));
  }

  /**
   * Führt den eigentlichen Aufruf von dozer im Reverse-Case aus.
   * 
   * @param bean
   *          {@link TYPE_B}
   * @return {@link TYPE_A}
   */
  protected TYPE_A doMapReverse(final TYPE_B bean)
  {
    return dozerMapper.map(beforeReverseMapping(bean), clazzA, getMapId());
  }

  /**
   * Abgeleitete Klassen können nach dem Reverse-Mapping Nachbearbeitungslogik
   * ausführen.
   * 
   * @param bean
   *          Ergebnis des Mappings
   * @return the resulting bean which can be manipulated within the subclass
   */
  protected TYPE_A afterReverseMapping(TYPE_A bean)
  {
    return bean;
  }

  /**
   * Abgeleitete Klassen können nach dem Mapping eines Beans Nachbearbeitungslogik
   * ausführen.
   * 
   * @param bean
   *          Ergebnis des Mappings
   * @return the resulting bean which can be manipulated within the subclass
   */
  protected TYPE_B afterMapping(TYPE_B bean)
  {
    return bean;
  }

  /**
   * Abgeleitete Klassen können vor dem Reverse-Mapping Vorbearbeitungslogik
   * ausführen.
   * 
   * @param bean
   *          Bean, die gemappt werden soll (aber noch nicht gemappt wurde)
   * @return the bean which should be mapped which can be manipulated within the
   *         subclass
   */
  protected TYPE_B beforeReverseMapping(TYPE_B bean)
  {
    return bean;
  }

  /**
   * Abgeleitete Klassen können vor dem Mapping eines Beans Vorbearbeitungslogik
   * ausführen.
   * 
   * @param bean
   *          Bean, die gemappt werden soll (aber noch nicht gemappt wurde)
   * @return the bean which should be mapped which can be manipulated within the
   *         subclass
   */
  protected TYPE_A beforeMapping(TYPE_A bean)
  {
    return bean;
  }

  /**
   * Subclasses can override that to provide a map-id for their dozer-mappings.
   * This is of special interest when you want to do different mappings in
   * different contexts, e.g. mapping an Address to AddressDto on demand, but
   * not as an inner part of an PersonDto. So it simply creates a different
   * dozer mapping context based on the id.
   * 
   * @return the id for the desired dozer-mapping context, default is null.
   */
  protected String getMapId()
  {
    return null;
  }

  @Inject
  public void setDozerMapper(final Mapper dozerMapper)
  {
    this.dozerMapper = dozerMapper;
  }

  public Mapper getDozerMapper()
  {
    return dozerMapper;
  }

  /**
   * Führt ein Mapping für eine Liste von Daten durch. Der Source-Type muss
   * Iterable sein und kann bspw. eine EntityListe sein.
   * Ziel-Typ ist eine Liste von Beans, deren Typ sich durch das Mapping ergibt.
   * 
   * @param list
   *          source Objekte
   * @return Liste der gemappten Objekte {@link TYPE_A} zu {@link TYPE_B}
   */
  public List<TYPE_B> mapCollection(Iterable<TYPE_A> list)
  {
    return mapList(list);
  }

  public List<TYPE_B> mapList(Iterable<TYPE_A> list)
  {
    if (list == null)
    {
      return new ArrayList<TYPE_B>();
    }

    List<TYPE_B> resultList = new ArrayList<>();
    for (TYPE_A fromBean : list)
    {
      resultList.add(map(fromBean));
    }
    return resultList;
  }
}
