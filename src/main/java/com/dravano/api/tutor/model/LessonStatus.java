/*
 * Maps the three lesson states to integer ids and display labels, and getStatus turns an id back
 * into a constant.
 */
package com.dravano.api.tutor.model;

public enum LessonStatus {
    SCHEDULED(1),
    UNSUBMITTED(2),
    COMPLETED(3);

    private int id;

    private LessonStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        switch (id) {
            case 1:
                return "Scheduled";
            case 2:
                return "Unsubmitted";
            case 3:
                return "Completed";
            default:
                return "Scheduled";
        }
    }

    /**
     * Any id other than 1, 2 or 3, such as 0 or 7, gives SCHEDULED rather than failing, the same
     * fallback getLabel uses for its default case.
     */
    public static LessonStatus getStatus(int id) {
        switch (id) {
            case 1:
                return SCHEDULED;
            case 2:
                return UNSUBMITTED;
            case 3:
                return COMPLETED;
            default:
                return SCHEDULED;
        }
    }
}
