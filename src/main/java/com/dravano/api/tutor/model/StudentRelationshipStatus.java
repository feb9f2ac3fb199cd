package com.dravano.api.tutor.model;

/**
 * How the tutor's relationship with a student stands, sent by the server as its integer id.
 */
public enum StudentRelationshipStatus {
    UNKNOWN(0),
    GREEN(2),
    YELLOW(1),
    RED(3);

    private int id;

    StudentRelationshipStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives UNKNOWN.
     */
    public static StudentRelationshipStatus getStatus(int id) {
        for (StudentRelationshipStatus value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
