/*
 * Who a reminder is for, with ids 1 and 2; getFrequency maps 2 to ME and any other number, 1
 * included, to STUDENT.
 */
package com.dravano.api.tutor.model;

public enum LessonReminderWho {

    STUDENT(1),
    ME(2);

    private int id;

    LessonReminderWho(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static LessonReminderWho getFrequency(int freq) {
        switch (freq) {
            case 2:
                return ME;
            case 1:
            default:
                return STUDENT;
        }
    }

}
