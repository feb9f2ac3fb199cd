/*
 * Declares an empty type with no fields or methods.
 */
package com.dravano.api.messaging.events;

public class InvalidTokenEvent {
}
