/*
 * Shows the details of one lesson inside a collapsing toolbar host and lets the tutor act on it.
 * On first creation the activity forwards the lesson id and status from its launch intent to a
 * nested fragment, and after recreation it reattaches that fragment as the click listener of the
 * fading action button. On each resume the fragment gets an activity-scoped LessonViewModel,
 * observes the lesson LiveData, and on each non-null emission stores the lesson, rebuilds the
 * options menu and redraws every section through updateView. User actions open other screens, or
 * start a delete send task whose result is fed back through the validation manager. The fragment
 * casts getActivity() to LessonDetailsActivity to reach the shared toolbar, so it only works when
 * hosted by this activity.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonReminder;
import com.dravano.api.tutor.model.LessonReminderWho;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.annotations.NeedsMediumDate;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsRating;
import com.dravano.tutorapp.application.annotations.NeedsTime;
import com.dravano.tutorapp.application.model.LessonState;
import com.dravano.tutorapp.application.sender.DeleteLessonSendTask;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.application.viewmodel.LessonViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.ViewUtilities;
import com.dravano.tutorapp.presentation.dialog.DeleteLessonConfirmDialog;
import com.dravano.tutorapp.presentation.dialog.DeletingDialog;
import com.dravano.tutorapp.presentation.view.FlexibleToolbarScrollView;
import com.dravano.tutorapp.presentation.view.LessonStateChipView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Host activity; owns the FlexibleToolbarScrollView that holds the fragment and lends the fragment
 * its button bar, floating buttons and title view.
 */
public class LessonDetailsActivity extends LoggedInActivity {

