/*
 * Shows a two-spinner time picker in a dialog and reports the chosen range to the host activity
 * through OnBlockSaved. show with a start and end opens it to edit an existing block, and show
 * without them opens it to add one from the defaults; both first remove any dialog under the same
 * tag. onCreate settles startTime and endTime, onCreateDialog builds spinners at those positions,
 * and onShow installs the positive handler that reports and then closes. The item listeners keep
 * the two shared fields current, and both TimeAdapters read them to disable positions that would
 * reverse the range.
 */
package com.dravano.tutorapp.presentation.account.availability;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Displays a dialog for adding or editing an availability timeblock
 */
public class AddEditTimeBlockDialog extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    /**
     * show and dismiss use this tag to find any existing copy in the fragment manager.
     */
    private static final String FRAGMENT_TAG = "add_edit_time_block_dialog";
    private static final String ARGS_START_TIME = "start_time";
    private static final String ARGS_END_TIME = "end_time";
    /**
     * The defaults are spinner positions, not clock values; they apply only when neither the
     * arguments nor the saved state supply a position.
     */
    private static final int DEFAULT_START_TIME = 8;
    private static final int DEFAULT_END_TIME = 20;

    private Spinner startTimeSpinner;
    private Spinner endTimeSpinner;
    /**
     * Shared with the item listeners and both TimeAdapters; the adapters read these fields to
     * decide which positions can be selected.
     */
    private int startTime;
    private int endTime;
    private AlertDialog alertDialog;
    private TimeAdapter startTimeAdapter;
    private TimeAdapter endTimeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A dialog opened through show(FragmentManager) has no arguments, so it starts at
        // positions 8 and 20.
        if (args == null) {
            startTime = DEFAULT_START_TIME;
            endTime = DEFAULT_END_TIME;
        }
        else {
            startTime = args.getInt(ARGS_START_TIME, DEFAULT_START_TIME);
            endTime = args.getInt(ARGS_END_TIME, DEFAULT_END_TIME);
        }

        // if there is a saved instance state, restore it, eg when rotating the phone
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments, so a recreated dialog keeps the
            // user's last selection rather than the block it was opened with.
            startTime = savedInstanceState.getInt(ARGS_START_TIME, DEFAULT_START_TIME);
            endTime = savedInstanceState.getInt(ARGS_END_TIME, DEFAULT_END_TIME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_time_block, null, false);
        startTimeSpinner = (Spinner) dialogView.findViewById(R.id.start_time);
        endTimeSpinner = (Spinner) dialogView.findViewById(R.id.end_time);

        List<String> timeList = null;
        // Only the selected position is reported, so the 24-hour and 12-hour arrays must line up
        // entry for entry for a block to mean the same time in either format.
        if (DateFormat.is24HourFormat(getActivity())) {
            timeList = Arrays.asList(getResources().getStringArray(R.array.time_24_hour));
        }
        else {
            timeList = Arrays.asList(getResources().getStringArray(R.array.time_12_hour));
        }
        // Both adapters share one list; the boolean decides whether isEnabled treats the adapter
        // as the start spinner or the end spinner.
        startTimeAdapter = new TimeAdapter(getActivity(), timeList, true);
        endTimeAdapter = new TimeAdapter(getActivity(), timeList, false);
        startTimeSpinner.setAdapter(startTimeAdapter);
        endTimeSpinner.setAdapter(endTimeAdapter);
        startTimeSpinner.setOnItemSelectedListener(new StartTimeSpinnerOnItemSelectedListener());
        endTimeSpinner.setOnItemSelectedListener(new EndTimeSpinnerOnItemSelectedListener());
        startTimeSpinner.setSelection(startTime);
        endTimeSpinner.setSelection(endTime);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                        .setView(dialogView)
                        .setTitle("Set Time")
                        .setPositiveButton(R.string.dialog_tutor_default_rate_positive_button, null)
                        .setNegativeButton(R.string.dialog_tutor_default_rate_negative_button, this);
        // The dialog is kept in a field so that onShow and the positive handler can reach its
        // buttons.
        alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the selection state so if it needs to be recreated, then it can be set to the previously selected value
        startTime = (int) startTimeSpinner.getSelectedItemId();
        endTime = (int) endTimeSpinner.getSelectedItemId();
        outState.putInt(ARGS_START_TIME, startTime);
        outState.putInt(ARGS_END_TIME, endTime);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button routes here, so cancelling just closes the dialog and notifies
        // no one.
        dialog.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Color the alert dialog buttons
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));
        negativeButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));

        // Setting the button's own listener replaces AlertDialog's automatic dismiss for this
        // button, so the handler has to call dismiss itself at the end.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set the time values from the spinners
                startTime = (int) startTimeSpinner.getSelectedItemId();
                endTime = (int) endTimeSpinner.getSelectedItemId();

                // Ordering the pair keeps the start before the end; for example, positions 14 and
                // 9 are reported as 9 and 14.
                int firstStartTime = Math.min(startTime, endTime);
                int lastEndTime = Math.max(startTime, endTime);

                // Take the smaller of the two and notify the listening activity.
                // This will allow us to block the proper time
                Bundle args = getArguments();
                // -1 marks an add. Without arguments, the dialog came from show(FragmentManager),
                // so onBlockSaved is called. With arguments, onBlockUpdated also receives the
                // original positions, so the caller can find the block being replaced.
                int originalStartTime = -1;
                int originalEndTime = -1;
                if (args != null) {
                    originalStartTime = args.getInt(ARGS_START_TIME);
                    originalEndTime = args.getInt(ARGS_END_TIME);
                }

                FragmentActivity activity = getActivity();

                // If the activity does not implement OnBlockSaved, neither branch runs and the
                // dialog closes without reporting the choice.
                if (activity instanceof OnBlockSaved && (originalStartTime == -1 || originalEndTime == -1)) {
                    ((OnBlockSaved)activity).onBlockSaved(firstStartTime, lastEndTime);
                }
                else if (activity instanceof OnBlockSaved){
                    ((OnBlockSaved)activity).onBlockUpdated(originalStartTime, originalEndTime, firstStartTime, lastEndTime);
                }

                alertDialog.dismiss();
            }
        });
    }

    private class StartTimeSpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position is stored as the time, so startTime stays in the same units that the
            // adapters compare against.
            startTime = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class EndTimeSpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            endTime = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Removing any existing copy first keeps at most one dialog under FRAGMENT_TAG. Failures while
     * showing are logged and swallowed, so the caller never sees an error.
     */
    public static void show(FragmentManager fragmentManager, int startTime, int endTime) {
        // In case it is already opened
        dismiss(fragmentManager);

        try {
            // The capacity of 1 is only an initial size; the bundle grows to hold both values.
            Bundle args = new Bundle(1);
            args.putInt(ARGS_START_TIME, startTime);
            args.putInt(ARGS_END_TIME, endTime);
            AddEditTimeBlockDialog fragment = new AddEditTimeBlockDialog();
            fragment.setArguments(args);
            fragment.show(fragmentManager, FRAGMENT_TAG);
        }
        catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show change add/edit time block dialog!");
        }
    }

    public static void show(FragmentManager fragmentManager) {
        dismiss(fragmentManager);

        try {
            AddEditTimeBlockDialog fragment = new AddEditTimeBlockDialog();
            fragment.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show change add/edit time block dialog!");
        }

    }

    public static void dismiss(FragmentManager fragmentManager) {
        try {
            // The transaction is committed even when no fragment is found, and commit runs it
            // asynchronously, so the removal may take effect after this method returns.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.commit();

            Timber.d("Closed.");

        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss change add/edit time block dialog!");
        }
    }

    /**
     * The purpose of this adapter is to facilitate the spinners being partially disabled.
     * The start time cannot be later than the end time or vice versa. Therefore, if
     * the start time spinner is currently set to 7:00 am, the end time spinner should not be able
     * to be set to a value less than it until the start spinner is changed.
     */
    private class TimeAdapter extends ArrayAdapter<String> {
        boolean start;

        public TimeAdapter(Context context, List<String> timeList, boolean start) {
            super(context, android.R.layout.simple_spinner_item, timeList);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setNotifyOnChange(true);
            this.start = start;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each position instead of treating
            // every row as selectable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {

            // Start times must be before the selected end time, end times after the
            // selected start time.
            if ((start && position < endTime) ||
                    (!start && position > startTime)) {
                // Example with startTime 8 and endTime 20: the start spinner allows positions 0
                // through 19 and the end spinner allows 9 and above, so a start equal to the end
                // can never be chosen.
                return true;
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Greying the row view shows the isEnabled result; isEnabled alone blocks the tap but
            // leaves the text looking normal.
            view.setEnabled(isEnabled(position));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            view.setEnabled(isEnabled(position));
            return view;
        }
    }

    /**
     * The host activity implements this. onBlockSaved handles a new block, and onBlockUpdated
     * receives the original positions followed by the new ones.
     */
    public interface OnBlockSaved {
        void onBlockSaved(int startTime, int endTime);
        void onBlockUpdated(int originalStartTime, int originalEndTime, int startTime, int endTime);
    }
}
