package com.dravano.tutorapp.application.bus.events;

/**
 * Event asking the student screen to offer the actions (edit, delete) for one of its notes.
 */
public class StudentEditNoteEvent {

    private Long noteId;

    public StudentEditNoteEvent(Long noteId) {
        this.noteId = noteId;
    }

    public Long getNoteId() {
        return noteId;
    }

    @Override
    public String toString() {
        return "StudentEditNoteEvent{" +
                "noteId=" + noteId +
                '}';
    }
}
