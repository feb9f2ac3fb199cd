package com.dravano.tutorapp.application.bus.events;

/**
 * Has no fields; its type alone signals the error.
 */
public class StudentEditNoteDialogErrorEvent {
    /**
     *Event showing student notes dialog error
     */

}
