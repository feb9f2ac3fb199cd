/*
 * An empty type whose instances carry no fields or behaviour.
 */
package com.dravano.messaging.events;

public class MessagePostEvent {
}
