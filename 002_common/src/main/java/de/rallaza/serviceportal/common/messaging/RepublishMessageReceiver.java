/*
 * Callback for one republish JMS message; reading the message may throw JMSException.
 */
package de.rallaza.serviceportal.common.messaging;

import javax.jms.JMSException;
import javax.jms.Message;

public interface RepublishMessageReceiver
{
  void receiveRepublishMessage(Message message) throws JMSException;
}
