package com.dravano.tutorapp.application.bus.events;

import java.util.UUID;

/**
 * Event carrying the id of a send task started from a note dialog, so the fragment underneath can
 * pick up its result after the dialog is gone.
 */
public class StudentEditNoteDialogUUIDEvent {

    private UUID uuid;

    public StudentEditNoteDialogUUIDEvent(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "StudentEditNoteDialogUUIDEvent{" +
                "uuid=" + uuid +
                '}';
    }
}
