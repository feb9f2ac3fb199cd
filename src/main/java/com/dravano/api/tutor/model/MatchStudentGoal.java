/*
 * Enumerates a student's goal with integer ids; unlike the lookups in the neighbouring enums that
 * return null, findId here falls back to UNKNOWN, so findId(42) yields UNKNOWN.
 */
package com.dravano.api.tutor.model;

public enum MatchStudentGoal {
    UNKNOWN(0),
    IMPROVE_GRADES(1),
    GET_AHEAD(2),
    INCREASE_CONFIDENCE(3),
    PREPARE_FOR_A_TEST(4),
    LEARN_NEW_SKILL(5);

    private final int id;
    MatchStudentGoal(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MatchStudentGoal findId(int id) {
        for(int i = 0; i < MatchStudentGoal.values().length; i++) {
            if(MatchStudentGoal.values()[i].id == id) {
                return MatchStudentGoal.values()[i];
            }
        }
        return UNKNOWN;
    }
}
