/*
 * Checks the Gson from TutorFactory.createGson, run under Robolectric, against JSON shaped like
 * the server's. PascalCase keys fill the model fields, and ISO timestamps with milliseconds and a
 * Z suffix parse to Date. An unparseable date becomes null, decimals arrive as BigDecimal, and
 * enums travel as integer ids. An unknown id falls back to UNKNOWN, and written JSON reads back to
 * the same values.
 */
package com.dravano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravano.api.tutor.TutorFactory;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonCompleteStatus;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.api.tutor.model.Tutor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The server's JSON as the tutor API's Gson reads and writes it. */
@RunWith(RobolectricTestRunner.class)
public class ApiGsonTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own Gson.
     */
    private final Gson gson = TutorFactory.createGson();

    @Test
    public void lessonReadsPascalCaseKeysDatesAndIntCodedEnums() {
        // The malformed EndTime checks that a bad date is read as null instead of failing the
        // whole lesson; StudentRelationshipStatus is quoted, which checks that a string id is
        // accepted like a number.
        Lesson lesson = gson.fromJson("{\"ID\":7,\"StudentName\":\"Ann\",\"RatePerHour\":45.5,"
                + "\"StartTime\":\"2026-03-02T15:00:00.000Z\",\"EndTime\":\"not a date\","
                + "\"LessonStatus\":3,\"CompletedLessonStatus\":2,\"StudentRelationshipStatus\":\"3\","
                + "\"Location\":{\"ID\":4,\"City\":\"Austin\",\"DistanceInMiles\":2.5}}", Lesson.class);

        assertEquals(Long.valueOf(7), lesson.getId());
        assertEquals(new BigDecimal("45.5"), lesson.getRatePerHour());
        // The same millisecond value that datesAreWrittenInUtc writes back as this exact string,
        // so reading and writing agree in UTC.
        assertEquals(1772463600000L, lesson.getStartTime().getTime());
        assertNull(lesson.getEndTime());
        assertEquals(LessonStatus.COMPLETED, lesson.getLessonStatus());
        assertEquals(LessonCompleteStatus.COMPLETE, lesson.getCompletedLessonStatus());
        assertEquals(StudentRelationshipStatus.RED, lesson.getStudentRelationshipStatus());
        assertEquals("Austin", lesson.getLocation().getCity());
        // BigDecimal.equals also compares scale, so the value must arrive as 2.5 and not 2.50.
        assertEquals(new BigDecimal("2.5"), lesson.getLocation().getDistanceInMiles());
    }

    @Test
    public void intCodedEnumsWriteTheirIdsAndUnknownIdsFallBack() {
        Tutor tutor = gson.fromJson("{\"ProfileStatus\":99}", Tutor.class);
        // No ProfileStatus has the id 99, so this maps to UNKNOWN and does not come back as null
        // or throw.
        assertEquals(ProfileStatus.UNKNOWN, tutor.getProfileStatus());

        tutor.setProfileStatus(ProfileStatus.VOLUNTARY_INACTIVE);
        JsonObject json = gson.toJsonTree(tutor).getAsJsonObject();
        // Written as the constant's numeric id, not its name, then read back to the same constant.
        assertEquals(ProfileStatus.VOLUNTARY_INACTIVE.getId(), json.get("ProfileStatus").getAsInt());
        assertEquals(ProfileStatus.VOLUNTARY_INACTIVE,
                gson.fromJson(json, Tutor.class).getProfileStatus());
    }

    @Test
    public void datesAreWrittenInUtc() {
        Lesson lesson = new Lesson();
        lesson.setStartTime(new java.util.Date(1772463600000L));
        String json = gson.toJson(lesson);
        // The JSON is passed as the failure message, so a failed run shows what was written.
        assertTrue(json, json.contains("\"StartTime\":\"2026-03-02T15:00:00.000Z\""));
    }
}
