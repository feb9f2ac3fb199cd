package com.dravano.tutorapp.application.bus.events;

/**
 * Has no fields; its type alone tells subscribers to refresh.
 */
public class RefreshEventInside {
    /**
     * An empty Event used by RefreshTask to inform different views they need to be refreshed
     */

}
