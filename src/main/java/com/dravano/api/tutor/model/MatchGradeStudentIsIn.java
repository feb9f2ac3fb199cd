/*
 * Enumerates a student's grade level with integer ids; findId scans the constants in order and
 * returns null, not UNKNOWN, when no id matches, as for findId(9).
 */
package com.dravano.api.tutor.model;

public enum MatchGradeStudentIsIn {
    UNKNOWN(0),
    ELEMENTARY(1),
    MIDDLE_SCHOOL(2),
    HIGH_SCHOOL(3),
    COLLEGE(4),
    ADULT(5);

    private final int id;
    MatchGradeStudentIsIn(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MatchGradeStudentIsIn findId(int id) {
        for(int i = 0; i < MatchGradeStudentIsIn.values().length; i++) {
            if(MatchGradeStudentIsIn.values()[i].id == id) {
                return MatchGradeStudentIsIn.values()[i];
            }
        }
        return null;
    }
}
