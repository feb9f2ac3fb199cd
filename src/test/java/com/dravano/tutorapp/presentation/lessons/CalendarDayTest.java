/*
 * Walks from the lessons tab to the calendar month, opens the day of the seeded lesson and then
 * that lesson, and returns to schedule a new lesson from a free day two days later. Screens open
 * through LessonScreens.follow. Each closed screen's result is handed back with answer or back
 * before the screen beneath it is used again. A day's text colour is the check for whether it has
 * lessons.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;

/**
 * A day of the calendar month lists its lessons and opens one; a lesson scheduled from a free
 * day (its date filled in) then shows on that day and in the month.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void dayListsItsLessonsAndTakesANewOne() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        Activity month = LessonScreens.calendar(home);
        // The free day is two days after the seeded lesson's day and may fall in the next month.
        LocalDate lessonDay = CalendarMonthTest.day(1, 21);
        LocalDate free = lessonDay.plusDays(2);
        // Moves the calendar on one month when the lesson's month is after the current one.
        if (YearMonth.from(lessonDay).isAfter(YearMonth.now())) {
            month.findViewById(R.id.next_month).performClick();
        }
        // The lesson's day takes the scheduled-lesson colour once the month's lessons have loaded.
        AppDriver.idleUntil(() -> LessonScreens.dayColoured(month, lessonDay.getDayOfMonth(), R.color.calendar_day_scheduled_lesson_text), 10000);

        LessonScreens.day(month.findViewById(R.id.calendar), lessonDay.getDayOfMonth()).performClick();
        Activity day = LessonScreens.follow(month, "CALENDAR_DAY", 5000);
        assertTrue(LessonScreens.waitFor(() -> day.getWindow().getDecorView(), "Algebra"));
        LessonScreens.tap(day.getWindow().getDecorView(), "Algebra");
        Activity details = LessonScreens.follow(day, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> details.getWindow().getDecorView(), "Ben"));
        details.onBackPressed();
        // Hands the closed details screen's result back to the day screen before returning to the
        // month.
        LessonScreens.answer(day, details);
        LessonScreens.back(month, day);

        // The free day can fall in the month after the lesson's, so the calendar may need one more
        // step.
        if (YearMonth.from(free).isAfter(YearMonth.from(lessonDay))) {
            month.findViewById(R.id.next_month).performClick();
        }
        // The normal text colour means the free day has no lessons yet.
        assertTrue(AppDriver.idleUntil(() -> LessonScreens.dayColoured(month, free.getDayOfMonth(), R.color.calendar_day_normal_text), 10000));
        LessonScreens.day(month.findViewById(R.id.calendar), free.getDayOfMonth()).performClick();
        Activity freeDay = LessonScreens.follow(month, "CALENDAR_DAY", 5000);
        // Lets the day screen load before its schedule action is used.
        AppDriver.idle(1000);
        freeDay.findViewById(R.id.action_schedule_lesson).performClick();
        Activity form = LessonScreens.follow(freeDay, "SCHEDULE_LESSON", 5000);
        LessonScreens.choose(form, R.id.student_item, "STUDENTS_PICKER", "Chloe");
        form.findViewById(R.id.lesson_type_item).performClick();
        AppDriver.idle(300);
        // Picks the item at index 1, the second choice, in the lesson-type list just opened.
        LessonScreens.pickItem(1);
        form.findViewById(R.id.start_time_item).performClick();
        LessonScreens.pickTime(10, 0);
        form.findViewById(R.id.end_time_item).performClick();
        LessonScreens.pickTime(11, 0);
        form.findViewById(R.id.done_action).performClick();
        // The form's result goes back to the free day, which then opens the created lesson.
        LessonScreens.answer(freeDay, form);

        Activity created = LessonScreens.follow(freeDay, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> created.getWindow().getDecorView(), "SAT Math"));
        created.onBackPressed();
        LessonScreens.answer(freeDay, created);
        assertTrue(LessonScreens.waitFor(() -> freeDay.getWindow().getDecorView(), "SAT Math"));

        LessonScreens.back(month, freeDay);
        // Back on the month, the free day's scheduled-lesson colour shows that the month has
        // picked up the new lesson.
        assertTrue(AppDriver.idleUntil(() -> LessonScreens.dayColoured(month, free.getDayOfMonth(), R.color.calendar_day_scheduled_lesson_text), 10000));
    }
}
