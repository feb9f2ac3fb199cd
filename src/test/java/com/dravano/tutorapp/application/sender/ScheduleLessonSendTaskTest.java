/*
 * Logs in before each test, then sends a one-hour online lesson with student 201, subject 1, at 60
 * per hour through ScheduleLessonSendTask.doInBackground. The lesson is placed three days ahead in
 * one test and three days back in the other. The future lesson must succeed with a positive lesson
 * id; the past one must fail with validation errors under the task's extra key.
 */
package com.dravano.tutorapp.application.sender;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dravano.api.tutor.model.ScheduleLesson;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Scheduling an online lesson with a student of the tutor, as the schedule screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLessonSendTaskTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() {
        TestSession.logIn("tutor@example.com", "tutor123");
    }

    @Test
    public void futureLessonIsScheduled() {
        Bundle result = new ScheduleLessonSendTask(lesson(TimeUnit.DAYS.toMillis(3))).doInBackground();

        assertTrue(result.getBoolean("success"));
        // With a default of -1, a missing lesson_id fails this check.
        assertTrue(result.getLong("lesson_id", -1) > 0);
    }

    @Test
    public void pastLessonComesBackWithValidationErrors() {
        Bundle result = new ScheduleLessonSendTask(lesson(-TimeUnit.DAYS.toMillis(3))).doInBackground();

        assertFalse(result.getBoolean("success"));
        assertNotNull(result.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));
    }

    private static ScheduleLesson lesson(long fromNowMillis) {
        // The pattern has no zone suffix, but the formatter is set to UTC, so the strings are UTC
        // clock times; for example, a start of 12:00:00.000 gives an end of 13:00:00.000.
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A negative offset gives a start in the past.
        long start = System.currentTimeMillis() + fromNowMillis;
        ScheduleLesson lesson = new ScheduleLesson();
        lesson.setStudentUserId(201L);
        lesson.setSubjectId(1L);
        lesson.setOnline(true);
        lesson.setRatePerHour(new BigDecimal("60"));
        lesson.setNumberOfOccurrences(1);
        lesson.setStartTime(rfc3339.format(new Date(start)));
        lesson.setEndTime(rfc3339.format(new Date(start + TimeUnit.HOURS.toMillis(1))));
        return lesson;
    }
}
