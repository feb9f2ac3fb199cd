package com.dravano.api.tutor.model;

/**
 * Whether an email user is the signed-in user or someone else, sent by the server as its integer id.
 */
public enum EmailUserType {
    SAME_USER(0),
    DIFFERENT_USER(1);

    private int id;

    EmailUserType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives DIFFERENT_USER.
     */
    public static EmailUserType getStatus(int id) {
        for (EmailUserType value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return DIFFERENT_USER;
    }
}
