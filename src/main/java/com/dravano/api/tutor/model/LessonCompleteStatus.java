package com.dravano.api.tutor.model;

/**
 * Where a completed lesson stands in billing and payment, sent by the server as its integer id.
 */
public enum LessonCompleteStatus {
    UNKNOWN(0),
    PENDING(1),
    COMPLETE(2),
    CANCELLATION(3),
    VOID(4);

    private int id;

    LessonCompleteStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives UNKNOWN.
     */
    public static LessonCompleteStatus getStatus(int id) {
        for (LessonCompleteStatus value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
