/*
 * Tests notes and messages on a student's details screen. The first test shows that an empty note
 * is refused with a toast. It then adds a note, edits it on the note-edit screen and deletes it
 * from the note's actions dialog, and finally reopens the student from the list to see no notes
 * come back. The second opens the conversation from the Messages menu item and waits for a known
 * message. The third asks to delete a seeded note on the edit screen, recreates that screen and
 * checks that the confirmation dialog is still up. Dialogs are found by fragment tag, and
 * notesShow waits for the visible notes to match exactly, in order.
 */
package com.dravano.tutorapp.presentation.students;

import static com.dravano.tutorapp.presentation.students.StudentScreens.back;
import static com.dravano.tutorapp.presentation.students.StudentScreens.open;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudent;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudents;
import static com.dravano.tutorapp.presentation.students.StudentScreens.texts;
import static com.dravano.tutorapp.presentation.students.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.dialog.StudentAddNoteDialog;
import com.dravano.tutorapp.presentation.dialog.StudentNoteActionsDialog;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.RunningJobScheduler;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Notes on a student's details: an empty one refused, one added, edited and deleted; the Messages item. */
@RunWith(RobolectricTestRunner.class)
public class StudentNotesTest {

    /**
     * A fresh rule for each test method, applied around it by JUnit.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void tutorAddsEditsAndDeletesANote() {
        ActivityController<Activity> list = openStudents();
        ActivityController<Activity> detail = openStudent(list.get(), "Chloe Diaz");
        Activity d = detail.get();

        d.findViewById(R.id.add_notes).performClick();
        AppDriver.idle(300);
        // The idle above lets the dialog's fragment transaction run, so the tag lookup finds it.
        DialogFragment add = dialog(d, StudentAddNoteDialog.TAG);
        add.requireView().findViewById(R.id.btn_affirmative).performClick();
        // Pressing the affirmative button with no text must show the not-empty toast.
        assertEquals(d.getString(R.string.dialog_note_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // The dialog's field is found as its first EditText, with no id needed.
        firstEditText(add.requireView()).setText("Bring the SAT practice book.");
        add.requireView().findViewById(R.id.btn_affirmative).performClick();
        notesShow(d, "Bring the SAT practice book.");

        // The actions dialog's second button opens the note-edit screen.
        noteActions(d, "Bring the SAT practice book.").findViewById(R.id.second_action_item_button).performClick();
        ActivityController<Activity> edit = open(d, "STUDENT_NOTE_EDIT");
        ((EditText) edit.get().findViewById(R.id.note_field)).setText("Bring the SAT practice book and a calculator.");
        edit.get().findViewById(R.id.save_button).performClick();
        // Waits for the edit screen to finish, gives its result to the details screen and resumes
        // that screen, then destroys the edit screen.
        back(edit, detail);
        notesShow(d, "Bring the SAT practice book and a calculator.");

        // The actions dialog's first button deletes the note.
        noteActions(d, "Bring the SAT practice book and a calculator.").findViewById(R.id.first_action_item_button).performClick();
        // No arguments: the notes container must end up showing no notes at all.
        notesShow(d);

        // A second look: the student opened again from the list loads the notes from the server.
        d.onBackPressed();
        // The details screen finishes on back, and back returns control to the list.
        back(detail, list);
        notesShow(openStudent(list.get(), "Chloe Diaz").get());
    }

    /** Right after logging in, the Messages item opens the student's conversation with its messages. */
    @Test
    @Config(shadows = RunningJobScheduler.class)
    public void theMessagesItemShowsTheConversationRightAfterLogin() {
        Activity d = openStudent(openStudents().get(), "Chloe Diaz").get();
        shadowOf(d).clickMenuItem(R.id.action_view_emails);
        Activity thread = open(d, "MESSAGE_THREAD").get();
        // Waits up to 20 seconds, longer than elsewhere; waitForText only returns a boolean, so
        // the result is asserted.
        assertTrue(AppDriver.waitForText(thread, "Can we move Sunday's lesson to 7pm?", 20000));
    }

    /** The delete-note question stays up, with its title, when its screen is recreated (e.g. turned). */
    @Test
    public void theDeleteNoteQuestionSurvivesRecreation() {
        // The list row shows the nickname with the full name in brackets.
        Activity d = openStudent(openStudents().get(), "Ben (Ben Carter)").get();
        notesShow(d, "Prefers worked examples before practice.");
        noteActions(d, "Prefers worked examples before practice.").findViewById(R.id.second_action_item_button).performClick();
        ActivityController<Activity> edit = open(d, "STUDENT_NOTE_EDIT");
        shadowOf(edit.get()).clickMenuItem(R.id.action_delete);
        AppDriver.idle(300);
        // recreate rebuilds the activity as a configuration change does, so edit.get() below
        // returns the new instance.
        edit.recreate();
        AppDriver.idle(300);
        // The fragment manager restores the dialog under the same tag in the rebuilt activity.
        DialogFragment confirm = dialog(edit.get(), "delete_student_data_dialog");
        assertTrue(confirm.getDialog().isShowing());
        // findText matches part of a text, so the title only has to contain the phrase.
        assertTrue(AppDriver.findText(confirm.getDialog().getWindow().getDecorView(), "Delete note?") != null);
    }

    /** Taps the note and returns the view of the actions dialog it opens. */
    private static View noteActions(Activity d, String note) {
        // The note's text view is found by its exact text; its parent is the row that takes the
        // tap.
        View row = withText(d.findViewById(R.id.notes_container), R.id.note, note);
        ((View) row.getParent()).performClick();
        AppDriver.idle(300);
        // If no dialog carries the tag, dialog returns null and requireView throws.
        return dialog(d, StudentNoteActionsDialog.TAG).requireView();
    }

    private static void notesShow(Activity d, String... notes) {
        List<String> expected = Arrays.asList(notes);
        // List equality, so order and count both matter.
        AppDriver.idleUntil(() -> texts(d.findViewById(R.id.notes_container), R.id.note).equals(expected), 8000);
        // Repeated because idleUntil does not fail on timeout.
        assertEquals(expected, texts(d.findViewById(R.id.notes_container), R.id.note));
    }

    /**
     * Returns null when no fragment has the tag; the activity must be a FragmentActivity.
     */
    private static DialogFragment dialog(Activity d, String tag) {
        return (DialogFragment) ((FragmentActivity) d).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Searches depth first in child order and returns the first EditText, or null.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
