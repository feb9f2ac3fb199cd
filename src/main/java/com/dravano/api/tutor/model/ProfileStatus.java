package com.dravano.api.tutor.model;

/**
 * A tutor's profile status, sent by the server as its integer id.
 */
public enum ProfileStatus {
    UNKNOWN(0),
    ACTIVE(1),
    VOLUNTARY_INACTIVE(2),
    FORCED_INACTIVE(3),
    INCOMPLETE(4),
    UNDER_REVIEW(5);

    private int id;

    ProfileStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives UNKNOWN.
     */
    public static ProfileStatus getStatus(int id) {
        for (ProfileStatus value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
