package de.rallaza.serviceportal.examples;

import de.rallaza.serviceportal.common.client.impl.ClientExceptionMapping;
import de.rallaza.serviceportal.common.client.impl.RestClientErrorHandlingProxy;

import java.lang.reflect.Proxy;

import javax.ws.rs.client.ClientBuilder;

/**
 * Beispiel fuer 001_serviceportal: ruft GET ueber einen JAX-RS-Client auf, der in den
 * RestClientErrorHandlingProxy eingepackt ist, und gibt die Antwort oder die gemappte Exception aus.
 * <p>
 * Argumente: Basis-URL, Pfad
 */
public class RestClientExample
{
  public interface Resource
  {
    String get();
  }

  public static void main(String[] args)
  {
    Resource target = () -> ClientBuilder.newClient().target(args[0]).path(args[1]).request()
        .get(String.class);
    Resource client = (Resource)Proxy.newProxyInstance(Resource.class.getClassLoader(),
        new Class<?>[] {Resource.class},
        new RestClientErrorHandlingProxy(target, new ClientExceptionMapping()));
    try
    {
      System.out.println(client.get());
    }
    catch (RuntimeException e)
    {
      System.out.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }
}
