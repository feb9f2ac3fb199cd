package com.dravano.tutorapp.application.bus.events;

/**
 * Has no fields; its type alone signals the dialog.
 */
public class StudentEditNoteDialogEvent {
    /**
     * Event showing student notes dialog
     */
}
