package de.rallaza.serviceportal.common.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.Mapper;

/**
 * Dieser {@link CollectionMapper} ist eine Alternative
 * zum {@link Mapper#map(Object, Class)}, wenn es sich bspw. um eine EntityListe
 * handelt.
 */
public final class CollectionMapper
{
  /** Default-Konstruktor. */
  private CollectionMapper()
  {
    // do nothing
  }

  /**
   * Führt ein Mapping für eine Liste von Daten durch. Der Source-Type ist eine
   * List und kann bspw. eine EntityListe sein.
   * Ziel-Typ ist eine Liste von Beans, deren Typ sich durch das Mapping ergibt.
   * 
   * @param <TO>
   *          the type to map to
   * @param <FROM>
   *          the type to map from
   * @param fromList
   *          source objects
   * @param toClazz
   *          class to map to
   * @param mapper
   *          {@link Mapper}
   * @return list of objects mapped to trying to mimic the source Objects
   */
  public static <TO, FROM> List<TO> mapList(List<FROM> fromList,
      Class<TO> toClazz, Mapper mapper)
  {
    if (fromList == null || fromList.size() == 0)
    {
      return new ArrayList<TO>();
    }

    List<TO> dtos = new ArrayList<TO>(fromList.size());
    for (FROM fromBean : fromList)
    {
      dtos.add(mapper.map(fromBean, toClazz));
    }
    return dtos;
  }

  /**
   * Führt ein Mapping für eine Liste von Daten durch.
   * 
   * @param fromList
   * @param toClazz
   * @param mapper
   * @return Collection
   */
  public static <TO, FROM> Collection<TO> mapCollection(
      Collection<FROM> fromList, Class<TO> toClazz, Mapper mapper)
  {
    return mapList(new ArrayList<FROM>(fromList), toClazz, mapper);
  }
}
