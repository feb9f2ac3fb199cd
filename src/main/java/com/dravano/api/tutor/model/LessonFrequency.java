package com.dravano.api.tutor.model;

/**
 * How often a scheduled lesson repeats, sent by the server as its integer id.
 */
public enum LessonFrequency {
    ONCE(0),
    WEEKLY(1),
    EVERY_OTHER_WEEK(2);

    private int id;

    LessonFrequency(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives ONCE.
     */
    public static LessonFrequency getFrequency(int id) {
        for (LessonFrequency value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return ONCE;
    }
}