    /**
     * Shared toolbar container; the fragment reads it through getFlexibleToolbarView while
     * building its view, so it must be assigned in onCreate before fragment views are created.
     */
    private FlexibleToolbarScrollView flexibleToolbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_details);

        flexibleToolbarView = (FlexibleToolbarScrollView) findViewById(R.id.flexible_toolbar_parent);
        // Kept hidden while no lesson is loaded; the fragment's updateView makes it visible once
        // lesson data is present, and INVISIBLE keeps its layout space meanwhile.
        flexibleToolbarView.getFadingActionButton().setVisibility(View.INVISIBLE);

        // attach initial fragment instance
        if (savedInstanceState == null) {
            // Forwards the two launch extras under the same keys the fragment reads back; a
            // missing id becomes -1 and a missing status becomes null.
            Bundle fragmentArgs = new Bundle(1);
            fragmentArgs.putLong("com.dravano.tutorapp.extra.LESSON_ID", getIntent().getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
            fragmentArgs.putSerializable("com.dravano.tutorapp.extra.LESSON_STATUS", getIntent().getSerializableExtra("com.dravano.tutorapp.extra.LESSON_STATUS"));
            Fragment detailFragment = new LessonDetailsFragment();
            detailFragment.setArguments(fragmentArgs);
            // Registered under FRAGMENT_TAG so the recreation branch below can look the same
            // fragment up again.
            flexibleToolbarView.setFragment(detailFragment, LessonDetailsFragment.FRAGMENT_TAG);
            // The fragment implements View.OnClickListener; its onClick opens the student screen
            // when the fading action button is tapped.
            flexibleToolbarView.setFadingActionButtonClickListener(((LessonDetailsFragment)detailFragment));
        }

        // recover retained fragment instance
        else {
            // The fragment manager restores the fragment itself, but the freshly inflated toolbar
            // has lost its listener, so the fragment is found by tag and wired again; the cast
            // assumes the tag still maps to a LessonDetailsFragment.
            Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(LessonDetailsFragment.FRAGMENT_TAG);
            flexibleToolbarView.setFadingActionButtonClickListener(((LessonDetailsFragment)detailFragment));
        }

        // Runs only on first creation, so recreation after rotation does not log the view again.
        if (savedInstanceState == null) {
            getAnalytics().viewedLesson(getIntent().getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
        }
    }

    @Override
    public void onBackPressed() {
        // When this screen was opened from the lesson edit flow, leaving with back reports
        // RESULT_OK so the caller can refresh; otherwise any result the fragment set earlier stays
        // in place.
        if(getIntent() != null && getIntent().getBooleanExtra("com.dravano.tutorapp.extra.FROM_LESSON_EDIT", false)) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Private, yet callable from the nested fragment class because Java lets nested classes reach
     * private members of their enclosing class.
     */
    private FlexibleToolbarScrollView getFlexibleToolbarView() {
        return flexibleToolbarView;
    }

    /**
     * Lifecycle order matters: onCreate reads the arguments, onCreateView binds views and draws
     * the loading state because lesson is still null, and onResume gets the view model and starts
     * loading. Also receives the delete-confirmation outcome and clicks on the fading action
     * button.
     */
    public static class LessonDetailsFragment extends BaseFragment implements DeleteLessonConfirmDialog.DeleteLessonConfirm, View.OnClickListener {

        public static final String FRAGMENT_TAG = "lesson_detail_fragment";
        /**
         * Bundle key under which validation errors survive recreation; written in
         * onSaveInstanceState and read in onCreateView.
         */
        private static final String OUT_VALIDATION_ERRORS = "validation_errors";

        /**
         * Both request codes lead to a lesson reload in onActivityResult; the edit code comes from
         * editLesson, the profile code from opening the student screen.
         */
        public static final int EDIT_REQUEST_CODE = 101;
        public static final int EDIT_PROFILE_REQUEST_CODE = 102;

        private View progressContainer;
        private View detailsContainer;
        private View lessonStateContainer;
        private View lessonStateDivider;
        private TextView lessonStateLabel;
        private LessonStateChipView lessonState;
        private TextView lessonStateMisc;
        private TextView totalPay;
        private View ratingContainer;
        private TextView rating;
        private TextView subject;
        private TextView rate;
        private TextView date;
        private TextView time;
        private TextView notice;
        private View onlineContainer;
        private View locationContainer;
        private TextView location;
        private TextView address;
        private View locationDivider;
        private View distanceContainer;
        private TextView distance;
        private View distanceDivider;
        private LinearLayout remindersList;
        private View remindersDivider;
        private View lessonPlanContainer;
        private TextView lessonPlan;
        private View lessonReviewContainer;
        private TextView lessonReview;
        private TextView cantSubmitNotice;
        private View buttonBar;
        private RelativeLayout submitButton;
        /**
         * fab and submitButton belong to the activity's toolbar, not to this fragment's layout, so
         * they are fetched through the host.
         */
        private FloatingActionButton fab;
        private Button addToCal;

        /**
         * Rebuilt in every onCreateView; routes send-task errors to the general_error text field.
         */
        private ValidationManager validationManager;

        /**
         * Filled by AppComponent injection in onCreate; each qualifier annotation selects which
         * formatter is supplied.
         */
        @Inject @NeedsRating NumberFormat ratingFormat;
        @Inject @NeedsTime DateFormat timeFormat;
        @Inject @NeedsMediumDate DateFormat dateFormat;
        @Inject @NeedsMediumDateWithYear DateFormat dateFormatWithYear;
        @Inject @NeedsCurrency NumberFormat currencyFormat;
        @Inject @NeedsDistance NumberFormat distanceFormat;

        /**
         * Latest lesson from the LiveData; null until the first non-null emission, and the section
         * updaters called from updateView rely on it being set.
         */
        private Lesson lesson;
        private LiveData<Lesson> lessonLiveData;
        /**
         * -1 when the launch intent carried no id.
         */
        private long lessonId;
        private LessonStatus lessonStatus;

        /**
         * Copied from the tutor response on submit and only read inside that same callback.
         */
        private boolean hasActiveDirectDepositSubmittedOrUnSubmitted;
        private int hasLessonsHoursDirectDepositSubmittedOrUnSubmitted;

        /**
         * Scoped to the host activity; null until the first onResume with an attached activity.
         */
        private LessonViewModel lessonViewModel;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injection has to happen before any formatter is used by updateView.
            AppComponent.Injector.getComponent().inject(this);
            // Needed so onCreateOptionsMenu is called and the delete action can appear.
            setHasOptionsMenu(true);
            // Same keys and defaults the activity used when building the arguments.
            lessonId = getArguments().getLong("com.dravano.tutorapp.extra.LESSON_ID", -1);
            lessonStatus = (LessonStatus) getArguments().getSerializable("com.dravano.tutorapp.extra.LESSON_STATUS");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_lesson_details, container, false);

            progressContainer = view.findViewById(R.id.loading_container);
            detailsContainer = view.findViewById(R.id.details_container);
            lessonStateContainer = view.findViewById(R.id.state_container);
            lessonStateDivider = view.findViewById(R.id.state_divider);
            lessonStateLabel = view.findViewById(R.id.status_label);
            lessonState = view.findViewById(R.id.state);
            lessonStateMisc = view.findViewById(R.id.state_misc);
            totalPay = view.findViewById(R.id.total_pay);
            ratingContainer = view.findViewById(R.id.rating_container);
            rating = view.findViewById(R.id.rating);
            subject = view.findViewById(R.id.subject);
            rate = view.findViewById(R.id.rate);
            date = view.findViewById(R.id.date);
            time = view.findViewById(R.id.time);
            notice = view.findViewById(R.id.notice);
            onlineContainer = view.findViewById(R.id.online_container);
            locationContainer = view.findViewById(R.id.location_container);
            location = view.findViewById(R.id.location);
            address = view.findViewById(R.id.address);
            locationDivider = view.findViewById(R.id.location_divider);
            distanceContainer = view.findViewById(R.id.distance_container);
            distance = view.findViewById(R.id.distance);
            distanceDivider = view.findViewById(R.id.distance_divider);
            remindersList = view.findViewById(R.id.reminders_list);
            remindersDivider = view.findViewById(R.id.reminders_divider);
            lessonPlanContainer = view.findViewById(R.id.lesson_plan_container);
            lessonPlan = view.findViewById(R.id.lesson_plan);
            lessonReviewContainer = view.findViewById(R.id.lesson_review_container);
            lessonReview = view.findViewById(R.id.lesson_review);
            cantSubmitNotice = view.findViewById(R.id.cant_submit_notice);
            // Toolbar controls taken from the host; submit and FAB share onClickListener, which
            // tells them apart by view identity.
            buttonBar = ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().getButtonBar();
            submitButton = ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().getButtonBarSubmitButton();
            submitButton.setOnClickListener(onClickListener);
            fab = ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().getFloatingActionButton();
            ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().setFloatingActionButtonClickListener(onClickListener);
            addToCal = view.findViewById(R.id.add_to_calendar);
            addToCal.setOnClickListener(addToCalClickListener);

            // See if we can populate the error field with the proper error
            TextView generalErrorField = view.findViewById(R.id.general_error);
            // Builder with only a default field, so errors without a more specific target land in
            // general_error.
            validationManager = new ValidationManager.Builder()
                    .setDefaultErrorField(generalErrorField)
                    .create();

            if (savedInstanceState != null){
                // Restores the errors saved in onSaveInstanceState so error text survives
                // rotation; the raw List cast trusts what was stored under that key.
                validationManager.processValidationErrors((List)savedInstanceState.getSerializable(LessonDetailsFragment.OUT_VALIDATION_ERRORS));
            }

            // update initial view state
            updateView();

            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            // Restores the toolbar scroll position using the same combined key that
            // onSaveInstanceState writes; the two keys must match.
            super.onActivityCreated(savedInstanceState);
            ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().loadInstanceState(savedInstanceState, "com.dravano.tutorapp.extra.LESSON_STATUS" + "last_scroll_value");
        }

        @Override
        public void onResume() {
            // getLessonState must run first because loadLesson does nothing while lessonViewModel
            // is still null; swapping them would skip loading on the first resume.
            super.onResume();
            getLessonState();
            loadLesson();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Stores the current errors for onCreateView to replay; the cast requires the list
            // returned by the validation manager to be serializable.
            outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable)validationManager.getValidationErrors());
            super.onSaveInstanceState(outState);
            ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().saveInstanceState(outState, "com.dravano.tutorapp.extra.LESSON_STATUS" + "last_scroll_value");
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Delete is removed while no lesson is loaded and for completed lessons; loadLesson
            // invalidates the menu when a lesson arrives, so this runs again with the real status.
            inflater.inflate(R.menu.menu_lesson_details, menu);
            if (lesson == null)
                menu.removeItem(R.id.action_delete_lesson);
            else if (LessonStatus.COMPLETED.equals(lesson.getLessonStatus()))
                menu.removeItem(R.id.action_delete_lesson);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_delete_lesson:
                    // Opens the confirmation dialog with request code 123; its answer comes back
                    // through onDeleteLessonConfirmed.
                    DeleteLessonConfirmDialog.show(this, lessonId, 123);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // After a successful edit, clears the view model's cached lesson so loadLesson fetches
            // fresh data, and marks the activity result OK so the caller also refreshes.
            if (requestCode == EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
                if (lessonViewModel != null)
                    lessonViewModel.setLessonData(null);

                loadLesson();
                getActivity().setResult(Activity.RESULT_OK);
            } else if (requestCode == EDIT_PROFILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // Same refresh after returning from the student profile screen.
                lessonViewModel.setLessonData(null);

                loadLesson();
                getActivity().setResult(Activity.RESULT_OK);
            }
        }

        /**
         * Null lesson shows the progress container; otherwise it fades in the details, shows the
         * fading action button and runs every section updater. Each updater sets both its shown
         * and hidden state, so calling this again after a reload leaves no stale section from the
         * previous status.
         */
        public void updateView(){
            if (lesson == null){
                ViewUtilities.fadeInLayout(getActivity(), progressContainer, detailsContainer, false, false);
                progressContainer.setVisibility(View.VISIBLE);
                detailsContainer.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
            }
            else {
                ViewUtilities.fadeInLayout(getActivity(), progressContainer, detailsContainer, true, true);
                ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().getFadingActionButton().setVisibility(View.VISIBLE);

                updateButtons();
                updateState();
                updateWarning();
                updateRating();
                updateAddToCal();
                updateName();
                updateDate();
                updateSubject();
                updateRate();
                updateOnline();
                updateLocation();
                updateDistance();
                updateReminders();
                updateLessonPlan();
                updateLessonReview();
            }
        }

        /**
         * Chooses one control per status: SCHEDULED shows the edit FAB, UNSUBMITTED and
         * submittable shows the submit bar, UNSUBMITTED but not submittable shows only
         * cantSubmitNotice, and any other status hides all three.
         */
        private void updateButtons() {
            if (lesson == null) {
                buttonBar.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                cantSubmitNotice.setVisibility(View.GONE);
            }
            else if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus())) {
                buttonBar.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                cantSubmitNotice.setVisibility(View.GONE);
            }
            else if (LessonStatus.UNSUBMITTED.equals(lesson.getLessonStatus()) && lesson.isCanBeSubmitted()) {
                buttonBar.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
                cantSubmitNotice.setVisibility(View.GONE);
            }
            else if (LessonStatus.UNSUBMITTED.equals(lesson.getLessonStatus()) && !lesson.isCanBeSubmitted()) {
                buttonBar.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                cantSubmitNotice.setVisibility(View.VISIBLE);
            }
            else {
                buttonBar.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                cantSubmitNotice.setVisibility(View.GONE);
            }
        }

        /**
         * State block shown only for completed lessons; the finer LessonState derived from the
         * lesson picks the text under the chip.
         */
        private void updateState(){
            if (lesson != null && lesson.getLessonStatus().equals(LessonStatus.COMPLETED)){
                lessonStateContainer.setVisibility(View.VISIBLE);
                lessonStateDivider.setVisibility(View.VISIBLE);
                lessonStateMisc.setVisibility(View.VISIBLE);
                lessonStateLabel.setVisibility(View.VISIBLE);

                LessonState lessonStateType = LessonState.determineLessonState(lesson);
                lessonState.setLessonState(lessonStateType);
                switch (lessonStateType) {
                    case Paid:
                        // DateUtils gets both date formats plus the current date, and the choice
                        // between them is made inside DateUtils.
                        lessonStateMisc.setText(DateUtils.formatDate(dateFormat, dateFormatWithYear,  new Date(), lesson.getDatePaid()));
                        break;
                    case Pending:
                        // Pending shows the submitted date, and adds a second line with the
                        // estimated payment date only when that date exists.
                        String stateMisc = getString(R.string.lesson_details_lesson_submitted, DateUtils.formatDate(dateFormat, dateFormatWithYear, new Date(), lesson.getDateEntered()));
                        if (lesson.getEstimatedPaymentDate() != null)
                            stateMisc += "\n" + getString(R.string.lesson_details_lesson_estimated_payment, DateUtils.formatDate(dateFormat, dateFormatWithYear, new Date(), lesson.getEstimatedPaymentDate()));
                        lessonStateMisc.setText(stateMisc);
                        break;
                    case AwaitingApproval:
                        lessonStateMisc.setText(getString(R.string.lesson_details_lesson_pending_approval));
                        break;
                    case Unknown:
                        // INVISIBLE hides the label but keeps its space; the misc text stays
                        // visible with whatever text it already held.
                        lessonStateLabel.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // Any state without a case hides the misc text.
                        lessonStateMisc.setVisibility(View.GONE);
                }

                // Total pay follows the same derived state as the chip.
                updateTotalPay(lessonStateType);
            }
            else {
                lessonStateContainer.setVisibility(View.GONE);
                lessonStateDivider.setVisibility(View.GONE);
            }
        }

        private void updateTotalPay(LessonState lessonStateType){
            // A null total is shown as zero; for example a Paid lesson with no total displays the
            // currency format of 0.
            BigDecimal total = (lesson.getTotalTutorPay() == null) ? BigDecimal.ZERO : lesson.getTotalTutorPay();
            switch (lessonStateType) {
                case Paid:
                    totalPay.setText(getString(R.string.lesson_details_total_pay, currencyFormat.format(total)));
                    // Paid totals use the paid color; Pending uses secondary text; every other
                    // state clears the text, resets the color and hides it.
                    totalPay.setTextColor(getResources().getColor(R.color.lesson_state_paid_background));
                    totalPay.setVisibility(View.VISIBLE);
                    break;
                case Pending:
                    totalPay.setText(getString(R.string.lesson_details_total_pay, currencyFormat.format(total)));
                    totalPay.setTextColor(getResources().getColor(R.color.text_secondary));
                    totalPay.setVisibility(View.VISIBLE);
                    break;
                default:
                    totalPay.setText("");
                    totalPay.setTextColor(getResources().getColor(R.color.text_secondary));
                    totalPay.setVisibility(View.GONE);
            }
        }

        private void updateWarning(){
            // Only unsubmitted lessons get a notice; a null past-due flag counts as not overdue
            // because Boolean.TRUE.equals is false for null.
            if (lesson.getLessonStatus().equals(LessonStatus.UNSUBMITTED)) {
                if (Boolean.TRUE.equals(lesson.getPastDueForSubmission()))
                    notice.setText(getString(R.string.lesson_details_warning_submission_overdue, dateFormat.format(lesson.getSubmitByDate())));
                else
                    notice.setText(getString(R.string.lesson_details_warning_submit_by, dateFormat.format(lesson.getSubmitByDate())));
                notice.setVisibility(View.VISIBLE);
            }
            else {
                notice.setVisibility(View.GONE);
            }
        }

        private void updateRating(){
            // Rating row only for completed lessons; a missing rating shows the not-rated text
            // instead of a number.
            if (!LessonStatus.COMPLETED.equals(lesson.getLessonStatus())){
                ratingContainer.setVisibility(View.GONE);
            }
            else if (lesson.getStudentRating() == null){
                ratingContainer.setVisibility(View.VISIBLE);
                rating.setText(R.string.lesson_details_not_rated);
            }
            else {
                ratingContainer.setVisibility(View.VISIBLE);
                rating.setText(ratingFormat.format(lesson.getStudentRating()));
            }
        }

        private void updateAddToCal(){
            if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus()))
                addToCal.setVisibility(View.VISIBLE);
            else
                addToCal.setVisibility(View.GONE);
        }

        /**
         * The student name becomes the toolbar title.
         */
        private void updateName(){
            ((LessonDetailsActivity)getActivity()).getFlexibleToolbarView().setTitleViewText(lesson.getStudentName());
        }

        private void updateDate(){
            // Date includes the year; the time line joins formatted start and end times through a
            // range string.
            date.setText(dateFormatWithYear.format(lesson.getStartTime()));
            time.setText(getString(R.string.lesson_details_lesson_time_range, timeFormat.format(lesson.getStartTime()), timeFormat.format(lesson.getEndTime())));
        }

        private void updateSubject(){
            // Null or empty subject shows the "--" placeholder.
            if (TextUtils.isEmpty(lesson.getSubjectName()))
                subject.setText("--");
            else
                subject.setText(lesson.getSubjectName());
        }

        private void updateRate(){
            if (lesson.getRatePerHour() == null)
                rate.setText(getString(R.string.schedule_lesson_rate_per_hour, "--"));
            else
                rate.setText(getString(R.string.schedule_lesson_rate_per_hour, currencyFormat.format(lesson.getRatePerHour())));
        }

        private void updateOnline(){
            // A null online flag is treated as not online.
            if (Boolean.TRUE.equals(lesson.getOnline()))
                onlineContainer.setVisibility(View.VISIBLE);
            else
                onlineContainer.setVisibility(View.GONE);
        }

        private void updateLocation(){
            // no location
            if (lesson.getLocation() == null){
                locationContainer.setVisibility(View.GONE);
                locationDivider.setVisibility(View.GONE);
            }
            else {
                locationContainer.setVisibility(View.VISIBLE);
                // Listener attached every time a location is shown; taps are handled by
                // lessonLocationClickListener.
                locationContainer.setOnClickListener(lessonLocationClickListener);
                locationDivider.setVisibility(View.VISIBLE);

                location.setText(lesson.getLocation().getName());
                // Address line built from four location fields through one format string.
                address.setText(getString(R.string.lesson_details_address_city_state_zip, lesson.getLocation().getAddress1(), lesson.getLocation().getCity(),
                        lesson.getLocation().getStateAbbreviation(), lesson.getLocation().getZipCode()));
            }
        }

        private void updateDistance(){
            if (lesson.getMileage() == null){
                distanceContainer.setVisibility(View.GONE);
                distanceDivider.setVisibility(View.GONE);
            }
            else {
                distanceContainer.setVisibility(View.VISIBLE);
                distanceDivider.setVisibility(View.VISIBLE);
                distance.setText(getString(R.string.lesson_details_mileage, distanceFormat.format(lesson.getMileage())));
            }
        }

        private void updateReminders(){
            // Null or empty list hides the section; otherwise the rows are rebuilt.
            List<LessonReminder> reminders = lesson.getLessonReminders();
            if (reminders == null || reminders.size() == 0) {
                remindersList.setVisibility(View.GONE);
                remindersDivider.setVisibility(View.GONE);
            }
            else {
                // Clearing first keeps rows from piling up when updateView runs again after a
                // reload.
                remindersList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (LessonReminder reminder : reminders) {
                    View reminderAsView = inflater.inflate(R.layout.row_reminder, remindersList, false);
                    TextView label = reminderAsView.findViewById(R.id.reminder_label);
                    // Reminders for ME use the "me" string, any other recipient uses the student
                    // name; the lead time in milliseconds is turned into text by
                    // StringUtils.formatDuration.
                    label.setText(getString(R.string.lesson_details_reminder, LessonReminderWho.ME.equals(reminder.getWho()) ? getString(R.string.lesson_details_reminder_me) : lesson.getStudentName(), StringUtils.formatDuration(getActivity(), reminder.getHowLongBeforeInMillis())));
                    remindersList.addView(reminderAsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                remindersList.setVisibility(View.VISIBLE);
                remindersDivider.setVisibility(View.VISIBLE);
            }
        }

        private void updateLessonPlan(){
            if (!lesson.getLessonStatus().equals(LessonStatus.COMPLETED)){
                lessonPlan.setText(lesson.getLessonPlan());
                lessonPlanContainer.setVisibility(View.VISIBLE);
            }
            else {
                lessonPlanContainer.setVisibility(View.GONE);
            }
        }

        private void updateLessonReview(){
            if (lesson.getLessonStatus().equals(LessonStatus.COMPLETED)) {
                lessonReview.setText(lesson.getLessonReview());
                lessonReviewContainer.setVisibility(View.VISIBLE);
            }
            else {
                lessonReviewContainer.setVisibility(View.GONE);
            }
        }

        private final View.OnClickListener addToCalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is "subject - student", or just the student name when the subject is
                // empty; for example subject Algebra and student Sam give "Algebra - Sam".
                String title = (TextUtils.isEmpty(lesson.getSubjectName())) ? lesson.getStudentName() : lesson.getSubjectName() + " - " + lesson.getStudentName();
                // ACTION_INSERT on the events URI asks a calendar app to prefill a new event; the
                // description falls back through ensureStringNotNull when there is no plan.
                Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, StringUtils.ensureStringNotNull(lesson.getLessonPlan()));
                if (lesson.getLocation() != null)
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, lesson.getLocation().getFormattedAddress());
                // Begin and end times are passed as epoch milliseconds.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, lesson.getStartTime().getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, lesson.getEndTime().getTime());

                // startActivity throws when no app handles the intent; the catch turns that into a
                // short toast.
                try {
                    startActivity(intent);
                }
                catch (Exception e) {
                    Timber.e(e, "Could not open the Student Location in the maps app");
                    Toast.makeText(getActivity(), R.string.lesson_details_error_toast_calendar_unsupported, Toast.LENGTH_SHORT).show();
                }
            }
        };

        private final View.OnClickListener lessonLocationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // student location item
                if (locationContainer.equals(v)){
                    // Null location is ignored, so a tap before a location exists does nothing.
                    StudentLocation location = lesson.getLocation();
                    if (location != null) {
                        getAnalytics().trackStudentClickedViewAddress(location.getStudentUserId(), location.getId());
                        Intent intent = new Intent(Intent.ACTION_VIEW, Utilities.buildAddressUri(location));
                        // Checks for a handler before starting, rather than catching the exception
                        // as the calendar listener does.
                        if(Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), R.string.lesson_details_error_toast_maps_unsupported, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };

        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit and the FAB share this listener and are told apart by identity.
                if (v.equals(submitButton)) {
                    // Pressing submit first fetches the tutor. The callback runs after the network
                    // call and may arrive once the fragment has detached, so both branches check
                    // getActivity and isAdded before starting another screen.
                    getTutorApi().getTutor(getUserManager().getCurrentUserId(), true).enqueue(new retrofit2.Callback<Tutor>() {
                        @Override
                        public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {

                            if (response.body() != null) {
                                // Sign-up is offered only when the tutor has no active direct
                                // deposit and zero lesson hours. intValue truncates, so 0.5 hours
                                // counts as 0 and still leads to sign-up, while 2 hours or an
                                // active account goes to editing.
                                hasActiveDirectDepositSubmittedOrUnSubmitted = response.body().getHasActiveDirectDepositAccount();
                                hasLessonsHoursDirectDepositSubmittedOrUnSubmitted = response.body().getStatistics().getLessonHours().intValue();
                                if (!hasActiveDirectDepositSubmittedOrUnSubmitted && hasLessonsHoursDirectDepositSubmittedOrUnSubmitted == 0) {
                                    // The response can arrive after the fragment detached;
                                    // starting an activity then would fail, hence the check.
                                    if (getActivity() != null && isAdded()) {
                                        Intent intent = new Intent("com.dravano.tutorapp.intent.action.SIGN_UP_LESSON");
                                        intent.putExtra("signUpLesson", true);
                                        startActivity(intent);
                                        // Records that sign-up was started from the submit button.
                                        getPreferences().setHasSignUpFromSubmitButton(true);
                                    }
                                } else {
                                    // Otherwise the submit is tracked and the edit screen opens,
                                    // in SUBMIT mode for an unsubmitted lesson.
                                    getAnalytics().trackLessonClickedSubmit(lessonId);
                                    if (getActivity() != null && isAdded()) {
                                        editLesson();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable t) {
                            // A failed tutor request is only logged; the screen does not change.
                            Timber.e(t.getMessage());
                        }
                    });

                } else if (v.equals(fab)) {
                    // FAB edits a scheduled lesson; updateButtons only shows it for SCHEDULED
                    // lessons.
                    getAnalytics().trackLessonClickedEdit(lessonId);
                    editLesson();
                }
            }
        };

        private void getLessonState(){
            // Uses the activity as the scope, so other fragments of the same activity share this
            // view model instance.
            if (getActivity() != null)
                lessonViewModel = ViewModelProviders.of(getActivity()).get(LessonViewModel.class);
            lessonViewModel.getState().observe(getActivity(), lessonState -> {
                if (lessonState == null) return;
                switch (lessonState) {

                }
            });
        }

        private void loadLesson(){
            if (lessonViewModel != null) {
                // Observer is bound to the fragment's lifecycle; null emissions are ignored so the
                // previously shown lesson stays on screen.
                lessonLiveData = lessonViewModel.getLesson(getUserManager().getCurrentUserId(), lessonId);
                lessonLiveData.observe(this, (lesson) -> {
                    if (getActivity() == null) return;
                    if (lesson != null){
                        this.lesson = lesson;
                        // Rebuilding the menu lets onCreateOptionsMenu add or drop delete for the
                        // new status.
                        getActivity().supportInvalidateOptionsMenu();
                        updateView();
                    }
                });
            }
        }


        /**
         * Without a lesson the intent goes out with no extras; otherwise CREATE_LESSON_TYPE is
         * SCHEDULE for scheduled lessons and SUBMIT for every other status. The result returns
         * under EDIT_REQUEST_CODE.
         */
        private void editLesson(){
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.EDIT_LESSON");
            if (lesson != null) {
                intent.putExtra("com.dravano.tutorapp.extra.LESSON_ID", lessonId);
                if (lesson.getLessonStatus() != null)
                    intent.putExtra("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE", LessonStatus.SCHEDULED.equals(lesson.getLessonStatus()) ? LessonCreateType.SCHEDULE : LessonCreateType.SUBMIT);
            }
            startActivityForResult(intent, EDIT_REQUEST_CODE);
        }

        @Override
        public void sendTaskIsRunning(boolean running) {
            // A deleting dialog covers the screen while the delete task runs and is dismissed when
            // it stops.
            if (running)
                DeletingDialog.show(getFragmentManager());
            else
                DeletingDialog.dismiss(getFragmentManager());
            super.sendTaskIsRunning(running);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle taskResult) {
            // Old errors are cleared before the new outcome is shown.
            validationManager.clearAndHideAllErrorFields();
            // On success the activity finishes with RESULT_OK so the caller can drop the deleted
            // lesson.
            if (taskResult.getBoolean("success", false)) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            else if (taskResult.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")){
                // Checked in order: server validation errors, then connectivity failure, then a
                // generic delete-failed message.
                validationManager.processValidationErrors((List)taskResult.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));
            }
            else if (taskResult.containsKey("network_connectivity_error")){
                validationManager.displayGenericError(getString(R.string.error_connectivity));
            } else {
                validationManager.displayGenericError(getString(R.string.lesson_details_error_delete_failed));
            }
            super.processSendTaskResults(taskId, taskResult);
        }

        @Override
        public void onDeleteLessonConfirmed(boolean confirmed, Long lessonId) {
            // Uses the id handed back by the dialog; progress and results then arrive through
            // sendTaskIsRunning and processSendTaskResults.
            if (confirmed){
                startSendTask(new DeleteLessonSendTask(lessonId));
            }
            else
                Toast.makeText(getActivity(), R.string.toast_cancelled, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClick(View v) {
            // Handles the fading action button: opens the student screen when the lesson has a
            // student id of 0 or more. REORDER_TO_FRONT brings an existing student screen forward,
            // and returning under EDIT_PROFILE_REQUEST_CODE reloads the lesson.
            if (((LessonDetailsActivity) getActivity()).getFlexibleToolbarView().getFadingActionButton().equals(v)) {
                if (lesson != null) {
                    Long sid = lesson.getStudentUserId();
                    if (sid != null && sid > -1) {
                        Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT");
                        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", lesson.getStudentUserId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE);
                    } else {
                        // A null or negative student id is logged and reported with a long toast
                        // instead of opening the screen.
                        Timber.e(new IllegalArgumentException("Invalid student ID for selected lesson"), "Selected student ID was invalid.");
                        Toast.makeText(getActivity(), R.string.lesson_details_error_toast_invalid_student_id, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
