/*
 * Enumerates how often lessons are wanted, each with an integer id; findId walks values() in order
 * and returns null for an id outside 0 to 4.
 */
package com.dravano.api.tutor.model;

public enum MatchLessonFrequency {
    UNKNOWN(0),
    JUST_ONCE(1),
    FEW_TIMES(2),
    REGULAR_SCHEDULE(3),
    NOT_SURE(4);

    private final int id;
    MatchLessonFrequency(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MatchLessonFrequency findId(int id) {
        for(int i = 0; i < MatchLessonFrequency.values().length; i++) {
            if(MatchLessonFrequency.values()[i].id == id) {
                return MatchLessonFrequency.values()[i];
            }
        }
        return null;
    }
}
