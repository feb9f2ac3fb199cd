package com.dravano.api.tutor.model;

/**
 * Which subjects a job search covers. It is sent as its integer id in JSON and by its name in
 * a query string.
 */
public enum JobSubjectFilter {
    MyApproved(0),
    MyApprovedOrInterested(1),
    Related(2),
    All(3),
    SpecificSubject(4);

    private int id;

    JobSubjectFilter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives MyApproved.
     */
    public static JobSubjectFilter getFilter(int id) {
        for (JobSubjectFilter value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return MyApproved;
    }
}
