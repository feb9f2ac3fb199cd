/*
 * Shows one submitted job application to the tutor and lets them send a follow-up message about
 * it. The activity reads the application id from its intent and passes it to the nested fragment
 * through arguments. The fragment gets the application from a view model shared at activity scope.
 * A state observer switches between the loading view and the content, and an application observer
 * fills in the student info, status, rate, qualification, testimonial and earlier follow-ups. The
 * follow-up button works in two steps: the first click opens a message field, and the second
 * builds a FollowUp and starts a send task. The task's result either refreshes and reloads the
 * application or shows errors. The application, both flags, the errors and the draft text are
 * saved in onSaveInstanceState and read back in onCreate and onCreateView.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.FollowUp;
import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.JobApplication;
import com.dravano.api.tutor.model.StudentReview;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.annotations.NeedsMediumDate;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.sender.SendFollowupSendTask;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.application.viewmodel.JobApplicationViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.view.ExpandableTestimonialView;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Only hosts the fragment and records the view; all loading and sending happens in the fragment.
 */
public class JobApplicationActivity extends LoggedInActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_application);

        // Falls back to -1 when the extra is missing. The fragment reads the same key with the
        // same default, so both see the same id.
        Long jobApplicationID = getIntent().getLongExtra("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", -1L);

        // On recreation the fragment manager restores the fragment that already exists, so adding
        // another here would put a second copy in the container.
        if(savedInstanceState == null){
            Bundle args = new Bundle(1);
            args.putLong("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", jobApplicationID);
            Fragment fragment = new JobApplicationFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        // Runs only on first creation, so recreation after rotation does not count the visit again.
        if(savedInstanceState == null){
            getAnalytics().viewedJobApplication(jobApplicationID);
        }
    }

    /**
     * Acts as the click listener for the single follow-up button and as the text watcher on the
     * message field, so every edit re-checks whether the button is enabled.
     */
    public static class JobApplicationFragment extends BaseFragment
            implements View.OnClickListener, TextWatcher{
        private static final int LOADER_JOB = 1800;

        /**
         * Bundle keys for saved state. The application and both flags are read back in onCreate;
         * the draft text and the errors are read back in onCreateView, once the views exist.
         */
        private static final String OUT_JOB_APPLICATION = "job_application";
        private static final String OUT_SHOW_SEND_MESSAGE = "show_send_message";
        private static final String OUT_VALIDATION_ERRORS = "validation_errors";
        private static final String OUT_FOLLOWUP_MESSAGE = "followup_message";
        private static final String OUT_FAIL_ON_WARNING = "fail_on_warning";

        private View rootView;
        private View loadingView;
        private View contentView;

        /**
         * Null until the LiveData delivers a value or saved state supplies one. Most update
         * methods dereference it without checking, so they run only after it is set.
         */
        private JobApplication jobApplication;
        /**
         * Always read from the fragment arguments, which survive recreation, never from saved
         * state.
         */
        private long jobApplicationID;

        //applied job info
        private RelativeLayout followUpAction;

        private ImageView relationshipStatus;
        private TextView relationshipStatusText;
        private TextView studentName;
        private TextView onlineInfo;
        private TextView locationInfo;
        private TextView postingInfo;
        private TextView appliedInfo;
        private TextView requestLabel;
        private TextView requestBody;
        private TextView responseDate;
        private TextView responseBody;
        private TextView rateLabel;
        private TextView qualificationLabel;
        private TextView qualificationBody;
        private View testimonialContainer;
        private ExpandableTestimonialView testimonialView;
        private LinearLayout followupContainer;
        private TextView followupMessageLabel;
        private TextView followupError;
        private EditText followupMessage;
        private TextView generalError;
        private TextView followUpActionText;

        //sending followup
        private boolean showSendMessage;
        /**
         * Built in onCreateView because it needs the error TextViews; it lives as long as the view
         * does.
         */
        private ValidationManager validationManager;
        /**
         * Sent with each follow-up. It is true at start, after a success, after a connectivity
         * error and after a generic error, and false only after validation errors. So the attempt
         * right after a validation failure is sent with false.
         */
        private boolean failOnWarning;

        /**
         * Holds the LiveData from the most recent load request; each call to loadJobApplication
         * replaces it.
         */
        private LiveData<JobApplication> jobApplicationLiveData;
        private JobApplicationViewModel jobApplicationViewModel;

        /**
         * The qualifier annotations choose which formatter is injected. All four fields are filled
         * by the inject call in onCreate, before any view is built.
         */
        @NeedsCurrency
        @Inject
        NumberFormat currencyFormat;

        @NeedsDistance
        @Inject
        NumberFormat distanceFormat;

        @NeedsMediumDate
        @Inject
        DateFormat dateFormat;

        @NeedsMediumDateWithYear
        @Inject
        DateFormat dateYearFormat;


        /**
         * Injection runs first because the formatters are used as soon as data arrives. On a fresh
         * start compose mode is off and failOnWarning is true; on a restore the saved application
         * and flags replace these defaults.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppComponent.Injector.getComponent().inject(this);
            if(savedInstanceState == null){
                jobApplicationID = getArguments().getLong("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", -1L);
                showSendMessage = false;
                failOnWarning = true;
            }
            else{
                jobApplicationID = getArguments().getLong("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", -1L);
                // May be null if the state was saved before the first load finished.
                jobApplication = (JobApplication) savedInstanceState.getSerializable(OUT_JOB_APPLICATION);
                showSendMessage = savedInstanceState.getBoolean(OUT_SHOW_SEND_MESSAGE);
                failOnWarning = savedInstanceState.getBoolean(OUT_FAIL_ON_WARNING);
            }
        }

        /**
         * Binds the views, builds the validation manager, reapplies any saved draft and errors,
         * then attaches the observers, starts loading and shows the loading view. The observers
         * later switch to content when the view model reports Loaded or delivers an application.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_job_application, container, false);

            loadingView = rootView.findViewById(R.id.loading_container);
            contentView = rootView.findViewById(R.id.content);

            relationshipStatus = (ImageView) rootView.findViewById(R.id.relationship_status);
            relationshipStatusText = (TextView) rootView.findViewById(R.id.status_text);
            studentName = (TextView) rootView.findViewById(R.id.student_name);
            onlineInfo = (TextView) rootView.findViewById(R.id.online_info);
            locationInfo = (TextView) rootView.findViewById(R.id.location_info);
            postingInfo = (TextView) rootView.findViewById(R.id.post_info);
            appliedInfo = (TextView) rootView.findViewById(R.id.applied_info);
            requestLabel = (TextView) rootView.findViewById(R.id.request_label);
            requestBody = (TextView) rootView.findViewById(R.id.request_body);
            responseDate = (TextView) rootView.findViewById(R.id.response_date);
            responseBody = (TextView) rootView.findViewById(R.id.response_body);
            rateLabel = (TextView) rootView.findViewById(R.id.rate_label);
            qualificationLabel = (TextView) rootView.findViewById(R.id.qualification_label);
            qualificationBody = (TextView) rootView.findViewById(R.id.qualification_body);
            testimonialContainer = rootView.findViewById(R.id.testimonial_container);
            testimonialView = (ExpandableTestimonialView) rootView.findViewById(R.id.testimonial);
            followupContainer = (LinearLayout) rootView.findViewById(R.id.followup_container);
            followupMessageLabel = (TextView) rootView.findViewById(R.id.followup_message_label);
            followupError = (TextView) rootView.findViewById(R.id.followup_error);
            followupMessage = (EditText) rootView.findViewById(R.id.followup_message);
            // Any setText on this field, including the restore below, fires afterTextChanged and
            // so calls updateFollowupActionButton.
            followupMessage.addTextChangedListener(this);
            generalError = (TextView) rootView.findViewById(R.id.general_error);
            followUpAction = (RelativeLayout) rootView.findViewById(R.id.follow_up_action);
            followUpAction.setOnClickListener(this);
            followUpActionText = (TextView) rootView.findViewById(R.id.follow_up_text);

            // Maps server error keys to fields: the three keys shown set the error under the
            // message field, and any other key goes to generalError.
            validationManager = new ValidationManager.Builder()
                    .setDefaultErrorField(generalError)
                    .addValidationError("notAllowedEmail", followupError)
                    .addValidationError("notAllowedPhone", followupError)
                    .addValidationError("PersonalMessage", followupError)
                    .create();

            if(savedInstanceState != null){
                // Setting the text fires the watcher while jobApplication may still be null.
                // updateFollowupActionButton checks for that null before using it.
                followupMessage.setText(savedInstanceState.getString(OUT_FOLLOWUP_MESSAGE));
                // Restores compose mode: the button shows the send label and the message field is
                // shown and focused again.
                if(showSendMessage){
                    followUpActionText.setText(R.string.job_application_button_send);
                    followupMessage.setVisibility(View.VISIBLE);
                    followupMessage.requestFocus();
                }
                // Replays the saved error list so the same messages appear on their fields after
                // rotation.
                validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
            }
            getJobApplicationState();
            loadJobApplication();
            showLoading(true);

            return rootView;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putSerializable(OUT_JOB_APPLICATION, jobApplication);
            // Relies on the list returned by getValidationErrors being serializable; otherwise
            // saving state fails with a cast error.
            outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());
            outState.putBoolean(OUT_SHOW_SEND_MESSAGE, showSendMessage);
            outState.putBoolean(OUT_FAIL_ON_WARNING, failOnWarning);
            outState.putString(OUT_FOLLOWUP_MESSAGE, followupMessage.getText().toString());
            super.onSaveInstanceState(outState);
        }

        /**
         * Returns early when the job is null and leaves these fields unchanged. Online and
         * liquidity jobs show the location alone plus the online badge. Other jobs add the
         * distance text: for a null distance that is location, a space, then the miles-away string
         * built with "--".
         */
        private void updateStudentInfo() {
            Job model = jobApplication.getTutorViewOfJob().getJob();
            if(model == null){
                return;
            }
            String studentNameString = model.getNameOfStudent();
            studentName.setText(studentNameString);
            String distanceString = formatDistance(jobApplication.getTutorViewOfJob().getDistanceFromTutorInMiles());
            String postedString = getString(R.string.job_application_posted_string, formatDate(model.getDatePosted()));
            String appliedString = getString(R.string.job_application_applied_string, formatDate(jobApplication.getDateOfSubmission()));

            if(model.isOnline() || model.isLiquidityJob()){
                setInfoTextView(locationInfo, model.getLocation());
                onlineInfo.setVisibility(View.VISIBLE);
            }
            else{
                setInfoTextView(locationInfo, model.getLocation() + " " + distanceString);
                onlineInfo.setVisibility(View.GONE);
            }
            setInfoTextView(postingInfo, postedString);
            setInfoTextView(appliedInfo, appliedString);


        }

        /**
         * Unlike updateStudentInfo, this expects getJob() to be non-null. It fills the request and
         * response texts, then each optional section decides for itself whether it is visible.
         */
        private void updateView() {
            requestLabel.setText(getString(R.string.job_application_request_label, jobApplication.getTutorViewOfJob().getJob().getNameOfStudent()));
            requestBody.setText(jobApplication.getTutorViewOfJob().getJob().getPersonalMessage());
            responseDate.setText(formatDate(jobApplication.getDateOfSubmission()));
            responseBody.setText(jobApplication.getPersonalMessage());
            updateHourlyRateView();
            updateQualification();
            updateTestimonial();
            updateFollowups();
            updateFollowupActionButton();
            rootView.setVisibility(View.VISIBLE);
        }

        /**
         * A null status hides both the icon and the text. GREEN shows the icon only; RED and
         * YELLOW show the icon plus coloured text. Any other value hides both, even though the
         * icon was already set.
         */
        private void updateRelationshipStatus(){
            if(jobApplication.getTutorViewOfJob().getRelationshipStatus() == null){
                relationshipStatus.setVisibility(View.GONE);
                relationshipStatusText.setVisibility(View.GONE);
            }
            else {
                relationshipStatus.setVisibility(View.VISIBLE);
                relationshipStatus.setImageDrawable(RelationshipStatusDrawable.getDrawable(getResources(), jobApplication.getTutorViewOfJob().getRelationshipStatus()));
                switch (jobApplication.getTutorViewOfJob().getRelationshipStatus()){
                    case RED:
                        relationshipStatusText.setText(R.string.apply_to_job_relationship_status_red);
                        relationshipStatusText.setTextColor(getResources().getColor(R.color.relationship_status_red_text));
                        relationshipStatusText.setVisibility(View.VISIBLE);
                        break;
                    case GREEN:
                        relationshipStatusText.setVisibility(View.GONE);
                        break;
                    case YELLOW:
                        relationshipStatusText.setText(R.string.apply_to_job_relationship_status_yellow);
                        relationshipStatusText.setTextColor(getResources().getColor(R.color.relationship_status_yellow_text));
                        relationshipStatusText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        relationshipStatus.setVisibility(View.GONE);
                        relationshipStatusText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the rate only when it is strictly positive. For example, 0.00 or a negative value
         * hides the label, while 25 is formatted with currencyFormat into the label string.
         */
        private void updateHourlyRateView(){
            BigDecimal hourlyRate = jobApplication.getHourlyRate();
            if(hourlyRate == null || hourlyRate.compareTo(BigDecimal.ZERO) <= 0){
                rateLabel.setVisibility(View.GONE);
            }
            else {
                String hourlyRateString = getString(R.string.job_application_rate_label, currencyFormat.format(jobApplication.getHourlyRate()));
                rateLabel.setText(hourlyRateString);
                rateLabel.setVisibility(View.VISIBLE);
            }
        }

        private void updateQualification(){
            String subjectQualification = jobApplication.getSubjectQualificationAtTimeOfApplication();
            // isEmpty is true for both null and "", so neither shows the qualification section.
            if(TextUtils.isEmpty(subjectQualification)){
                qualificationLabel.setVisibility(View.GONE);
                qualificationBody.setVisibility(View.GONE);
            }
            else {
                qualificationLabel.setVisibility(View.VISIBLE);
                qualificationBody.setVisibility(View.VISIBLE);
                qualificationBody.setText(subjectQualification);
            }
        }

        private void updateTestimonial(){
            StudentReview studentReview = jobApplication.getStudentReviewOfTutor();
            if(studentReview == null){
                testimonialContainer.setVisibility(View.GONE);
                testimonialView.setVisibility(View.GONE);
            }
            else{
                testimonialContainer.setVisibility(View.VISIBLE);
                // Collapses the testimonial each time it is filled, so a refresh after sending
                // resets any expansion.
                testimonialView.setExpanded(false);
                testimonialView.setStudentReview(studentReview);
                testimonialView.setVisibility(View.VISIBLE);
            }
        }

        private void updateFollowups(){
            // Removes the old rows first, because this runs after every load and every successful
            // send; without it the rows would pile up.
            followupContainer.removeAllViews();
            if((jobApplication.getFollowUps() == null) || (jobApplication.getFollowUps().size() == 0)){
                followupContainer.setVisibility(View.GONE);
                followupMessageLabel.setVisibility(View.GONE);
            }
            else{
                followupContainer.setVisibility(View.VISIBLE);
                followupMessageLabel.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for(FollowUp followup: jobApplication.getFollowUps()){
                    View followupRow = inflater.inflate(R.layout.row_followup, followupContainer, false);
                    TextView date = (TextView) followupRow.findViewById(R.id.followup_date);
                    TextView message = (TextView) followupRow.findViewById(R.id.followup_body);
                    // If a follow-up has a null message, trim throws. The row is then logged and
                    // left out, and the loop goes on with the next follow-up.
                    try {
                        date.setText(formatDate(followup.getDateSent()));
                        message.setText(getString(R.string.job_application_followup_message, followup.getMessage().trim()));
                        followupContainer.addView(followupRow);
                    }
                    catch (NullPointerException npe){
                        Timber.e(npe, "Error trimming follow-up string.");
                    }
                }
            }
        }

        /**
         * In compose mode the button is enabled only when the field has text: an empty field,
         * length 0, greys it out. Otherwise it is enabled only when an application is loaded and
         * getCanSendFollowup is true. The enabled state and the background drawable always change
         * together.
         */
        private void updateFollowupActionButton(){
            if(showSendMessage){
                followUpActionText.setText(R.string.job_application_button_send);
                if(followupMessage.getText().length() == 0){
                    followUpAction.setEnabled(false);
                    followUpAction.setBackground(getResources().getDrawable(R.drawable.round_button_grayed_out));
                }
                else {
                    followUpAction.setEnabled(true);
                    followUpAction.setBackground(getResources().getDrawable(R.drawable.rounded_button_colored));
                }
            }
            else{
                if(jobApplication == null || !jobApplication.getCanSendFollowup()){
                    followUpAction.setEnabled(false);
                    followUpAction.setBackground(getResources().getDrawable(R.drawable.round_button_grayed_out));
                    followUpActionText.setText(R.string.job_application_button_job_not_available);
                }
                else{
                    followUpAction.setEnabled(true);
                    followUpActionText.setText(R.string.job_application_button_send_a_followup);
                    followUpAction.setBackground(getResources().getDrawable(R.drawable.rounded_button_colored));
                }
            }
        }

        /**
         * The button is hidden along with the content, so it cannot be pressed while loading.
         */
        private void showLoading(boolean showLoadingView){
            if(showLoadingView){
                loadingView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                followUpAction.setVisibility(View.GONE);
            }
            else{
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                followUpAction.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Passes the current time and both injected formats to DateUtils.formatDate, which returns
         * the text.
         */
        private String formatDate(@NonNull Date dateToFormat){
            Date today = new Date();
            return DateUtils.formatDate(dateFormat, dateYearFormat, today, dateToFormat);
        }

        /**
         * The first click opens compose mode and the second sends. The send task is started
         * through startSendTask, and its results come back through sendTaskIsRunning and
         * processSendTaskResults. showSendMessage stays true until a successful result, so after a
         * failure the user stays in compose mode.
         */
        @Override
        public void onClick(View view) {
            if(showSendMessage){
                getAnalytics().trackJobApplicationClickedFollowUp(jobApplicationID);
                // Built from the field's current text and the current failOnWarning, so a send
                // after validation errors carries false.
                FollowUp followupToSend = new FollowUp();
                followupToSend.setApplicationBeingFollowedupId(jobApplication.getId());
                followupToSend.setFailOnWarning(failOnWarning);
                followupToSend.setMessage(followupMessage.getText().toString());
                startSendTask(new SendFollowupSendTask(followupToSend));
                hideKeyboard();
            }
            else{
                getAnalytics().trackJobApplicationClickedSendFollowUp(jobApplicationID);
                followupMessage.setVisibility(View.VISIBLE);
                followupMessage.requestFocus();
                // Clearing the field fires the watcher while showSendMessage is still false, which
                // sets the button to its non-compose look. The lines after this set the send label
                // and greyed-out state explicitly, and only then is the flag switched.
                followupMessage.setText("");
                followUpActionText.setText(R.string.job_application_button_send);
                followUpAction.setEnabled(false);
                followUpAction.setBackground(getResources().getDrawable(R.drawable.round_button_grayed_out));
                showSendMessage = true;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateFollowupActionButton();
        }

        //These are the functions that will be run on incoming results while the sendTask is running
        @Override
        public void sendTaskIsRunning(boolean isRunning){
            if(isRunning){
                SavingDialog.show(getFragmentManager());
            }
            else{
                SavingDialog.dismiss(getFragmentManager());
            }
            super.sendTaskIsRunning(isRunning);
        }

        /**
         * Clears old errors, then checks the result keys in a fixed order: a returned application
         * means success, then validation errors, then a connectivity error, then anything else as
         * a generic error.
         */
        @Override
        public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle resultData) {
            validationManager.clearAndHideAllErrorFields();
            if(resultData.containsKey("job_application")){
                jobApplication = (JobApplication) resultData.getSerializable("job_application");
                showSendMessage = false;
                followupMessage.setVisibility(View.GONE);
                // The watcher is removed while the field is cleared, so the clear does not
                // re-evaluate the button partway through the reset. It is added back so later
                // typing still updates the button.
                followupMessage.removeTextChangedListener(this);
                followupMessage.setText("");
                followupMessage.addTextChangedListener(this);
                failOnWarning = true;
                validationManager.clearAndHideAllErrorFields();
                // Redraws right away from the returned application. The reload below then runs the
                // full observer path, which also refreshes the student info and relationship
                // status that updateView does not touch.
                updateView();
                // Clears the view model's held application before asking for it again.
                jobApplicationViewModel.setJobApplicationData(null);
                loadJobApplication();
            }
            else if(resultData.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")){
                // Routes each error to its field through the mapping built in onCreateView.
                validationManager.processValidationErrors((List) resultData.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));
                failOnWarning = false;
            }
            else if(resultData.containsKey("network_connectivity_error")){
                validationManager.displayGenericError(getString(R.string.error_connectivity));
                failOnWarning = true;
            }
            else{
                validationManager.displayGenericError(getString(R.string.error_generic));
                failOnWarning = true;
            }
            super.processSendTaskResults(taskId, resultData);
        }

        /**
         * A null distance shows "--" in place of a number inside the same miles-away string.
         */
        public String formatDistance(BigDecimal distance) {
            if(distance == null) return getString(R.string.apply_to_job_message_miles_away, "--");
            return getString(R.string.apply_to_job_message_miles_away, distanceFormat.format(distance));
        }

        /**
         * Gets the view model at activity scope and observes its state with the activity as
         * lifecycle owner. Loading and Error both show the loading view, Loaded shows the content,
         * and a null state is ignored.
         */
        private void getJobApplicationState(){
            if(getActivity() != null) {
                jobApplicationViewModel = ViewModelProviders.of(getActivity()).get(JobApplicationViewModel.class);
            }

            jobApplicationViewModel.getState().observe(getActivity(), state -> {
                if(state == null) {
                    return;
                }

                switch (state) {
                    case Loading:
                        showLoading(true);
                        break;

                    case Loaded:
                        showLoading(false);
                        break;

                    case Error:
                        showLoading(true);
                        break;
                }
            });
        }

        /**
         * Observes with the fragment as owner. A null application shows a toast and closes the
         * activity. A non-null one is stored, then the status, student info and main view are
         * filled in that order, and the content is shown.
         */
        private void loadJobApplication() {
            jobApplicationLiveData = jobApplicationViewModel.getJobApplication(getUserManager().getCurrentUserId(), jobApplicationID);
            jobApplicationLiveData.observe(this, (JobApplication jobApplication) -> {
                Timber.d("Got another page");
                if (jobApplication == null) {
                    Timber.d("Job application was empty.");
                    Toast.makeText(getActivity(), R.string.job_application_error_toast_cannot_load, Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    this.jobApplication = jobApplication;
                    updateRelationshipStatus();
                    updateStudentInfo();
                    updateView();
                    showLoading(false);
                }
            });
        }

    }

}
