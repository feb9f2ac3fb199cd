/*
 * Tests the students list reached from the drawer. It picks each sort from the sort popup and
 * checks the row order. It then hides a student through the details screen, shows hidden students,
 * searches, unhides one and turns the hidden view back off. Each hidden change goes through the
 * details screen and back, so the list gets the details screen's result before its order is
 * checked.
 */
package com.dravano.tutorapp.presentation.students;

import static com.dravano.tutorapp.presentation.students.StudentScreens.back;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudent;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudents;
import static com.dravano.tutorapp.presentation.students.StudentScreens.shows;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The drawer's Students list, sorted and searched; a student hidden from it and shown again. */
@RunWith(RobolectricTestRunner.class)
public class StudentsListTest {

    /**
     * A fresh rule for each test method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listSortsSearchesHidesAndShowsStudents() {
        ActivityController<Activity> list = openStudents();
        // Most recent e-mail or lesson first: Emma, with neither, comes last.
        sortPopup(list.get()).getContentView().findViewById(R.id.student_sort_most_recent_email_or_lesson).performClick();
        shows(list.get(), "Chloe Diaz", "Ben (Ben Carter)", "Emma Fox");
        // By nickname or first name, Ben comes before Chloe and Emma.
        sortPopup(list.get()).getContentView().findViewById(R.id.student_sort_student_nickname_or_first_name).performClick();
        shows(list.get(), "Ben (Ben Carter)", "Chloe Diaz", "Emma Fox");
        // Lesson date gives the same order as the first sort.
        sortPopup(list.get()).getContentView().findViewById(R.id.student_sort_most_recent_lesson_date).performClick();
        shows(list.get(), "Chloe Diaz", "Ben (Ben Carter)", "Emma Fox");

        // Hides Chloe by turning her details screen's toggle on.
        setHidden(list, "Chloe Diaz", true);
        shows(list.get(), "Ben (Ben Carter)", "Emma Fox");
        showHidden(list.get(), true);
        // Dev Patel only appears once hidden students are shown, so he starts out hidden.
        shows(list.get(), "Chloe Diaz", "Ben (Ben Carter)", "Emma Fox", "Dev Patel");

        ((SearchView) Shadows.shadowOf(list.get()).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("pat", false);
        // "pat" matches "Patel", so the query matches whatever the case.
        shows(list.get(), "Dev Patel");
        setHidden(list, "Dev Patel", false);
        showHidden(list.get(), false);
        // The search still applies, and Dev stays listed with hidden students off because he is
        // now unhidden.
        shows(list.get(), "Dev Patel");
    }

    /** Opens the student's details, flips "hidden", and goes back to the list. */
    private static void setHidden(ActivityController<Activity> list, String name, boolean hidden) {
        ActivityController<Activity> detail = openStudent(list.get(), name);
        // The toggle is only shown once the details screen has loaded.
        AppDriver.idleUntil(() -> detail.get().findViewById(R.id.hidden_toggle).isShown(), 8000);
        ((CompoundButton) detail.get().findViewById(R.id.hidden_toggle)).setChecked(hidden);
        // Goes back only once the details screen has set RESULT_OK, so the result the list
        // receives reports the change.
        AppDriver.idleUntil(() -> Shadows.shadowOf(detail.get()).getResultCode() == Activity.RESULT_OK, 8000);
        // Back finishes the details screen, which StudentScreens.back waits for.
        detail.get().onBackPressed();
        back(detail, list);
    }

    private static void showHidden(Activity list, boolean show) {
        ((CompoundButton) sortPopup(list).getContentView().findViewById(R.id.show_hidden_toggle)).setChecked(show);
    }

    /**
     * Each call opens the sort popup again through the menu item and returns the application's
     * latest popup window.
     */
    private static PopupWindow sortPopup(Activity list) {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_student_sort);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
