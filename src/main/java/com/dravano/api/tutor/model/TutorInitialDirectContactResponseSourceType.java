/*
 * Enumerates where a tutor's response came from, each constant carrying a numeric id, and findType
 * maps an id back to its constant.
 */
package com.dravano.api.tutor.model;

public enum TutorInitialDirectContactResponseSourceType {

    Unknown(0), DirectContact(1), DravaNoMail(2);

    private final int id;

    TutorInitialDirectContactResponseSourceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Searches values() in order, and an id with no match returns Unknown, never null.
     */
    public static TutorInitialDirectContactResponseSourceType findType(int id) {
        for (TutorInitialDirectContactResponseSourceType type : TutorInitialDirectContactResponseSourceType.values()) {
            if (type.id == id)
                return type;
        }
        return Unknown;
    }
}
