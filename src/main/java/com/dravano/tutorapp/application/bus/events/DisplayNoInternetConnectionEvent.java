package com.dravano.tutorapp.application.bus.events;

/**
 * Event which allows different activities to know about internet connection.
 */
public class DisplayNoInternetConnectionEvent {
}
