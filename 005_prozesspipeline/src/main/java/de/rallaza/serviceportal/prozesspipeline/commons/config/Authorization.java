/*
 * Holds a list of authorization header values and a map of header parameters, both empty by
 * default.
 */
package de.rallaza.serviceportal.prozesspipeline.commons.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Authorization
{

  private List<String> authorizationHeader = new ArrayList<>();

  private Map<String, String> headerParams = new HashMap<>();

}
