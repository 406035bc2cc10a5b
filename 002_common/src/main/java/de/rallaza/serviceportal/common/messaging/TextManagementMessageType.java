/*
 * Actions that a text-management message can request.
 */
package de.rallaza.serviceportal.common.messaging;

public enum TextManagementMessageType
{
  PUBLISH,

  DELETE,

  REPUBLISH

}
