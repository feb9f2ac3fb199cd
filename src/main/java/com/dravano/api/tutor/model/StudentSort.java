/*
 * Maps each sort choice to an integer id from 0 to 10 and back; each id equals the constant's
 * declaration order. MostRecentEmailExchanged is the fallback.
 */
package com.dravano.api.tutor.model;

public enum StudentSort {

    StudentNicknameOrFirstName (0),
    IsOnline (1),
    CurrentHourlyRate (2),
    StudentHasBilling (3),
    MostRecentEmailExchanged (4),
    MostRecentLessonDate (5),
    HasBeenReviewedByStudent (6),
    StudentPhoneNumber (7),
    StudentDisplayAddress (8),
    Distance (9),
    MostRecentEmailOrLesson (10);

    private int id;

    StudentSort(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static StudentSort getDefault() {
        return MostRecentEmailExchanged;
    }

    /**
     * Scans all the constants for a matching id and returns the default for any id that does not
     * match. For example, getSort(7) gives StudentPhoneNumber and getSort(42) gives
     * MostRecentEmailExchanged. Ids must stay unique, since only the first match is returned.
     */
    public static StudentSort getSort(int id) {
        for (StudentSort sort: StudentSort.values()) {
            if (sort.getId() == id) {
                return sort;
            }
        }

        return getDefault();
    }

    @Override
    public String toString() {
        // Each case returns the same text as the constant's name(). Every declared id has a case,
        // so no current constant reaches the default branch.
        switch (id) {
            case 0: return "StudentNicknameOrFirstName";
            case 1: return "IsOnline";
            case 2: return "CurrentHourlyRate";
            case 3: return "StudentHasBilling";
            case 4: return "MostRecentEmailExchanged";
            case 5: return "MostRecentLessonDate";
            case 6: return "HasBeenReviewedByStudent";
            case 7: return "StudentPhoneNumber";
            case 8: return "StudentDisplayAddress";
            case 9: return "Distance";
            case 10: return "MostRecentEmailOrLesson";
            default: return "MostRecentEmailExchanged";
        }
    }
}
