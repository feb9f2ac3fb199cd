/*
 * Shows one student's details on a logged-in screen. The activity checks connectivity, builds a
 * nested fragment from the intent's student id and serialized student, and places it in a custom
 * scrolling toolbar view whose fading action button also reports clicks to that fragment. The
 * fragment fills its views from the student, fetching it first through an activity-scoped view
 * model when only an id arrived, and then loads addresses and notes as LiveData. The activity's
 * loading flag, switched by the fragment, swaps a spinner for the content and makes menu taps do
 * nothing. Menu items and clicks open scheduling, lesson, messaging, dialer, SMS, maps and edit
 * screens; results and event-bus events, received only while the fragment is resumed, reload the
 * affected list, and the hidden toggle sends the whole student to the server.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.otto.Subscribe;
import com.twilio.chat.Channel;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.api.tutor.model.StudentNote;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.bus.events.StudentEditLocationEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogErrorEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteEvent;
import com.dravano.tutorapp.application.bus.events.StudentUpdateCallbackEvent;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.application.viewmodel.StudentLocationsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentNotesViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.dialog.StudentAddNoteDialog;
import com.dravano.tutorapp.presentation.dialog.StudentNoBillingDialog;
import com.dravano.tutorapp.presentation.dialog.StudentNoteActionsDialog;
import com.dravano.tutorapp.presentation.students.student.UpdateStudentCallback;
import com.dravano.tutorapp.presentation.view.FlexibleToolbarScrollView;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;
import com.dravano.tutorapp.presentation.view.StudentAddressesView;
import com.dravano.tutorapp.presentation.view.StudentNotesView;
import com.dravano.tutorapp.service.BackgroundService;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Hosts StudentDetailFragment inside the flexible toolbar view and owns the screen-wide loading
 * and no-internet states that the fragment switches between.
 */
public class StudentDetailActivity extends LoggedInActivity {

    /**
     * Holds the fragment, the toolbar title, the fading action button and the scroll state; the
     * fragment reaches it through getFlexibleToolbarView().
     */
    private FlexibleToolbarScrollView flexibleToolbarView;
    /**
     * Spinner container, made visible by setLoading(true) while the student record is being
     * fetched.
     */
    private View loadingView;
    /**
     * Empty state shown instead of the toolbar view when the device is offline; its retry button
     * rebuilds the fragment.
     */
    private View emptyStateViewNoInternetConnection;
    /**
     * The fragment currently attached; a new instance replaces it on each new intent and on each
     * successful retry.
     */
    private Fragment fragment;

