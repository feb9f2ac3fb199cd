/*
 * Walks a logged-in tutor from the home screen's Requests tab to Finn's lesson request, and from
 * there to his match details. It checks the profile text, the availability day labels and that
 * each day row has a selected slot, then the screen title. It follows Schedule into the lesson
 * form and waits for the student field to fill. It picks a lesson type and a time, checks the rate
 * shown and saves, then opens the saved lesson by the id in the form's result. Each screen comes
 * from StudentScreens.open, which waits for the previous activity to ask for an action and starts
 * the activity the manifest resolves for it.
 */
package com.dravano.tutorapp.presentation.students;

import static com.dravano.tutorapp.presentation.students.StudentScreens.open;
import static com.dravano.tutorapp.presentation.students.StudentScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.base.form.InputItemView;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.lessons.LessonScreens;
import com.dravano.tutorapp.presentation.view.panel.AvailabilitySectionRowView;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * From a lesson request, the student's match details: the profile and the availability overlap,
 * under the requester's name; Schedule opens the form for that student, and saving it schedules the
 * first lesson at the tutor's rate.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentMatchDetailsTest {

    /**
     * An instance field, so JUnit builds a fresh rule for each test method and applies it around
     * that method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void lessonRequestOpensTheStudentsMatchDetails() {
        Activity home = AppDriver.logIn();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.home_tab_requests);
        // Waits, laying the list out each time, until a row titled with Finn's name shows; it
        // fails the test if none appears.
        View finn = request(home, "Finn");
        finn.findViewById(R.id.view_request).performClick();
        // The home activity must have asked for this action within five seconds; open pauses it
        // and starts the resolved screen, and get takes the activity from the controller.
        Activity request = open(home, "LESSON_REQUEST_DETAILS").get();
        // idleUntil only returns false on timeout, so the checks that follow are what fail when
        // loading stalls.
        AppDriver.idleUntil(() -> request.findViewById(R.id.lesson_request_content).isShown(), 8000);
        request.findViewById(R.id.lesson_request_match_details).performClick();

        Activity match = open(request, "STUDENT_MATCH_DETAILS").get();
        AppDriver.idleUntil(() -> match.findViewById(R.id.content_container).isShown(), 8000);
        // Any one visible data_text under the about section containing "Calculus" is enough.
        assertTrue(texts(match.findViewById(R.id.about_section), R.id.data_text).contains("Calculus"));
        View availability = match.findViewById(R.id.availability_section);
        // texts walks views in layout order, so the days must appear in exactly this order.
        assertEquals(Arrays.asList("Mon", "Wed", "Sat"), texts(availability, R.id.data_label));
        // Finn's hours all fall within the tutor's, so each day marks an overlapping slot.
        for (View row : rows((ViewGroup) availability)) {
            // A row passes when at least one of its three slot items is selected.
            assertTrue(row.findViewById(R.id.morning_item).isSelected() || row.findViewById(R.id.noon_item).isSelected()
                    || row.findViewById(R.id.evening_item).isSelected());
        }

        assertEquals("Finn", match.getTitle().toString());
        match.findViewById(R.id.schedule_button).performClick();
        Activity form = open(match, "SCHEDULE_LESSON").get();
        InputItemView student = form.findViewById(R.id.student_item);
        // The form fills the student field after loading and shows the full name, while the title
        // above used only "Finn".
        AppDriver.idleUntil(() -> "Finn Garcia".equals(student.getValue()), 8000);
        assertEquals("Finn Garcia", student.getValue());

        // Saving the first lesson, with no subject yet, accepts the request; the lesson keeps the tutor's online rate.
        form.findViewById(R.id.lesson_type_item).performClick();
        // Gives the picker opened by the tap time to appear before an item is picked.
        AppDriver.idle(300);
        LessonScreens.pickItem(1);
        LessonScreens.pickWhen(form, LocalDate.now().plusDays(3), 18, 19);
        assertTrue(LessonScreens.shows(form.getWindow().getDecorView(), "$50.00/hr"));
        form.findViewById(R.id.done_action).performClick();
        // Saving finishes the form; the form's result intent then carries the new lesson's id.
        AppDriver.idleUntil(form::isFinishing, 8000);
        Intent result = Shadows.shadowOf(form).getResultIntent();
        assertTrue("the form stayed open", form.isFinishing() && result != null);
        // Opens the lesson screen directly with the id from the result; -1 is only the fallback
        // for a missing extra.
        Activity lesson = AppDriver.start(new Intent(AppDriver.ACTION + "LESSON")
                .putExtra("com.dravano.tutorapp.extra.LESSON_ID", result.getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1)));
        assertTrue(LessonScreens.waitFor(() -> lesson.getWindow().getDecorView(), "$50.00/hr"));
    }

    /** The requests list's row whose title names the student, once the list shows it. */
    private static View request(Activity home, String name) {
        // A one-element array lets the lambda hand back the found row, since lambdas capture only
        // effectively final locals.
        View[] row = new View[1];
        AppDriver.idleUntil(() -> {
            RecyclerView rv = home.findViewById(R.id.requests_list);
            // The list may not be inflated yet on early passes, so keep waiting.
            if (rv == null) return false;
            // A measure and layout pass at 480 by 4000 makes the RecyclerView create its rows;
            // without it there would be no children to search.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView title = rv.getChildAt(i).findViewById(R.id.title);
                // Matching uses contains, so "Finn" matches a longer title; a later matching row
                // overwrites an earlier one.
                if (title != null && title.getText().toString().contains(name)) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        }, 8000);
        // Needed because idleUntil does not fail on timeout.
        assertTrue("no request from " + name, row[0] != null);
        return row[0];
    }

    /**
     * Collects the AvailabilitySectionRowView views at any depth, in layout order; a found row is
     * not searched further.
     */
    private static java.util.List<View> rows(ViewGroup v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof AvailabilitySectionRowView) out.add(c);
            else if (c instanceof ViewGroup) out.addAll(rows((ViewGroup) c));
        }
        return out;
    }
}
