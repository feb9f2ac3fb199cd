/*
 * Enumerates where lessons may take place, keyed by ids 0 to 5; findId compares each constant's id
 * in declaration order and yields null when none matches, so callers must handle null.
 */
package com.dravano.api.tutor.model;

public enum MatchPreferredLessonLocation {
    UNKNOWN(0),
    AT_HOME(1),
    LIBRARY_PUBLIC_PLACE(2),
    COFFEE_SHOP(3),
    TUTORS_LOCATION(4),
    ONLINE(5);

    private final int id;
    MatchPreferredLessonLocation(int id) {
        this.id = id;

    }

    public int getId() {
        return id;
    }

    public static MatchPreferredLessonLocation findId(int id) {
        for(int i = 0; i < MatchPreferredLessonLocation.values().length; i++) {
            if(MatchPreferredLessonLocation.values()[i].id == id) {
                return MatchPreferredLessonLocation.values()[i];
            }
        }
        return null;
    }
}
