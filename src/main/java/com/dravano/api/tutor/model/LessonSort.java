/*
 * Defines the sort orders for lessons, each carrying a text tag equal to its constant name;
 * toString returns that tag, and getDefault picks LessonDate.
 */
package com.dravano.api.tutor.model;

public enum LessonSort {
    LessonDate("LessonDate"),
    Length("Length"),
    EnteredDate("EnteredDate"),
    IsOnline("IsOnline"),
    StudentName("StudentName"),
    SubjectName("SubjectName"),
    Mileage("Mileage");

    private String tag;

    LessonSort(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static LessonSort getDefault() {
        return LessonSort.LessonDate;
    }

    @Override
    public String toString() {
        return getTag();
    }
}
