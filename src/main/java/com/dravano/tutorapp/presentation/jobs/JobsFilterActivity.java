/*
 * Lets a tutor pick how job listings are sorted and filtered, and saves those choices to
 * preferences. The activity adds the fragment once and passes it the online flag from its intent.
 * The fragment fills its widgets from stored preferences, or from saved instance state after
 * recreation, through update. Every widget listener calls showHideFields, so visibility always
 * follows the current selections. Apply runs isInputValid, then stores the values from
 * buildOnlineFilter, buildSort and buildFilter. The same three builders also feed
 * onSaveInstanceState, so a recreated screen shows what the user left.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.JobSort;
import com.dravano.api.tutor.model.JobSubjectFilter;
import com.dravano.api.tutor.model.Subject;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.JobsFilter;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseActivity;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.adapter.MileageAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Only hosts the fragment. The fragment sets the result and finishes this activity; the chosen
 * values go to preferences, not into a result intent.
 */
public class JobsFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Capacity 1 because the bundle carries only the online-job flag.
        Bundle arguments = new Bundle(1);
        // After recreation the fragment manager restores the existing fragment and its arguments.
        // Adding it again would put a second copy in the container, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            // If the extra is missing this is false, and update then leaves the travel section
            // visible.
            boolean fromOnline =
                    getIntent().getBooleanExtra("com.dravano.tutorapp.extra.IS_ONLINE_JOB", false);
            arguments.putBoolean("com.dravano.tutorapp.extra.IS_ONLINE_JOB", fromOnline);
            Fragment fragment = new JobsFilterFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, JobsFilterFragment.FRAGMENT_TAG)
                    .commit();
        }

        // Portrait is requested on every SDK level except API 26 (Android 8.0), where this code
        // requests no orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Owns every filter widget. It reads and writes the saved selections through getPreferences
     * and reads the current tutor through getUserManager.
     */
    public static class JobsFilterFragment extends BaseFragment {

        /**
         * Keys that link each validation error raised in isInputValid to the TextView registered
         * for it in validationManager.
         */
        private static final String ERROR_SUBJECT = "error_subject";

        private static final String ERROR_ZIP_CODE = "error_zip_code";

        /**
         * Request code sent with the subject picker intent and checked in onActivityResult.
         */
        static final int REQUEST_SUBJECT = 101;

        public static final String FRAGMENT_TAG = "jobs_filter";

        /**
         * Keys for the instance-state bundle. onSaveInstanceState writes them and onViewCreated
         * reads them.
         */
        public static final String OUT_SORT = "sort";

        public static final String OUT_FILTER = "filter";

        public static final String OUT_ONLINE = "online";

        private View onlineSection;

        private RadioGroup onlineFilterGroup;

        private RadioButton onlineFilterOnline;

        private RadioButton onlineFilterInPerson;

        private Spinner jobSubjectFilterSpinner;

        private RadioGroup sortGroup;

        private RadioButton sortNewest;

        private RadioButton sortClosest;

        private RadioButton sortOldest;

        private MileageAdapter mileageAdapter;

        private JobSubjectFilterAdapter jobSubjectFilterAdapter;

        private View subjectContainer;

        private View travelSection;

        private View zipCodeContainer;

        private TextView subjectLabel;

        private Button subjectButton;

        private Spinner travelRadiusSpinner;

        private CheckBox myTravelRadius;

        private CheckBox myZipCode;

        private EditText zipCode;

        private ValidationManager validationManager;

        /**
         * Set by the subject picker or restored from a filter, and null when no subject is chosen.
         * isInputValid requires it only while SpecificSubject is selected in the spinner.
         */
        private Subject subject;

        /**
         * Copied from the fragment arguments. For online-certified tutors, showHideFields uses it
         * to hide the travel section and the closest-first sort.
         */
        private boolean fromOnline;

        /**
         * This listener and the ones below only call showHideFields, so visibility is recomputed
         * after each user change.
         */
        private final RadioGroup.OnCheckedChangeListener onOnlineFilterCheckedChangeListener =
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        showHideFields();
                    }
                };

        private final AdapterView.OnItemSelectedListener onJobSubjectFilterSelected =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        showHideFields();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                };

        /**
         * Starts the picker through an implicit action. The chosen subject comes back in
         * onActivityResult under REQUEST_SUBJECT.
         */
        private final View.OnClickListener selectSubjectClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(
                                new Intent("com.dravano.tutorapp.intent.action.SUBJECTS_PICKER"),
                                REQUEST_SUBJECT);
                    }
                };

        private final CompoundButton.OnCheckedChangeListener myTravelRadiusListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        showHideFields();
                    }
                };

        private final CompoundButton.OnCheckedChangeListener myZipCodeListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        showHideFields();
                    }
                };

        /**
         * Cancel leaves preferences unchanged, so the previously saved filter stays in effect.
         */
        private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        };

        /**
         * Preferences are written only after validation passes. On failure the screen stays open,
         * the inline errors are shown and a toast is displayed.
         */
        private final View.OnClickListener applyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    getPreferences().saveJobOnlineFilterSelection(buildOnlineFilter());
                    getPreferences().saveJobSortSelection(buildSort().getId());
                    getPreferences().saveJobFilterSelection(buildFilter());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    Toast.makeText(
                            getActivity(), R.string.job_filter_error_toast, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Needed so that onCreateOptionsMenu is called and adds the reset item.
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_jobs_filter, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            onlineSection = view.findViewById(R.id.online_section);
            onlineFilterGroup =
                    (RadioGroup) view.findViewById(R.id.job_online_filter_group);
            onlineFilterOnline =
                    (RadioButton) view.findViewById(R.id.job_online_filter_online);
            onlineFilterInPerson =
                    (RadioButton) view.findViewById(R.id.job_online_filter_in_person);
            onlineFilterGroup.setOnCheckedChangeListener(onOnlineFilterCheckedChangeListener);
            onlineSection.setVisibility(View.GONE);
            sortGroup = (RadioGroup) view.findViewById(R.id.job_sort_group);
            sortNewest = (RadioButton) view.findViewById(R.id.job_sort_newest_first);
            sortClosest = (RadioButton) view.findViewById(R.id.job_sort_closest_first);
            sortOldest = (RadioButton) view.findViewById(R.id.job_sort_oldest_first);
            jobSubjectFilterSpinner = (Spinner) view.findViewById(R.id.subject_type);
            subjectContainer = view.findViewById(R.id.subject_container);
            subjectLabel = (TextView) view.findViewById(R.id.subject_label);
            subjectButton = (Button) view.findViewById(R.id.subject_button);
            travelSection = view.findViewById(R.id.travel_section);
            myTravelRadius = (CheckBox) view.findViewById(R.id.my_travel_radius);
            travelRadiusSpinner = (Spinner) view.findViewById(R.id.distance);
            zipCodeContainer = view.findViewById(R.id.zip_code_container);
            myZipCode = (CheckBox) view.findViewById(R.id.my_zip_code);
            zipCode = (EditText) view.findViewById(R.id.zip_code);
            jobSubjectFilterSpinner.setOnItemSelectedListener(onJobSubjectFilterSelected);
            // The entries are added in this order, so MyApproved is at position 0. Any filter
            // value not found in the adapter falls back to it in update.
            jobSubjectFilterAdapter = new JobSubjectFilterAdapter(getActivity());
            jobSubjectFilterAdapter.addAll(JobSubjectFilter.MyApproved, JobSubjectFilter.All,
                    JobSubjectFilter.SpecificSubject);
            jobSubjectFilterSpinner.setAdapter(jobSubjectFilterAdapter);
            subjectButton.setOnClickListener(selectSubjectClickListener);
            mileageAdapter = new MileageAdapter(getActivity());
            // Radius choices in miles, in spinner order. A stored radius not in this list, for
            // example 50, gets position -1 from getPosition, and update then selects position 0,
            // which is 1.
            mileageAdapter.addAll(1, 2, 5, 10, 15, 20, 25, 30, 35, 40);
            travelRadiusSpinner.setAdapter(mileageAdapter);
            myTravelRadius.setOnCheckedChangeListener(myTravelRadiusListener);
            myZipCode.setOnCheckedChangeListener(myZipCodeListener);
            Button cancelButton = (Button) view.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(cancelClickListener);
            Button applyButton = (Button) view.findViewById(R.id.apply);
            applyButton.setOnClickListener(applyClickListener);
            TextView subjectError = (TextView) view.findViewById(R.id.subject_error);
            TextView zipCodeError = (TextView) view.findViewById(R.id.zip_code_error);
            // Registers each error key with the TextView that will show its message.
            validationManager = new ValidationManager.Builder()
                    .addValidationError(ERROR_SUBJECT, subjectError)
                    .addValidationError(ERROR_ZIP_CODE, zipCodeError)
                    .create();
            // Starts with no error messages visible.
            validationManager.clearAndHideAllErrorFields();

            if (getArguments() != null) {
                fromOnline = getArguments().getBoolean("com.dravano.tutorapp.extra.IS_ONLINE_JOB");
            }

            // Preferences give the starting value. The saved-state value replaces it only for
            // online-certified tutors.
            boolean defaultOnline =
                    getPreferences().getJobOnlineFilterSelection();

            if (getUserManager().getCurrentTutor().isOnlineCertified() &&
                    savedInstanceState != null) {
                defaultOnline = savedInstanceState.getBoolean(OUT_ONLINE);
            }

            // Checking a radio button fires the group listener and so runs showHideFields. All
            // views are bound above, which it relies on.
            if (defaultOnline) {
                onlineFilterOnline.setChecked(true);
            } else {
                onlineFilterInPerson.setChecked(true);
            }

            // Saved state overrides the stored sort whatever the tutor's certification. A null
            // from the bundle is replaced with the default inside update.
            JobSort defaultSort = JobSort.getSort(getPreferences().getJobSortSelection());

            if (savedInstanceState != null) {
                defaultSort = (JobSort) savedInstanceState.getSerializable(OUT_SORT);
            }

            JobsFilter defaultFilter =
                    getPreferences().getJobFilterSelection(getUserManager().getCurrentTutor());

            if (savedInstanceState != null) {
                defaultFilter = (JobsFilter) savedInstanceState.getSerializable(OUT_FILTER);
            }

            // The fromOnline argument flag is passed here, not the online radio choice, so only
            // the launching screen decides whether update hides the travel section.
            update(defaultSort, defaultFilter, fromOnline);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_jobs_filter, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Reset only refills the widgets with defaults. Nothing is saved until Apply, and
                // passing false means update does not hide the travel section itself.
                case R.id.reset:
                    update(JobSort.getDefault(),
                            JobsFilter.getDefault(getUserManager().getCurrentTutor()), false);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Uses the same builders as Apply, so unvalidated input also survives recreation.
            outState.putBoolean(OUT_ONLINE, buildOnlineFilter());
            outState.putSerializable(OUT_SORT, buildSort());
            outState.putSerializable(OUT_FILTER, buildFilter());
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick keeps the previous subject. A successful one replaces the subject,
            // shows its name and switches the button to its edit text.
            if (requestCode == REQUEST_SUBJECT && resultCode == Activity.RESULT_OK) {
                subject = (Subject) data.getSerializableExtra("com.dravano.tutorapp.extra.SUBJECT");
                subjectLabel.setText(subject.getName());
                subjectLabel.setVisibility(View.VISIBLE);
                subjectButton.setText(R.string.job_filter_subject_edit);
            }
        }

        /**
         * Copies a sort and a filter into the widgets and substitutes the defaults for null
         * arguments. It then recomputes visibility.
         */
        private void update(JobSort sort, JobsFilter filter, boolean online) {

            //Hide the travel section when opened from online jobs
            if (online) {
                // Only ever hides the section. Making it visible again is up to showHideFields.
                travelSection.setVisibility(View.GONE);
            }

            if (sort == null) {
                sort = JobSort.getDefault();
            }
            // Any sort not listed below selects newest first, the same fallback buildSort uses.
            switch (sort) {
                case MostRecent:
                    sortNewest.setChecked(true);
                    break;
                case Distance:
                    sortClosest.setChecked(true);
                    break;
                case Oldest:
                    sortOldest.setChecked(true);
                    break;
                default:
                    sortNewest.setChecked(true);
                    break;
            }
            if (filter == null) {
                filter = JobsFilter.getDefault(getUserManager().getCurrentTutor());
            }
            // getPosition returns -1 for a value not in the adapter, which is clamped to the first
            // entry.
            int position = jobSubjectFilterAdapter.getPosition(filter.getJobSubjectFilter());
            jobSubjectFilterSpinner.setSelection(position < 0 ? 0 : position);
            subject = filter.getSubject();
            // With no subject the label shows a prompt and the button text is not changed.
            if (subject == null) {
                subjectLabel.setText(R.string.job_filter_select_a_subject);
            } else {
                subjectLabel.setText(subject.getName());
                subjectButton.setText(R.string.job_filter_subject_edit);
            }
            myTravelRadius.setChecked(filter.isMyTravelRadius());
            // The spinner is positioned only for a custom radius. When the tutor's own radius is
            // used, the spinner keeps its selection and showHideFields hides it.
            if (!myTravelRadius.isChecked()) {
                int radiusPosition = mileageAdapter.getPosition(filter.getTravelRadius());
                travelRadiusSpinner.setSelection(radiusPosition < 0 ? 0 : radiusPosition);
            }
            myZipCode.setChecked(filter.isMyZipCode());
            // When the tutor's own zip code is used, the field is cleared. If the box is later
            // unchecked, the field starts empty and validation asks for a value.
            if (myZipCode.isChecked()) {
                zipCode.setText("");
            } else {
                zipCode.setText(filter.getZipCode());
            }

            // Runs once more after all widgets are set, because the setChecked calls above may
            // trigger it while the state is only partly filled.
            showHideFields();
        }

        /**
         * Recomputes visibility from the current widgets. For tutors who are not online-certified,
         * the travel section and the closest-first button keep whatever state update gave them.
         */
        private void showHideFields() {
            if (getUserManager().getCurrentTutor().isOnlineCertified()) {
                if (fromOnline) {
                    travelSection.setVisibility(View.GONE);
                    sortClosest.setEnabled(false);
                    sortClosest.setVisibility(View.GONE);
                    // A hidden closest-first button must not stay checked, or buildSort would
                    // return Distance with no visible choice selected.
                    if (sortClosest.isChecked()) { // Remove invalid check
                        sortNewest.setChecked(true);
                    }
                } else {
                    travelSection.setVisibility(View.VISIBLE);
                    sortClosest.setEnabled(true);
                    sortClosest.setVisibility(View.VISIBLE);
                }
                onlineSection.setVisibility(View.GONE);
            }
            // Calling equals on the constant also handles a spinner with no selected item.
            if (JobSubjectFilter.SpecificSubject.equals(jobSubjectFilterSpinner.getSelectedItem())) {
                subjectContainer.setVisibility(View.VISIBLE);
            } else {
                subjectContainer.setVisibility(View.GONE);
            }
            travelRadiusSpinner.setVisibility(
                    myTravelRadius.isChecked() ? View.GONE : View.VISIBLE);
            zipCodeContainer.setVisibility(myZipCode.isChecked() ? View.GONE : View.VISIBLE);
        }

        /**
         * Clears old messages first so fixed fields stop showing errors. For example, a zip of ""
         * gives the required error, "123" gives the format error and "12345" passes; the length is
         * the only check made.
         */
        private boolean isInputValid() {
            validationManager.clearAndHideAllErrorFields();
            List<ValidationError> errors = new ArrayList<>(2);
            if (JobSubjectFilter.SpecificSubject.equals(jobSubjectFilterSpinner.getSelectedItem()) &&
                    subject == null) {
                errors.add(ValidationError.createValidationError(ERROR_SUBJECT,
                        getActivity().getString(R.string.job_filter_error_subject_required)));
            }
            // The zip code is checked even when the travel section is hidden, so a custom zip must
            // still be entered there.
            if (!myZipCode.isChecked() && zipCode.getText().length() == 0) {
                errors.add(ValidationError.createValidationError(ERROR_ZIP_CODE,
                        getActivity().getString(R.string.job_filter_error_zip_code_required)));
            } else if (!myZipCode.isChecked() && zipCode.getText().length() < 5) {
                errors.add(ValidationError.createValidationError(ERROR_ZIP_CODE,
                        getActivity().getString(R.string.job_filter_error_zip_code_format)));
            }
            validationManager.processValidationErrors(errors);
            // Valid only when neither check added an error.
            return errors.size() == 0;
        }

        /**
         * Any checked id other than the online button, including -1 when none is checked, counts
         * as in person.
         */
        private boolean buildOnlineFilter() {
            boolean onlineSelected;
            switch (onlineFilterGroup.getCheckedRadioButtonId()) {
                case R.id.job_online_filter_online:
                    onlineSelected = true;
                    break;
                default:
                    onlineSelected = false;
                    break;
            }

            return onlineSelected;
        }

        /**
         * When no button is checked, getCheckedRadioButtonId returns -1 and the result is
         * MostRecent.
         */
        private JobSort buildSort() {
            JobSort sort;
            switch (sortGroup.getCheckedRadioButtonId()) {
                case R.id.job_sort_newest_first:
                    sort = JobSort.MostRecent;
                    break;
                case R.id.job_sort_closest_first:
                    sort = JobSort.Distance;
                    break;
                case R.id.job_sort_oldest_first:
                    sort = JobSort.Oldest;
                    break;
                default:
                    sort = JobSort.MostRecent;
                    break;
            }
            return sort;
        }

        /**
         * With the own-radius box checked, the radius comes from the tutor's profile, otherwise
         * from the spinner's Integer item, which is unboxed by the cast. The zip code is null when
         * the tutor's own zip is used.
         */
        private JobsFilter buildFilter() {
            JobSubjectFilter jobSubjectFilter =
                    (JobSubjectFilter) jobSubjectFilterSpinner.getSelectedItem();
            int travelRadius = myTravelRadius.isChecked() ?
                    Tutor.getTravelRadius(getUserManager().getCurrentTutor()) :
                    (int) travelRadiusSpinner.getSelectedItem();
            String selectedZipCode = myZipCode.isChecked() ? null : zipCode.getText().toString();
            return new JobsFilter(jobSubjectFilter, subject, myTravelRadius.isChecked(),
                    travelRadius, myZipCode.isChecked(), selectedZipCode);
        }
    }

    /**
     * Shows each JobSubjectFilter as a localized label. The spinner's closed view and its dropdown
     * rows both use the platform dropdown layout and its text1 view.
     */
    private static class JobSubjectFilterAdapter extends ArrayAdapter<JobSubjectFilter> {

        public JobSubjectFilterAdapter(Context context) {
            // Starts empty; the fragment fills it with addAll after construction.
            super(context, android.R.layout.simple_spinner_dropdown_item, new LinkedList<JobSubjectFilter>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobSubjectFilter jobSubjectFilter = getItem(position);
            ItemViewHolder holder;
            // A new row is inflated only when none is recycled. The holder is kept in the view's
            // tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.label.setText(getString(jobSubjectFilter));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            JobSubjectFilter jobSubjectFilter = getItem(position);
            DropDownViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                holder = new DropDownViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DropDownViewHolder) convertView.getTag();
            }
            holder.label.setText(getString(jobSubjectFilter));
            return convertView;
        }

        /**
         * Maps each constant to its label string. Any other constant gets the error label.
         */
        private String getString(JobSubjectFilter jobSubjectFilter) {
            String string;
            switch (jobSubjectFilter) {
                case MyApproved:
                    string = getContext().getString(R.string.job_subject_filter_my_subjects);
                    break;
                case All:
                    string = getContext().getString(R.string.job_subject_filter_all_subjects);
                    break;
                case SpecificSubject:
                    string = getContext().getString(R.string.job_subject_filter_specific_subject);
                    break;
                default:
                    string = getContext().getString(R.string.job_subject_filter_error);
                    break;
            }
            return string;
        }

        /**
         * Caches the text1 label of a closed spinner view.
         */
        private static class ItemViewHolder {
            private TextView label;

            private ItemViewHolder(View view) {
                label = (TextView) view.findViewById(android.R.id.text1);
            }
        }

        /**
         * Caches the text1 label of a dropdown row.
         */
        private static class DropDownViewHolder {
            private TextView label;

            private DropDownViewHolder(View view) {
                label = (TextView) view.findViewById(android.R.id.text1);
            }
        }
    }
}