    /**
     * Read by the fragment's onOptionsItemSelected, which consumes every menu tap while this is
     * true.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);

        loadingView = findViewById(R.id.loading_container);

        flexibleToolbarView = (FlexibleToolbarScrollView) findViewById(R.id.flexible_toolbar_parent);

        emptyStateViewNoInternetConnection = findViewById(R.id.empty_state_no_internet);
        ((Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button))
                .setOnClickListener(onRetryButtonClicked);

        // -1 stands for "no id"; the fragment accepts that only when a serialized student is also
        // supplied.
        long studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
        Student student = (Student) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");
        // Offline start: only the empty state is visible and no fragment is created here, so the
        // retry button has to build it later.
        if(!isOnline() ){
            emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            flexibleToolbarView.setVisibility(View.GONE);
        }else {
            // On a first creation the fragment is built from the intent; after a recreation the
            // fragment manager has already restored it under FRAGMENT_TAG.
            if (savedInstanceState == null) {
                Bundle args = new Bundle(1);
                args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
                args.putSerializable("com.dravano.tutorapp.extra.STUDENT", student);
                fragment = new StudentDetailFragment();
                fragment.setArguments(args);

                // Attach fragment to layout
                flexibleToolbarView.setFragment(fragment, StudentDetailFragment.FRAGMENT_TAG);
                // The fragment doubles as the fading action button's click listener; its onClick
                // compares the clicked view with that button to start editing.
                flexibleToolbarView.setFadingActionButtonClickListener((StudentDetailFragment) fragment);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag(StudentDetailFragment.FRAGMENT_TAG);
                // No restored fragment, for example when the screen was first created offline, so
                // it is built now, provided the device is online.
                if (fragment == null) {
                    checkInternetConnectionAndUpdateDisplay();
                }
                // Casting null is legal in Java, so if the fragment is still null here a null
                // listener is passed.
                flexibleToolbarView.setFadingActionButtonClickListener((StudentDetailFragment) fragment);
            }
        }

        // Analytics is recorded whenever the intent carried a full student, even when the screen
        // is offline.
        if(student != null) {
            getAnalytics().viewedStudent(student.getStudentUserId());
        }
    }

    private FlexibleToolbarScrollView getFlexibleToolbarView() {
        return flexibleToolbarView;
    }

    private boolean isLoading() {
        return loading;
    }

    /**
     * Sets the flag read by isLoading() and swaps spinner and content. The content is made
     * INVISIBLE rather than GONE, so it keeps its place in the layout while hidden.
     */
    private void setLoading(boolean loading) {
        Timber.d("setLoading");
        this.loading = loading;
        if(loading) {
            loadingView.setVisibility(View.VISIBLE);
            flexibleToolbarView.getFlexibleContentContainer().setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            flexibleToolbarView.getFlexibleContentContainer().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The student to show is the one of the new intent; getIntent() below reads it from here on.
        setIntent(intent);
        // Reads the new intent, because setIntent above replaced the one stored by the activity.
        long studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
        Student student = (Student) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");

        Bundle args = new Bundle(1);
        args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
        args.putSerializable("com.dravano.tutorapp.extra.STUDENT", student);

        fragment = new StudentDetailFragment();
        fragment.setArguments(args);

        // Attach fragment to layout
        flexibleToolbarView.setFragment(fragment, StudentDetailFragment.FRAGMENT_TAG);
        flexibleToolbarView.setFadingActionButtonClickListener((StudentDetailFragment) fragment);

        if(student != null) {
            getAnalytics().viewedStudent(student.getStudentUserId());
        }
    }

    /**
     * Called from the retry button and from a restore that found no fragment. When online it
     * attaches a fresh fragment and swaps the empty state for the toolbar view; the spinner stays
     * under the fragment's control through setLoading.
     */
    private void checkInternetConnectionAndUpdateDisplay(){
        if(!isOnline() ){
            emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            flexibleToolbarView.setVisibility(View.GONE);
        }else {
            long studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
            Student student = (Student) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");

            Bundle args = new Bundle(1);
            args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
            args.putSerializable("com.dravano.tutorapp.extra.STUDENT", student);

            fragment = new StudentDetailFragment();
            fragment.setArguments(args);

            // Attach fragment to layout
            flexibleToolbarView.setFragment(fragment, StudentDetailFragment.FRAGMENT_TAG);
            flexibleToolbarView.setFadingActionButtonClickListener((StudentDetailFragment) fragment);
            emptyStateViewNoInternetConnection.setVisibility(View.GONE);
            flexibleToolbarView.setVisibility(View.VISIBLE);
            if(student != null) {
                getAnalytics().viewedStudent(student.getStudentUserId());
            }
        }
    }

    /**
     * Each tap checks connectivity again, so a retry while still offline only shows the empty
     * state again.
     */
    private final View.OnClickListener onRetryButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkInternetConnectionAndUpdateDisplay();
        }
    };

    /**
     * This screen shows its own no-internet empty state and answers false to this hook.
     */
    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }

    //==============================================================================================
    public static class StudentDetailFragment
            extends BaseFragment
            implements StudentAddressesView.OnAddressClickListener,
            View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        /**
         * Bundle keys for onSaveInstanceState; onCreate reads them back when the fragment is
         * recreated.
         */
        private static final String OUT_STUDENT_DETAILS = "student_details",
                OUT_STUDENT_ID = "student_id",
                OUT_STUDENT_EDIT_RESULT = "student_edit_results";

        private View textMessage;
        private TextView nickname, email, phone, relationshipStatus, addAddressButton, addNotesButton,
                mileage, currentRate, currentOnlineRate;
        private ImageView currentOnlineRateIcon;
        private StudentAddressesView addressesContainer;
        private StudentNotesView notesContainer;
        private SwitchCompat hiddenToggle;
        /**
         * LiveData handles from the view models, replaced each time the matching load method runs.
         */
        private LiveData<Student> studentLiveData;
        private LiveData<List<StudentNote>> studentNoteLiveData;

        private LiveData<List<StudentLocation>> studentLocationsLiveData;

        public static final String FRAGMENT_TAG = "student_detail_fragment";
        private StudentViewModel studentViewModel;
        /**
         * Boxed id; -1 means only a serialized student was supplied, and onCreate rejects the case
         * where neither is present.
         */
        private Long studentId;
        /**
         * Null until loadStudent delivers it when only an id was passed. Most handlers dereference
         * it, so they rely on it having been set from arguments, saved state or the loader.
         */
        private Student student;
        /**
         * Backing lists for the addresses and notes views, emptied and refilled by the LiveData
         * observers.
         */
        private List<StudentLocation> locations;
        private List<StudentNote> notes;
        /**
         * Set by the note dialog error event and cleared in onPause; while true, onResume skips
         * the notes reload.
         */
        private boolean toastNoConnections;
        private StudentLocationsViewModel studentLocationsViewModel;
        private StudentNotesViewModel studentNotesViewModel;
        private ViewGroup nicknameGroup, emailGroup, phoneGroup, mileageGroup, currentRateGroup;
        /**
         * True once an edit result replaced the student. It keeps loadStudent from overwriting the
         * edited copy and is saved so a recreated activity reports RESULT_OK again.
         */
        private boolean studentUpdated = false;
        /**
         * Both fields are filled from the tutor response in the submit-lesson flow and decide
         * which screen opens.
         */
        private boolean hasActiveDirectDepositSubmittedOrUnSubmitted;
        private int hasLessonsHoursDirectDepositSubmittedOrUnSubmitted;

        @Inject
        Messaging messaging;

        /**
         * The qualifier annotations pick which injected NumberFormat is used for distances and
         * which for money.
         */
        @NeedsDistance
        @Inject
        NumberFormat distanceFormat;

        @NeedsCurrency
        @Inject
        NumberFormat currencyFormat;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injection has to run before any injected field is used.
            AppComponent.Injector.getComponent().inject(this);
            // Fresh fragment reads the activity's arguments; a recreated one uses its own saved
            // state, which includes edits made since.
            if (savedInstanceState == null) {
                studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID", -1);
                student = (Student) getArguments().getSerializable("com.dravano.tutorapp.extra.STUDENT");
            } else {
                // The id was saved as a Serializable Long, and Bundle.getLong reads a stored Long
                // back, defaulting to -1 when the key is absent.
                studentId = (Long) savedInstanceState.getLong(OUT_STUDENT_ID, -1);
                student = (Student) savedInstanceState.getSerializable(OUT_STUDENT_DETAILS);
                studentUpdated = savedInstanceState.getBoolean(OUT_STUDENT_EDIT_RESULT);
                // The recreated activity starts without the earlier setResult, so an edit made
                // before recreation is reported again.
                if(studentUpdated){
                    generateStudentListResult(Activity.RESULT_OK);
                }
            }

            // For example, id 42 with a null student passes and is loaded later; id -1 with a
            // serialized student also passes.
            if (studentId == -1 && student == null) {
                throw new IllegalArgumentException("Must supply a valid Student ID or Student!");
            }

            // The lists are created once per fragment instance; the observers only clear and
            // refill them.
            locations = new LinkedList<>();
            notes = new LinkedList<>();
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_student_detail,
                    parent, false);

            relationshipStatus = (TextView) rootView.findViewById(R.id.relationship_status);

            nickname = (TextView) rootView.findViewById(R.id.nickname_value);
            phone = (TextView) rootView.findViewById(R.id.phone);
            textMessage = rootView.findViewById(R.id.text_message_icon);
            email = (TextView) rootView.findViewById(R.id.email_value);
            mileage = (TextView) rootView.findViewById(R.id.mileage_value);
            currentRate = (TextView) rootView.findViewById(R.id.current_rate_value);
            currentOnlineRate = (TextView) rootView.findViewById(R.id.current_rate_online_value);
            currentOnlineRateIcon = (ImageView) rootView.findViewById(R.id.rate_icon_online);

            addAddressButton = (TextView) rootView.findViewById(R.id.add_address);
            addressesContainer = (StudentAddressesView) rootView.findViewById(R.id.addresses_container);

            addNotesButton = (TextView) rootView.findViewById(R.id.add_notes);
            notesContainer = (StudentNotesView) rootView.findViewById(R.id.notes_container);

            hiddenToggle = (SwitchCompat) rootView.findViewById(R.id.hidden_toggle);

            nicknameGroup = (ViewGroup) rootView.findViewById(R.id.nickname_group);
            emailGroup = (ViewGroup) rootView.findViewById(R.id.email_group);
            phoneGroup = (ViewGroup) rootView.findViewById(R.id.phone_group);
            mileageGroup = (ViewGroup) rootView.findViewById(R.id.mileage_group);
            currentRateGroup = (ViewGroup) rootView.findViewById(R.id.rate_group);

            phone.setOnClickListener(this);
            // Formats the phone number as text is set on the view.
            phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            textMessage.setOnClickListener(this);
            email.setOnClickListener(this);
            addAddressButton.setOnClickListener(this);
            addressesContainer.setOnAddressClickListener(this);
            addNotesButton.setOnClickListener(this);

            addressesContainer.setEmptyViewHidden(true);
            notesContainer.setEmptyViewHidden(true);

            // Only online-certified tutors see the online rate line; updateBasicDetailsView
            // applies the same test when it fills the rates.
            if(getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()){
                currentOnlineRate.setVisibility(View.VISIBLE);
                currentOnlineRateIcon.setVisibility(View.VISIBLE);
            } else{
                currentOnlineRate.setVisibility(View.GONE);
                currentOnlineRateIcon.setVisibility(View.GONE);
            }

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A student already in hand means no fetch: the spinner is hidden and addresses and
            // notes load directly.
            if (student != null) {
                if (getActivity() != null) {
                    ((StudentDetailActivity) getActivity()).setLoading(false);
                }
                initStudentDataLoaders();
            } else {
                // getStudentState must run first, because it assigns studentViewModel, which
                // loadStudent uses; the student observer then calls initStudentDataLoaders.
                getStudentState();
                loadStudent();
            }

            // Restore our custom scroll view's scroll position
            ((StudentDetailActivity) getActivity()).getFlexibleToolbarView()
                    .loadInstanceState(savedInstanceState, "com.dravano.tutorapp.extra.STUDENTlast_scroll_value");
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Clears items added by others so only this fragment's menu is shown.
            menu.clear();
            inflater.inflate(R.menu.menu_student_details, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            // With no student yet or a locked one, the add-lesson submenu is emptied; loadStudent
            // calls invalidateOptionsMenu so this runs again once the student arrives.
            if (student == null || isStudentLocked()) {
                menu.findItem(R.id.action_add_lesson).getSubMenu().clear();
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // While the activity's loading flag is set, every tap is consumed and ignored.
            if ((((StudentDetailActivity) getActivity()).isLoading())) {
                return true;
            } else {
                // A locked student gets a toast for the four lesson and email items instead of
                // their actions.
                if (handleLockedStudentActions(item)) {
                    return true;
                }
                switch (item.getItemId()) {
                    case R.id.action_schedule_lesson:
                        // A relationship status whose id is 1 gets the no-billing dialog instead
                        // of the scheduling screen.
                        if (student != null && student.getStudentRelationshipStatus() != null
                                && student.getStudentRelationshipStatus().getId() == 1) {
                            StudentNoBillingDialog studentNoBillingDialog = StudentNoBillingDialog.newInstance(getString(R.string.student_no_billing_message), getString(R.string.student_no_billing_affirmative_action));
                            if (getActivity() != null) {
                                studentNoBillingDialog.show(getActivity().getSupportFragmentManager(), StudentNoBillingDialog.TAG);
                            }
                        } else {
                            getAnalytics().trackStudentClickedScheduleLesson(student.getStudentUserId());

                            Toast.makeText(getActivity(), R.string.student_details_toast_add_lesson, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent("com.dravano.tutorapp.intent.action.SCHEDULE_LESSON");
                            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                            intent.putExtra("com.dravano.tutorapp.extra.STUDENT", student);
                            startActivity(intent);
                        }
                        return true;
                    case R.id.action_submit_lesson:
                        // The tutor is fetched again on every tap, so the decision uses the
                        // server's current direct deposit and lesson-hour values.
                        getTutorApi().getTutor(getUserManager().getCurrentUserId(), true).enqueue(new Callback<Tutor>() {
                            @Override
                            public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {
                                // A null body does nothing. A network failure is logged and shown as a toast.
                                if (response.body() != null) {
                                    // Either an active direct deposit account or a nonzero
                                    // lesson-hour count opens lesson submission; otherwise the
                                    // sign-up flow opens. intValue() drops fractions, so 0.5 hours
                                    // counts as 0 and, without an account, leads to sign-up.
                                    hasActiveDirectDepositSubmittedOrUnSubmitted = response.body().getHasActiveDirectDepositAccount();
                                    hasLessonsHoursDirectDepositSubmittedOrUnSubmitted = response.body().getStatistics().getLessonHours().intValue();

                                    if (hasActiveDirectDepositSubmittedOrUnSubmitted || hasLessonsHoursDirectDepositSubmittedOrUnSubmitted != 0) {
                                        getAnalytics().trackStudentClickedSubmitLesson(student.getStudentUserId());
                                        Intent intent = new Intent("com.dravano.tutorapp.intent.action.SUBMIT_LESSON");
                                        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                                        intent.putExtra("com.dravano.tutorapp.extra.STUDENT", student);

                                        startActivity(intent);
                                    } else {
                                        Intent intent1 = new Intent("com.dravano.tutorapp.intent.action.SIGN_UP_LESSON");
                                        intent1.putExtra("signUpLesson", true);
                                        startActivity(intent1);
                                        // The preference records that sign-up was reached from the
                                        // submit button.
                                        getPreferences().setHasSignUpFromSubmitButton(true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable throwable) {
                                // The response may arrive after the fragment has left its
                                // activity, hence the null check before the toast.
                                Timber.e(throwable.getMessage());
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return true;
                    case R.id.action_view_emails:
                        getAnalytics().trackStudentClickedViewEmails(student.getStudentUserId());

                        Toast.makeText(getActivity(), R.string.student_details_toast_view_emails, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREAD");
                        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                        // REORDER_TO_FRONT brings an existing message thread activity forward
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        return true;
                    default:
                        return super.onOptionsItemSelected(item);
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Each request code here matches a startActivityForResult call made by this fragment.
            switch (requestCode) {
                // Student edited
                case StudentEditDetailsActivity.REQUEST_CODE_EDIT_STUDENT:
                    if (resultCode == Activity.RESULT_OK) {
                        // The edited student replaces the held one; studentUpdated then stops a
                        // later loadStudent emission from overwriting it.
                        Student updatedStudent = (Student) data.getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");
                        if (updatedStudent != null) {
                            student = updatedStudent;
                            studentUpdated = true;
                            updateBasicDetailsView();
                            generateStudentListResult(resultCode);
                        }
                    }
                    break;
                // Address added or edited
                case StudentEditDetailsActivity.REQUEST_CODE_ADD_ADDRESS:
                case StudentEditDetailsActivity.REQUEST_CODE_EDIT_ADDRESS:
                    // Adding or editing an address reloads addresses when the result is RESULT_OK
                    // or a deletion.
                    if (resultCode == Activity.RESULT_OK || resultCode == StudentEditLocationFragment.RESULT_CODE_STUDENT_DATA_DELETE) {
                        // The view model's locations data is reset to null before reloading, the
                        // same pattern used for notes.
                        studentLocationsViewModel.setStudentLocationsData(null);
                        loadStudentLocations();
                    }
                    break;
                // Student notes changed
                case StudentEditDetailsActivity.REQUEST_CODE_EDIT_NOTE:
                    // Notes are reloaded when the result is RESULT_OK or a deletion.
                    if (resultCode == Activity.RESULT_OK || resultCode == StudentEditNoteFragment.RESULT_CODE_STUDENT_DATA_DELETE) {
                        studentNotesViewModel.setStudentNotesData(null);
                        loadStudentNotes();
                    }
                    break;
                default:
                    break;
            }

            // The superclass gets the result after this fragment's own handling.
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * The state observers run first because they assign the view models the load methods use;
         * updateView then fills the basic details and draws the lists as they currently stand.
         */
        private void initStudentDataLoaders() {
            getStudentLocationsState();
            loadStudentLocations();
            getStudentNotesState();
            loadStudentNotes();
            updateView();
        }

        /**
         * The result intent carries no extras; only the result code tells the calling screen that
         * the student changed.
         */
        private void generateStudentListResult(int resultCode) {
            Intent returnIntent = new Intent();
            Activity activity = getActivity();
            activity.setResult(resultCode, returnIntent);
        }

        private boolean isStudentLocked() {
            // Only UNKNOWN and RED lock the student. A null status does not lock the student.
            if (student.getStudentRelationshipStatus() == null) {
                return false;
            }
            switch (student.getStudentRelationshipStatus()) {
                case UNKNOWN:
                case RED:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns true, meaning the item is consumed, only for the four lesson and email items on
         * a locked student; every other item falls through to normal handling.
         */
        private boolean handleLockedStudentActions(MenuItem item) {
            if (isStudentLocked()) {
                switch (item.getItemId()) {
                    case R.id.action_add_lesson:
                    case R.id.action_schedule_lesson:
                    case R.id.action_submit_lesson:
                    case R.id.action_view_emails:
                        Toast.makeText(getActivity(), R.string.student_details_toast_locked_account, Toast.LENGTH_SHORT).show();
                        return true;
                }
            }
            return false;
        }

        /**
         * Redraws every section from the held student, locations and notes.
         */
        public void updateView() {
            // Configure our interactions with the view
            updateBasicDetailsView();
            updateAddressesView();
            updateNotesView();
            updateHiddenToggle();

            // Set after updateHiddenToggle, so the toggle's initial programmatic state does not
            // reach onCheckedChanged and send an update to the server.
            hiddenToggle.setOnCheckedChangeListener(this);
        }

        public void updateBasicDetailsView() {
            // With no student every field is blanked and every detail group hidden.
            if (student == null) {
                nickname.setText("");
                mileage.setText("");
                currentRate.setText("");
                currentOnlineRate.setText("");
                updatePhoneFields("");
                displayGroup(nicknameGroup, false);
                displayGroup(emailGroup, false);
                displayGroup(phoneGroup, false);
                displayGroup(mileageGroup, false);
                displayGroup(currentRateGroup, false);
            } else {
                updateStudentName();
                updatePhoneFields(student.getStudentPhoneNumber());
                if (student.getMileage() == null) {
                    mileage.setText("");
                    displayGroup(mileageGroup, false);
                } else {
                    // The mileage number goes through the injected distance format before it is
                    // placed into the string resource.
                    mileage.setText(getString(R.string.student_details_distance_miles, distanceFormat.format(student.getMileage())));
                    displayGroup(mileageGroup, true);
                }
                if(getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()){
                    // For online-certified tutors, both rate lines are built when at least one of
                    // the two rates is present; a missing one shows the placeholder.
                    if(student.getCurrentHourlyRate() == null && student.getOnlineHourlyRate() == null) {
                        currentRate.setText("");
                        currentOnlineRate.setText("");
                        displayGroup(currentRateGroup, false);
                    }else{
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(getString(R.string.student_details_in_person_rate) + " ");
                        sb1.append(getString(R.string.student_details_current_rate_value, student.getCurrentHourlyRate() == null ? getString(R.string.empty_field) : currencyFormat.format(student.getCurrentHourlyRate())));
                        currentRate.setText(sb1.toString());
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(getString(R.string.student_details_online_rate) + " ");
                        sb2.append(getString(R.string.student_details_current_rate_value, student.getOnlineHourlyRate() == null ? getString(R.string.empty_field) : currencyFormat.format(student.getOnlineHourlyRate())));
                        currentOnlineRate.setText(sb2.toString());
                        displayGroup(currentRateGroup, true);
                    }
                } else {
                    // Tutors without online certification see only the in-person rate; the online
                    // line stays hidden from onCreateView and its text is not touched.
                    if (student.getCurrentHourlyRate() == null) {
                        currentRate.setText("");
                        displayGroup(currentRateGroup, false);
                    } else {
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(getString(R.string.student_details_in_person_rate) + " ");
                        sb1.append(getString(R.string.student_details_current_rate_value, currencyFormat.format(student.getCurrentHourlyRate())));
                        currentRate.setText(sb1.toString());
                        displayGroup(currentRateGroup, true);
                    }

                }

            }
            // Runs for the null case too, where updateRelationshipStatus hides the label.
            updateRelationshipStatus(student);
        }

        /**
         * The status drawable is set before the switch; UNKNOWN and any value not listed hide the
         * label. RED uses fixed text, while YELLOW and GREEN put the display name into their text.
         */
        public void updateRelationshipStatus(Student student) {
            if(student != null && student.getStudentRelationshipStatus() != null) {
                relationshipStatus.setVisibility(View.VISIBLE);
                relationshipStatus.setCompoundDrawablesWithIntrinsicBounds(RelationshipStatusDrawable.getDrawable(getResources(), student.getStudentRelationshipStatus()), null, null, null);
                switch (student.getStudentRelationshipStatus()) {
                    case UNKNOWN:
                        relationshipStatus.setVisibility(View.GONE);
                        break;
                    case RED:
                        relationshipStatus.setText(R.string.student_details_relationship_status_red);
                        break;
                    case YELLOW:
                        relationshipStatus.setText(getString(R.string.student_details_relationship_status_yellow, student.getStudentDisplayName()));
                        break;
                    case GREEN:
                        relationshipStatus.setText(getString(R.string.student_details_relationship_status_green, student.getStudentDisplayName()));
                        break;
                    default:
                        relationshipStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                relationshipStatus.setVisibility(View.GONE);
            }
        }

        /**
         * The toolbar title changes only for a non-empty display name, so an empty one leaves the
         * previous title. The nickname group is hidden when the nickname is empty.
         */
        public void updateStudentName(){
            if (!TextUtils.isEmpty(student.getStudentDisplayName())) {
                ((StudentDetailActivity) getActivity()).getFlexibleToolbarView()
                        .setTitleViewText(student.getStudentDisplayName());
            }
            if (!TextUtils.isEmpty(student.getStudentNickname())) {
                nickname.setText(student.getStudentNickname());
                displayGroup(nicknameGroup, true);
            } else{
                nickname.setText("");
                displayGroup(nicknameGroup, false);
            }
        }

        public void updatePhoneFields(String studentPhone) {
            // An empty or null number makes the field unclickable and hides its group; onClick
            // also checks the number before dialing.
            if (TextUtils.isEmpty(studentPhone)) {
                phone.setText(null);
                phone.setClickable(false);
                displayGroup(phoneGroup, false);
            } else {
                phone.setClickable(true);
                phone.setText(studentPhone);
                displayGroup(phoneGroup, true);
            }
        }

        public void updateAddressesView() {
            // Rebuilt from scratch each time, in list order, which the locations observer sorts by
            // id.
            addressesContainer.clearStudentLocations();
            for (StudentLocation key : locations) {
                addressesContainer.addStudentLocation(key);
            }
        }

        public void updateNotesView() {
            // Rebuilt from scratch in the order the view model supplied the notes.
            notesContainer.clearStudentNotes();

            for (StudentNote key : notes) {
                notesContainer.addStudentNote(key);
            }
        }

        public void updateHiddenToggle() {
            // A null hidden flag is shown as not hidden.
            if (student.getHiddenByTutor() != null && student.getHiddenByTutor()) {
                hiddenToggle.setChecked(true);
            } else {
                hiddenToggle.setChecked(false);
            }
        }

        @Override
        public void onClick(View clickedView) {
            // Clicks are routed by comparing the clicked view with each field; the phone branch
            // also needs a non-empty number.
            if (phone.equals(clickedView) && !TextUtils.isEmpty(student.getStudentPhoneNumber())) {
                getAnalytics().trackStudentClickedCall(student.getStudentUserId());

                Toast.makeText(getActivity(), R.string.student_details_toast_call, Toast.LENGTH_SHORT).show();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + student.getStudentPhoneNumber()));
                // When no app can take the intent, a toast is shown instead of starting it.
                if (Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), R.string.student_details_error_toast_phone_calls_unsupported, Toast.LENGTH_SHORT).show();
                }
            } else if (email.equals(clickedView)) {

                if (isStudentLocked()) {
                    Toast.makeText(getActivity(), R.string.student_details_toast_locked_account, Toast.LENGTH_SHORT).show();
                } else {
                    getAnalytics().trackStudentClickedEmail(student.getStudentUserId());

                    Toast.makeText(getActivity(), R.string.student_details_toast_view_emails, Toast.LENGTH_SHORT).show();
                    // The background service is started without waiting for it; the channel lookup
                    // below runs right away on whatever messaging.getChannels() returns, and a
                    // null list is skipped.
                    if (!messaging.isChatClientInitialised() && getActivity() != null) {
                        BackgroundService.startActionTwilioInfo(getActivity());
                    }
                    boolean isChannelExists = false;
                    // The first channel that has the student as a member opens the message thread.
                    List<Channel> channels = messaging.getChannels();
                    if (channels != null) {
                        for (Channel channel : channels) {
                            if (messaging.checkIfChannelContainsMember(channel, student.getStudentUserId())) {
                                isChannelExists = true;
                                gotoMessageThread();
                                break;
                            }
                        }
                    }
                    // No channel with the student was found, so the tutor joins one through the
                    // server on a background task and the thread opens when it finishes.
                    if(!isChannelExists) {
                        long currentUserId = getUserManager().getCurrentUserId();
                        long studentUserId = student.getStudentUserId();
                        // The (int) casts keep the low 32 bits, so ids above 2147483647 would
                        // change value.
                        ChannelJoin channelJoin = new ChannelJoin((int) currentUserId, (int) studentUserId);
                        new FetchReJoinedChannel(channelJoin, new JoiningAsyncResponse() {
                            @Override
                            public void completeJoining(String joinedChannelId) {
                                // Opens the thread by student id; the channel id from the task,
                                // empty when joining failed, is not passed on.
                                gotoMessageThread();
                            }
                        }).execute();
                    }
                }

            } else if (textMessage.equals(clickedView)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The number goes into the smsto: URI as it is held on the student.
                intent.setData(Uri.parse("smsto:" + student.getStudentPhoneNumber()));
                if (Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), R.string.student_details_error_toast_sms_unsupported, Toast.LENGTH_SHORT).show();
                }
            } else if (addAddressButton.equals(clickedView)) {
                getAnalytics().trackStudentClickedAddAddress(student.getStudentUserId());

                Timber.d("Add address was clicked.");
                Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_ADD");
                intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                // The result comes back in onActivityResult.
                startActivityForResult(intent, StudentEditDetailsActivity.REQUEST_CODE_ADD_ADDRESS);
            } else if (addNotesButton.equals(clickedView)) {
                getAnalytics().trackStudentClickedAddNote(student.getStudentUserId());

                Timber.d("Add note button clicked.");
                // The dialog opens with empty note text; busEvents reloads the notes on a
                // StudentEditNoteDialogEvent.
                StudentAddNoteDialog studentAddNoteDialog = StudentAddNoteDialog.newInstance(getString(R.string.title_activity_student_add_note), "", getString(R.string.action_cancel), getString(R.string.action_save), student.getStudentUserId());
                if (getActivity() != null) {
                    studentAddNoteDialog.show(getActivity().getSupportFragmentManager(), StudentAddNoteDialog.TAG);
                }
            } else if (((StudentDetailActivity) getActivity()).getFlexibleToolbarView().getFadingActionButton()
                    .equals(clickedView)) {

                if (student != null) {
                    Timber.d("Edit student clicked.");

                    getAnalytics().trackStudentClickedEditStudent(student.getStudentUserId());

                    Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT_DETAIL_EDIT");
                    intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                    intent.putExtra("com.dravano.tutorapp.extra.STUDENT", student);
                    // The result comes back in onActivityResult.
                    startActivityForResult(intent, StudentEditDetailsActivity.REQUEST_CODE_EDIT_STUDENT);
                }
            }
        }

        /**
         * Opens the student's message thread the same way as the view-emails menu item, without
         * its analytics and toast.
         */
        private void gotoMessageThread() {
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREAD");
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // The held student is changed in place and then sent whole to the server;
            // UpdateStudentCallback handles the reply.
            student.setHiddenByTutor(checked);
            sendUpdate();
        }

        @Override
        public void onAddressClick(Long addressId) {
            // Ids not found in the current list are ignored.
            StudentLocation studentLocation = findLocation(addressId);
            if (studentLocation != null) {
                getAnalytics().trackStudentClickedViewAddress(student.getStudentUserId(), studentLocation.getId());

                // The map URI is built from the location and opened with ACTION_VIEW; a toast
                // replaces it when no app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Utilities.buildAddressUri(studentLocation));
                if (Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), R.string.student_details_error_toast_maps_unsupported, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onResume() {
            // Bus handlers stay registered only between onResume and onPause.
            getBus().register(busEvents);
            // Notes reload on every resume, unless a note dialog error set toastNoConnections or
            // the student has no user id yet.
            if (!toastNoConnections && student != null && student.getStudentUserId() != null) {
                studentNotesViewModel.setStudentNotesData(null);
                loadStudentNotes();
            }
            super.onResume();
        }

        @Override
        public void onPause() {
            getBus().unregister(busEvents);
            // Cleared so that the next resume reloads notes again.
            toastNoConnections = false;
            super.onPause();
        }

        public StudentLocation findLocation(Long addressId) {
            // Linear search by id; equals on the boxed Long compares values, and null means no
            // match.
            for (StudentLocation sl : locations) {
                if (sl.getId().equals(addressId)) return sl;
            }
            return null;
        }

        public int findLocationIndex(Long addressId) {
            for (StudentLocation sl : locations) {
                // The index comes from indexOf, which finds the first element equal to the match;
                // -1 means no match.
                if (sl.getId().equals(addressId)) return locations.indexOf(sl);
            }
            return -1;
        }

        public StudentNote findNote(Long noteId) {
            // Linear search by id, the same as findLocation; null means no match.
            for (StudentNote sn : notes) {
                if (sn.getId().equals(noteId)) return sn;
            }
            return null;
        }

        public void sendUpdate() {
            Timber.d("Updating Student...");
            getTutorApi().updateStudent(getUserManager().getCurrentUserId(), student.getStudentUserId(), student)
                    .enqueue(new UpdateStudentCallback(student.getStudentUserId()));
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // The id is written as a Serializable Long; onCreate reads it back with getLong.
            outState.putSerializable(OUT_STUDENT_ID, studentId);
            outState.putSerializable(OUT_STUDENT_DETAILS, student);
            // Written only when true; getBoolean in onCreate defaults to false when the key is
            // missing.
            if (studentUpdated) {
                outState.putBoolean(OUT_STUDENT_EDIT_RESULT, true);
            }
            super.onSaveInstanceState(outState);
            // Save our custom scroll view's scroll position
            ((StudentDetailActivity) getActivity()).getFlexibleToolbarView()
                    .saveInstanceState(outState, "com.dravano.tutorapp.extra.STUDENTlast_scroll_value");
        }

        private void getStudentNotesState() {
            if (getActivity() != null) {
                // Scoped to the activity, so the view model outlives this fragment and a
                // replacement fragment shares it. If the activity is null, the field keeps its
                // previous value.
                studentNotesViewModel = ViewModelProviders.of(getActivity()).get(StudentNotesViewModel.class);
            }
            // Error keeps the notes view in its loading state, the same as Loading; a null state
            // is ignored.
            studentNotesViewModel.getState().observe(this, loadingState -> {
                if (loadingState == null) {
                    return;
                }
                switch (loadingState) {
                    case Loading:
                        notesContainer.setLoading(true);
                        break;
                    case Loaded:
                        notesContainer.setLoading(false);
                        break;
                    case Error:
                        notesContainer.setLoading(true);
                        break;
                }
            });
        }

        private void getStudentLocationsState() {
            if (getActivity() != null) {
                // Same pattern as the notes: an activity-scoped view model, and its state drives
                // the addresses view's loading indicator.
                studentLocationsViewModel = ViewModelProviders.of(getActivity()).get(StudentLocationsViewModel.class);
            }
            studentLocationsViewModel.getState().observe(this, loadingState -> {
                if (loadingState == null) {
                    return;
                }
                switch (loadingState) {
                    case Loading:
                        addressesContainer.setLoading(true);
                        break;
                    case Loaded:
                        addressesContainer.setLoading(false);
                        break;
                    case Error:
                        addressesContainer.setLoading(true);
                        break;
                }
            });
        }

        private void getStudentState() {
            if (getActivity() != null) {
                // This state drives the whole screen's spinner through the activity's setLoading
                // rather than a single section.
                studentViewModel = ViewModelProviders.of(getActivity()).get(StudentViewModel.class);
            }
            studentViewModel.getState().observe(this, loadingState -> {
                if (loadingState == null) {
                    return;
                }
                switch (loadingState) {
                    case Loading:
                        ((StudentDetailActivity) getActivity()).setLoading(true);
                        break;
                    case Loaded:
                        ((StudentDetailActivity) getActivity()).setLoading(false);
                        break;
                    case Error:
                        ((StudentDetailActivity) getActivity()).setLoading(true);
                        break;
                }
            });
        }

        private void loadStudentNotes() {
            // Set up a live data viewmodel
            studentNoteLiveData = studentNotesViewModel.getStudentNotes(getUserManager().getCurrentUserId(), student.getStudentUserId());
            // The observer replaces the list's contents with each emission; a null emission leaves
            // it empty.
            studentNoteLiveData.observe(this, loadedNotes -> {
                        notes.clear();
                        if (loadedNotes != null) {
                            notes.addAll(loadedNotes);
                        }
                        updateNotesViewOfData();
                    }
            );
            // After the observer is registered, the list is cleared, any saving dialog is
            // dismissed and the notes view is drawn from the empty list.
            notes.clear();
            SavingDialog.dismiss(getFragmentManager());
            updateNotesView();
        }

        private void loadStudentLocations() {
            // Set up a live data viewmodel
            studentLocationsLiveData = studentLocationsViewModel.getStudentLocations(getUserManager().getCurrentUserId(), student.getStudentUserId());
            studentLocationsLiveData.observe(this, loadedLocations -> {
                        locations.clear();
                        if (loadedLocations != null) {
                            locations.addAll(loadedLocations);
                            // Sorted ascending by id, so ids 7, 3, 5 show as 3, 5, 7.
                            Collections.sort(locations, (o1, o2) -> o1.getId().compareTo(o2.getId()));
                        }
                        updateLocationsViewOfData();
                    }
            );
            // After the observer is registered, the list is cleared and the addresses view is
            // drawn from the empty list.
            locations.clear();
            updateAddressesView();
        }

        private void loadStudent() {
            // Set up a live data viewmodel
            studentLiveData = studentViewModel.getStudent(getUserManager().getCurrentUserId(), studentId);
            studentLiveData.observe(this, loadedStudent -> {
                        if (getActivity() != null) {
                            // A null student means loading failed: a toast is shown and the screen
                            // closes.
                            if (loadedStudent == null) {
                                Toast.makeText(getActivity(), "There was a problem loading data for this student.", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            } else {
                                // An edit result already replaced the student, so the fetched copy
                                // is not allowed to overwrite it.
                                if (!studentUpdated) {
                                    student = loadedStudent;
                                }
                                // Reruns onPrepareOptionsMenu now that the student is known, so
                                // the lock check can apply.
                                getActivity().invalidateOptionsMenu();
                                // Addresses and notes load only after the student is known, since
                                // both need its user id.
                                initStudentDataLoaders();
                            }
                        }
                        // The spinner is hidden after every emission, whether or not one was
                        // delivered.
                        if (getActivity() != null) {
                            ((StudentDetailActivity) getActivity()).setLoading(false);
                        }
                    }
            );
        }

        private void updateNotesViewOfData() {
            // Called when notes arrive: closes any saving dialog, redraws the list and ends the
            // loading state.
            SavingDialog.dismiss(getFragmentManager());
            updateNotesView();
            notesContainer.setLoading(false);
        }

        /**
         * Called when addresses arrive: redraws the list and ends the loading state.
         */
        private void updateLocationsViewOfData() {
            updateAddressesView();
            addressesContainer.setLoading(false);
        }

        public final Object busEvents = new
                Object() {
                    @Subscribe
                    public void editStudentLocation(StudentEditLocationEvent event) {
                        // The event carries only an id, which is looked up in the current list; an
                        // id not found is logged.
                        StudentLocation studentLocation = findLocation(event.getLocationId());
                        if (studentLocation != null) {
                            Intent editLocationIntent = new Intent("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_EDIT");
                            editLocationIntent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", student.getStudentUserId());
                            // The edit screen receives a new StudentLocation built from the listed
                            // one, not the instance held in locations.
                            editLocationIntent.putExtra("com.dravano.tutorapp.extra.LOCATION", new StudentLocation(studentLocation));
                            // The edit screen receives a new StudentLocation built from the listed
                            // one, not the instance held in locations.
                            startActivityForResult(editLocationIntent, StudentEditDetailsActivity.REQUEST_CODE_EDIT_ADDRESS);
                        } else {
                            Timber.e("Error, unable to find the student location for editing");
                        }
                    }

                    @Subscribe
                    public void editStudentNote(StudentEditNoteEvent event) {
                        // A note found by id opens an actions dialog with delete and edit choices
                        // for that note.
                        StudentNote note = findNote(event.getNoteId());
                        if (note != null) {
                            StudentNoteActionsDialog studentNoteActionsDialog =
                                    StudentNoteActionsDialog.newInstance(getString(R.string.dialog_actions),
                                            getString(R.string.action_delete),
                                            getString(R.string.dialog_edit), note.getStudentUserId(), note);
                            if (getActivity() != null) {
                                studentNoteActionsDialog.show(getActivity().getSupportFragmentManager(), StudentNoteActionsDialog.TAG);
                            }
                        } else {
                            Timber.e("Error, unable to find the student note for editing");
                        }
                    }

                    @Deprecated
                    @Subscribe
                    public void onStudentUpdate(StudentUpdateCallbackEvent event) {
                        if (event != null) {
                            // A successful update makes the calling screen receive RESULT_OK; a
                            // failed one shows a generic error toast.
                            if (event.isSuccess()) {
                                generateStudentListResult(Activity.RESULT_OK);
                            } else {
                                Toast.makeText(getActivity(),
                                        getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Subscribe
                    public void studentEditNoteDialogEvent(StudentEditNoteDialogEvent event) {
                        // The view model's notes data is reset before reloading, the same as in
                        // onResume.
                        studentNotesViewModel.setStudentNotesData(null);
                        loadStudentNotes();
                    }

                    @Subscribe
                    public void StudentEditNoteDialogErrorEvent(StudentEditNoteDialogErrorEvent event) {
                        // The flag makes the next onResume skip the notes reload; the toast is
                        // left out for a locked student.
                        toastNoConnections = true;
                        if (!isStudentLocked()) {
                            Toast.makeText(getContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                        }
                    }
                };

        /**
         * Shows or removes a detail group; GONE also frees its layout space.
         */
        public void displayGroup(ViewGroup detailGroup, boolean visible) {
            if (visible) {
                detailGroup.setVisibility(View.VISIBLE);
            } else {
                detailGroup.setVisibility(View.GONE);
            }
        }

        /**
         * Called on the main thread with the joined channel id once the background join finishes.
         */
        private interface JoiningAsyncResponse {
            void completeJoining(String joinedChannelId);
        }

        /**
         * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread.
         * As an inner class it uses the fragment's messaging and user manager.
         */
        private class FetchReJoinedChannel extends AsyncTask<Void, Void, String> {
            ChannelJoin channelJoin;
            public StudentDetailFragment.JoiningAsyncResponse joinedResponse = null;

            public FetchReJoinedChannel(ChannelJoin channelJoin, StudentDetailFragment.JoiningAsyncResponse joinedResponse) {
                this.channelJoin = channelJoin;
                this.joinedResponse = joinedResponse;
            }

            @Override
            protected String doInBackground(Void... params) {
                // Stays empty when there is nothing to join, when the request throws, or when it
                // returns a non-success response.
                String channelId = "";
                if (channelJoin != null) {
                    // The request carries the current user's JWT as a Bearer token and is run with
                    // a blocking execute, allowed here because this runs off the main thread.
                    Call<Void> voidCall = messaging.getRadioApi().joinChannel("Bearer " + getUserManager().getCurrentToken().getJwt(), channelJoin);
                    Response<Void> response = null;
                    // The id read from the join request is used to find the newly joined channel
                    // after a successful response.
                    int tutorUserId = channelJoin.getTutorUserId();
                    try {
                        response = voidCall.execute();
                    } catch (IOException e) {
                        Timber.d("Unable to join channel");
                    }
                    if (response != null && response.isSuccessful()) {
                        channelId = messaging.getNewlyJoinedChannelId(tutorUserId);
                    } else {
                        Timber.d("Unable to join channel");
                    }
                }
                Timber.d("Returning joined channel id in async task:" + channelId);
                return channelId;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread, so the callback may start activities directly.
                this.joinedResponse.completeJoining(result);
            }
        }

    }
}
