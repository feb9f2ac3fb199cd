/*
 * Lets the tutor pick how many extra weekly repeats of a lesson to schedule, lists the resulting
 * dates and reports the count to the target fragment. show passes the start date and the starting
 * count as arguments, and onCreateDialog reads them, or the saved values after recreation, and
 * builds the view. The plus and minus buttons change repeat and refresh the label, the date list
 * and the plus button together; onResume runs the same refresh for the first display. Only the Set
 * button calls back, through OnLessonReviewSetListener on the target fragment.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsLongDate;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Dialog that lets the tutor select the number of repeating weekly lessons to schedule with a
 * student.
 */
public class LessonRepeatDialog extends DialogFragment
        implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * The target fragment implements this to receive the chosen week count when Set is pressed.
     */
    public interface OnLessonReviewSetListener {
        void onLessonRepeatSet(int weeks);
    }

    private static final String FRAGMENT_TAG = "lesson_repeat_dialog";

    private static final String ARGS_DATE = "date";
    private static final String ARGS_REPEAT = "repeat";

    /**
     * The saved-state keys differ from the argument keys, so after recreation the saved values are
     * read instead of the original arguments.
     */
    private static final String OUT_START = "out_start";
    private static final String OUT_REPEAT = "out_repeat";

    /**
     * The number of weekly repeats after the start date; a button press never leaves it below
     * zero, and the increase button is disabled once it reaches seven.
     */
    private int repeat;

    private Date lessonStart;

    private Button increaseButton;
    private Button decreaseButton;
    private TextView repeatForLabel;
    private LinearLayout dateContainer;

    /**
     * Set by injection in onCreate and used to format each listed date.
     */
    @Inject
    @NeedsLongDate
    DateFormat dateFormat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh dialog reads the arguments and a recreated one reads saved state; a missing date
        // falls back to the current time and a missing count to zero.
        if (savedInstanceState == null) {
            lessonStart = new Date(getArguments().getLong(ARGS_DATE, System.currentTimeMillis()));
            repeat = getArguments().getInt(ARGS_REPEAT, 0);
        } else {
            lessonStart = new Date(savedInstanceState.getLong(OUT_START, System.currentTimeMillis()));
            repeat = savedInstanceState.getInt(OUT_REPEAT, 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        // The views are only looked up here; onResume fills their contents.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lesson_repeat, null, false);

        repeatForLabel = view.findViewById(R.id.repeat_for_label);
        dateContainer = (LinearLayout) view.findViewById(R.id.date_container);

        increaseButton = view.findViewById(R.id.increase_button);
        decreaseButton = view.findViewById(R.id.decrease_button);

        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);

        builder.setView(view);
        builder.setTitle("Repeat Lesson");
        builder.setPositiveButton("Set", this);
        builder.setNegativeButton("Cancel", this);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(OUT_REPEAT, repeat);
        outState.putLong(OUT_START, lessonStart.getTime());
    }

    /**
     * Fills the label, the dates and the button state once the views exist, including after
     * recreation.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateLabel();
        updateDates();
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // Handles the plus and minus buttons; Set and Cancel arrive through the DialogInterface
        // overload instead.
        switch (view.getId()) {
            case R.id.decrease_button:
                incrementRepeat(-1);
                break;
            case R.id.increase_button:
                incrementRepeat(1);
                break;
        }
    }

    /**
     * Example: at 0, minus gives -1, which is clamped back to 0; from 6, plus gives 7 and then
     * disables plus. The minus button is never disabled, so this clamp alone holds the floor.
     */
    private void incrementRepeat(int amount) {
        repeat += amount;

        if (repeat < 0) {
            repeat = 0;
        }

        updateLabel();
        updateDates();
        updateButtons();
    }

    private void updateButtons() {
        // At seven or more, plus is disabled; a count above seven passed in through show also
        // disables it, while minus still works.
        if (repeat >= 7) {
            increaseButton.setEnabled(false);
        } else {
            increaseButton.setEnabled(true);
        }
    }

    private void updateLabel() {
        repeatForLabel.setText(getString(R.string.repeat_lesson_repeat_weeks, Integer.toString(repeat)));
    }

    /**
     * The list is rebuilt from scratch on each call, so old rows don't pile up. The start date
     * itself is not listed: with repeat 3, the rows show the start plus one, two and three weeks.
     */
    private void updateDates() {
        dateContainer.removeAllViews();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(lessonStart);

        for (int i = 0; i < repeat; i++) {
            // Adding one week of the year moves the calendar forward seven days and carries into
            // the next year when needed.
            calendar.add(Calendar.WEEK_OF_YEAR, 1);

            TextView date = new TextView(getActivity());
            date.setText(dateFormat.format(calendar.getTime()));

            // Add to container
            dateContainer.addView(date);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only Set reports the count, and only to a target that implements the listener; Cancel
        // just dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Fragment target = getTargetFragment();

            if (target instanceof OnLessonReviewSetListener)
                ((OnLessonReviewSetListener) target).onLessonRepeatSet(repeat);
        }

        dialog.dismiss();
    }

    /**
     * Removes any earlier copy by tag, then adds a new dialog with the caller as its target so the
     * result goes back to the caller; failures are logged, not thrown.
     */
    public static void show(Fragment caller, Date date, int repeat) {
        // dismiss, just in case
        dismiss(caller.getFragmentManager());

        try {
            LessonRepeatDialog dialogFragment = new LessonRepeatDialog();
            // The request code 0x70 is passed here but this class never reads it.
            dialogFragment.setTargetFragment(caller, 0x70);

            Bundle bundle = new Bundle(1);

            bundle.putLong(ARGS_DATE, date.getTime());
            bundle.putInt(ARGS_REPEAT, repeat);

            dialogFragment.setArguments(bundle);

            dialogFragment.show(caller.getFragmentManager(), FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the lesson repeat dialog!");
        }
    }

    /**
     * Commits a removal of the fragment under FRAGMENT_TAG if one exists; the commit runs later,
     * and any exception, such as committing after state was saved, is logged.
     */
    private static void dismiss(FragmentManager fragmentManager) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (fragment != null)
                fragmentTransaction.remove(fragment);

            fragmentTransaction.commit();

            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the lesson repeat dialog!");
        }
    }
}
