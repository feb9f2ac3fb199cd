package com.dravano.tutorapp.application.bus.events;

import java.util.UUID;

/**
 * Event which SendMessages service uses to notify UI that message task is finished.
 */

public class SendTaskCompleteEvent {

    /**
     * Identifies which task finished; stored exactly as passed, null included.
     */
    private UUID uuid;

    public SendTaskCompleteEvent(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

}
