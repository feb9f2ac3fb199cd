/*
 * Enumerates how soon lessons should start, keyed by ids 0 to 4; findId returns the first constant
 * whose id matches and null otherwise, so an unexpected id becomes null.
 */
package com.dravano.api.tutor.model;

public enum MatchWhenToStartLessons {
    UNKNOWN(0),
    IMMEDIATELY(1),
    WITHIN_A_FEW_DAYS(2),
    WITHIN_TWO_WEEKS(3),
    THIS_MONTH(4);

    private final int id;
    MatchWhenToStartLessons(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MatchWhenToStartLessons findId(int id) {
        for(int i = 0; i < MatchWhenToStartLessons.values().length; i++) {
            if(MatchWhenToStartLessons.values()[i].id == id) {
                return MatchWhenToStartLessons.values()[i];
            }
        }
        return null;
    }
}
