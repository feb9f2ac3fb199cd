/*
 * Lists the kinds of response a tutor can give to an initial direct contact, each with a numeric
 * id equal to its declaration position, and findType maps ids back to constants.
 */
package com.dravano.api.tutor.model;

public enum TutorInitialDirectContactResponseType {

    Unknown(0),//0
    Interested(1),//1
    UnavailableDuringRequestedTime(2),//2
    StudentTooFarAway(3),//3
    StudentIsNotAGoodFitForTutorSubjects(4),//4
    StudentsNeedsAreNotAGoodFit(5),//5
    NotInterestedInMoreStudents(6),//6
    Other(7),//7
    Spam(8);//8

    private final int id;

    TutorInitialDirectContactResponseType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans values() in order. Any id outside 0 to 8 gives Unknown rather than null, so an
     * unmatched id looks the same as an explicit 0.
     */
    public static TutorInitialDirectContactResponseType findType(int id)
    {
        for (TutorInitialDirectContactResponseType type : TutorInitialDirectContactResponseType.values()) {
            if (type.id == id)
                return type;
        }
        return TutorInitialDirectContactResponseType.Unknown;
    }
}
