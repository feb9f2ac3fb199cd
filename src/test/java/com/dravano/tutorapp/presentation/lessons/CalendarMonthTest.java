package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

/** The calendar month marks the days of the tutor's lessons by their status. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void lessonDaysAreMarkedByStatus() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        Activity calendar = LessonScreens.calendar(home);

        // The seeded lessons: Ben's next one (+1d 21:00 UTC), Chloe's unsubmitted (-2d 23:00) and Ben's completed (-9d 21:00).
        LocalDate scheduled = day(1, 21), unsubmitted = day(-2, 23), completed = day(-9, 21);
        LocalDate today = LocalDate.now();
        if (scheduled.getMonth() != today.getMonth()) {
            calendar.findViewById(R.id.next_month).performClick();
        }
        assertTrue(AppDriver.idleUntil(() -> LessonScreens.dayColoured(calendar, scheduled.getDayOfMonth(), R.color.calendar_day_scheduled_lesson_text), 10000));
        if (scheduled.getMonth() != today.getMonth()) {
            calendar.findViewById(R.id.previous_month).performClick();
        }
        if (unsubmitted.getMonth() == today.getMonth()) {
            assertTrue(AppDriver.idleUntil(() -> LessonScreens.dayColoured(calendar, unsubmitted.getDayOfMonth(), R.color.calendar_day_unsubmitted_lesson_text), 10000));
        }
        if (completed.getMonth() == today.getMonth()) {
            assertTrue(LessonScreens.dayColoured(calendar, completed.getDayOfMonth(), R.color.calendar_day_submitted_lesson_text));
        }
        assertTrue(LessonScreens.dayColoured(calendar, day(-5, 12).getDayOfMonth(), R.color.calendar_day_normal_text)
                || day(-5, 12).getMonth() != today.getMonth());
    }

    /** Outside en-US (here en-GB) the month still has one row per week under the header: four to six. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void aBritishMonthHasOneRowPerWeek() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        Activity calendar = LessonScreens.calendar(home);
        AppDriver.idle(500);
        int weeks = ((ViewGroup) calendar.findViewById(R.id.calendar)).getChildCount() - 1;
        assertTrue("week rows: " + weeks, weeks >= 4 && weeks <= 6);
    }

    /** The local day of a time of day so many days from today (UTC), as the seed gives lessons. */
    static LocalDate day(int days, int hourUtc) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(hourUtc, 0).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }
}
