/*
 * Hosts the form for creating or editing a lesson, either to schedule it ahead or to submit one
 * already held, and sends the result through send tasks. The arguments decide the mode: a lesson
 * id other than -1 turns on edit mode. In edit mode the lesson and then its student are loaded
 * through activity-scoped view models and fed into the LessonForm, while a progress view covers
 * the form until the lesson arrives. The done button validates the form and picks a send task by
 * edit mode, lesson status and type; submissions ask for confirmation first. A send result either
 * finishes the activity with the lesson id or puts errors back on the form, and those errors, the
 * form state and the notice flag survive recreation through instance state.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.SubmitLesson;
import com.dravano.base.alert.Alert;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsTime;
import com.dravano.tutorapp.application.sender.ScheduleLessonSendTask;
import com.dravano.tutorapp.application.sender.SubmitLessonSendTask;
import com.dravano.tutorapp.application.sender.SubmitNewLessonSendTask;
import com.dravano.tutorapp.application.sender.UpdateLessonSendTask;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.application.viewmodel.LessonViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.ViewUtilities;
import com.dravano.tutorapp.presentation.dialog.LessonRepeatDialog;
import com.dravano.tutorapp.presentation.dialog.LessonTypeDialog;
import com.dravano.tutorapp.presentation.dialog.MileagePickerDialog;
import com.dravano.tutorapp.presentation.dialog.NoInternetConnectivityDialog;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.view.LessonForm;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CreateLessonFragment extends BaseFragment implements View.OnClickListener,
      MileagePickerDialog.OnMileageSetListener, LessonTypeDialog.OnLessonTypeSelected,
      LessonRepeatDialog.OnLessonReviewSetListener {
  private static final String OUT_VALIDATION_ERRORS = "validation_errors";
  private static final String OUT_FORM = "form";
  private static final String OUT_SHOW_SCHEDULE_FROM_MESSAGING = "show_schedule_from_messaging";

  /**
   * Chooses between scheduling and submitting; it drives rate visibility, the notice, the toast
   * and, outside edit mode, which send task runs.
   */
  private LessonCreateType type;
  /**
   * -1 when creating a lesson; any other value is the lesson to edit.
   */
  private long lessonId;
  /**
   * Starts from the arguments but is replaced by the loaded lesson's student once that lesson
   * arrives.
   */
  private long studentId;
  private boolean edit;
  private boolean fromScheduleLessonActivity;
  private boolean showScheduleFromMessaging;

  private LiveData<Lesson> lessonLiveData;
  private LessonViewModel lessonViewModel;
  private LiveData<Student> studentLiveData;
  private StudentViewModel studentViewModel;
  private View scheduleNotice;
  /**
   * Null until the edited lesson has loaded; showHideProgress keeps the form hidden while this is
   * null in edit mode.
   */
  private Lesson lesson;
  /**
   * Last errors applied to the form, kept in instance state so onCreateView can apply them again
   * after recreation.
   */
  private List<ValidationError> validationErrors;
  private RelativeLayout doneAction;

  @NeedsCurrency
  @Inject
  NumberFormat currencyFormat;

  @NeedsMediumDateWithYear
  @Inject
  DateFormat dateFormat;

  @NeedsTime
  @Inject
  DateFormat timeFormat;

  private TextView doneActionText;
  private ImageView doneActionImage;
  // Form
  private LessonForm lessonForm;
  private View progressContainer;
  private View formContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come first, because the loads below use the user manager and later steps use
    // preferences and the formats.
    AppComponent.Injector.getComponent().inject(this);

    setHasOptionsMenu(true);

    type = (LessonCreateType) getArguments().getSerializable("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE");
    // A missing lesson id falls back to -1, which the edit flag below reads as create mode.
    lessonId = getArguments().getLong("com.dravano.tutorapp.extra.LESSON_ID", -1);
    studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID");
    fromScheduleLessonActivity = getArguments().getBoolean("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY");
    edit = lessonId != -1;
    // Each view model is fetched by its state call before its load queries it, so this order must
    // stay.
    getLessonState();
    loadLesson();
    getStudentState();
    loadStudent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_lesson, container, false);
    // Form
    progressContainer = view.findViewById(R.id.loading_container);
    formContainer = view.findViewById(R.id.form_container);
    lessonForm = view.findViewById(R.id.lesson_form);
    lessonForm.init();
    lessonForm.setFragment(this);
    // Lets the form start activities through this fragment, so their results come back to
    // onActivityResult and are handed back to the form.
    lessonForm.setStartActivityForResultListener(startActivityForResultListener);
    lessonForm.setLessonType(type);
    lessonForm.setFromScheduleLesson(fromScheduleLessonActivity);

    // The rate is hidden for scheduling, but loadLesson shows it again once an edited lesson
    // arrives, whatever the type.
    if (LessonCreateType.SCHEDULE.equals(type)) {
      lessonForm.setRateVisibility(false);
    } else {
      lessonForm.setRateVisibility(true);
    }

    if (getArguments() != null) {
      // Missing calendar keys read as 0 from getInt.
      int year = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_YEAR");
      int month = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_MONTH");
      int dayOfMonth = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_DAY");
      lessonForm.setDate(year, month, dayOfMonth);

      // Set start and end times if available
      long startTime = getArguments().getLong("com.dravano.tutorapp.extra.START_TIME", -1l);
      // -1 marks an absent time, so the form keeps its own start and end when the caller gave
      // none.
      if (startTime != -1) {
        lessonForm.setStartTime(startTime);
      }
      long endTime = getArguments().getLong("com.dravano.tutorapp.extra.END_TIME", -1l);
      if (endTime != -1) {
        lessonForm.setEndTime(endTime);
      }

      //set type
      if (getArguments().containsKey("com.dravano.tutorapp.extra.IS_ONLINE")) {
        // Guarded by containsKey so the form's own online setting is left alone unless the caller
        // chose one.
        boolean isOnline = getArguments().getBoolean("com.dravano.tutorapp.extra.IS_ONLINE", false);
        lessonForm.setOnline(isOnline);
      }
    }
    // Notice (different depending on schedule or submit)
    scheduleNotice = view.findViewById(R.id.schedule_notice);
    // Done action
    doneAction = view.findViewById(R.id.done_action);
    doneAction.setOnClickListener(this);
    doneActionText = view.findViewById(R.id.done_text_view);
    doneActionImage = view.findViewById(R.id.done_image);

    // On recreation the saved errors and form fields are applied over the defaults just set from
    // the arguments.
    if (savedInstanceState != null) {
      validationErrors = (List<ValidationError>) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS);
      lessonForm.processValidationErrors(validationErrors);
      lessonForm.restoreInstanceState(savedInstanceState.getBundle(OUT_FORM));
      showScheduleFromMessaging = savedInstanceState.getBoolean(OUT_SHOW_SCHEDULE_FROM_MESSAGING, false);
    } else if (LessonCreateType.SCHEDULE.equals(type) && getArguments()
          .getBoolean("com.dravano.tutorapp.extra.FROM_LESSON_REQUEST", false)
          && getPreferences().countScheduleLessonFromMessage() <= 0) {
      // We will show the notice only for the first time
      showScheduleFromMessaging = true;
      // Bumping the counter makes the condition false on later visits, so the notice shows only
      // for the first schedule from a lesson request. The saved flag still shows it again if this
      // fragment is recreated.
      getPreferences().incrementScheduleLessonFromMessage();
    }

    if (showScheduleFromMessaging) {
      new Alert.Builder().setActivity(getActivity())
            .setMessage(getString(R.string.schedule_lesson_first_from_messaging))
            .setId(R.id.alert_first_schedule_from_messaging).setType(Alert.AlertType.NOTICE).create().show();
    }
    // Only edit mode relabels the button; in create mode the layout's own text stays.
    if (edit && LessonCreateType.SUBMIT.equals(type)) {
      doneActionText.setText(getString(R.string.schedule_lesson_submit_button));
    } else if (edit) {
      doneActionText.setText(getString(R.string.schedule_lesson_save_button));
    }
    scheduleNotice.setVisibility(LessonCreateType.SCHEDULE.equals(type) ? View.VISIBLE : View.GONE);

    updateView();

    // Validate connectivity
    if (!hasInternetConnection()) {
      // Checked here and again in onResume, so the dialog can appear at both points.
      NoInternetConnectivityDialog.show(getFragmentManager());
    }

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // After a restore the form layout is refreshed once more, now that the activity exists.
    if (savedInstanceState != null) {
      updateView();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The three keys written here are read back in onCreateView.
    outState.putBundle(OUT_FORM, lessonForm.saveInstanceState());
    outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationErrors);
    outState.putBoolean(OUT_SHOW_SCHEDULE_FROM_MESSAGING, showScheduleFromMessaging);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Brings the progress and form views in line with the loaded data each time the fragment
    // returns to the foreground.
    showHideProgress();
    if (!hasInternetConnection()) {
      NoInternetConnectivityDialog.show(getFragmentManager());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    lessonForm.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    if (doneAction.equals(v)) {
      scheduleLesson();
    }
  }

  private void showHideProgress() {
    // While editing, the form stays behind the progress view until loadLesson has stored the
    // lesson. In create mode no lesson is awaited, so the form fades in at once.
    if (lesson == null && edit) {
      ViewUtilities.fadeInLayout(getActivity(), progressContainer, formContainer, false, false);
      progressContainer.setVisibility(View.VISIBLE);
      formContainer.setVisibility(View.GONE);
    } else {
      ViewUtilities.fadeInLayout(getActivity(), progressContainer, formContainer, true, true);
    }
  }

  private void updateView() {
    lessonForm.updateLayout();
  }

  private void scheduleLesson() {
    // Nothing is sent when the form reports invalid data.
    if (lessonForm.isValidData()) {
      if (edit) {
        Lesson lesson = lessonForm.createLesson();
        // An edited lesson that is still scheduled is updated directly. Any other status goes
        // through the submit confirmation with update set, which sends the full Lesson.
        if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus())) {
          startSendTask(new UpdateLessonSendTask(lesson));
        } else {
          confirmSubmitLesson(lessonForm.createSubmitLesson(), lessonForm.createLesson(), true);
        }
      } else if (type.equals(LessonCreateType.SCHEDULE)) {
        startSendTask(new ScheduleLessonSendTask(lessonForm.createScheduleLesson()));
      } else if (type.equals(LessonCreateType.SUBMIT)) {
        confirmSubmitLesson(lessonForm.createSubmitLesson(), lessonForm.createLesson(), false);
      }
    }
  }

  /**
   * Fills a summary view from the form and sends only once the user confirms; the negative button
   * closes the dialog and sends nothing. The update flag picks between resubmitting the existing
   * Lesson and submitting a new SubmitLesson.
   */
  private void confirmSubmitLesson(final SubmitLesson submitLesson, final Lesson lesson, final boolean update) {
    View submitLessonDialogView = LayoutInflater.from(getActivity())
          .inflate(R.layout.dialog_confirm_submit_lesson, null, false);
    // Locate user custom view elements
    TextView name = submitLessonDialogView.findViewById(R.id.name);
    TextView subject = submitLessonDialogView.findViewById(R.id.subject);
    TextView date = submitLessonDialogView.findViewById(R.id.date);
    TextView time = submitLessonDialogView.findViewById(R.id.time);
    TextView rate = submitLessonDialogView.findViewById(R.id.rate);
    // Load any data into this custom view here
    Date startTime = lessonForm.getStartTime();
    Date endTime = lessonForm.getEndTime();
    // The name is set only when the form has one; otherwise the layout's text stays.
    if (lessonForm.getStudentName() != null) {
      name.setText(lessonForm.getStudentName());
    }
    subject.setText(StringUtils.getNameTitleCased(lessonForm.getSubject()));
    // The date line uses the start time alone, while the time line places the start and end, each
    // formatted with timeFormat, into one string resource.
    date.setText(dateFormat.format(startTime));
    time.setText(getString(R.string.dialog_confirm_lesson_submit_time, timeFormat.format(startTime),
          timeFormat.format(endTime)));
    rate.setText(getString(R.string.dialog_confirm_lesson_submit_rate,
          currencyFormat.format(submitLesson.getRatePerHour())));

    // Show as an alert dialog
    new AlertDialog.Builder(getActivity()).setView(submitLessonDialogView)
          .setTitle(R.string.dialog_confirm_lesson_submit_title).setPositiveButton(
          R.string.dialog_confirm_lesson_submit_button_positive, (dialog, which) -> {
            dialog.dismiss();
            if (update) {
              startSendTask(new SubmitLessonSendTask(lesson));
            } else {
              startSendTask(new SubmitNewLessonSendTask(submitLesson));
            }
          }).setNegativeButton(R.string.dialog_confirm_lesson_submit_button_negative, null).show();
  }

  @Override
  public void sendTaskIsRunning(boolean isRunning) {
    // The saving dialog follows the send task, shown while it runs and dismissed when it stops,
    // before the base class handles the same event.
    if (isRunning) {
      SavingDialog.show(getFragmentManager());
    } else {
      SavingDialog.dismiss(getFragmentManager());
    }

    super.sendTaskIsRunning(isRunning);
  }

  @Override
  public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
    // Cleared first, so a success or a generic error does not leave old errors to be saved in
    // instance state.
    validationErrors = null;

    // Check success first
    if (results.getBoolean("success", false)) {
      // Set confirmation
      if (LessonCreateType.SCHEDULE.equals(type)) {
        // The toast follows the argument type, so no toast shows if type is neither value.
        Toast.makeText(getActivity(), R.string.schedule_lesson_toast_lesson_scheduled, Toast.LENGTH_SHORT).show();
      } else if (LessonCreateType.SUBMIT.equals(type)) {
        Toast.makeText(getActivity(), R.string.schedule_lesson_toast_lesson_submitted, Toast.LENGTH_SHORT).show();
      }

      SavingDialog.dismiss(getFragmentManager());

      // Activity result
      Intent data = new Intent();
      // The saved lesson id goes back to the caller, or -1 if the results hold none.
      data.putExtra("com.dravano.tutorapp.extra.LESSON_ID", results.getLong("lesson_id", -1));
      getPreferences().setUserHasScheduledOrSubmittedLesson(true);
      getActivity().setResult(Activity.RESULT_OK, data);
      getActivity().finish();
    } else if (results.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {
      // Set and process any errors
      validationErrors = (List<ValidationError>) results.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS");
      // Server validation errors replace whatever the form showed before.
      lessonForm.processValidationErrors(validationErrors);
      getPreferences().setUserHasScheduledOrSubmittedLesson(false);
    } else if (results.containsKey("network_connectivity_error")) {
      // This list is kept in instance state, so it is applied to the form again when the
      // fragment is recreated.
      validationErrors = new LinkedList<>();
      // The connectivity message is applied as a single error with an empty field name.
      validationErrors.add(ValidationError.createValidationError("", getString(R.string.error_connectivity)));
      lessonForm.processValidationErrors(validationErrors);
      getPreferences().setUserHasScheduledOrSubmittedLesson(false);
    } else {
      if (edit) {
        lessonForm.displayGenericError(getString(R.string.error_generic));
      } else {
        lessonForm.displayGenericError(getString(R.string.error_generic));
      }
      getPreferences().setUserHasScheduledOrSubmittedLesson(false);
    }

    // The base class gets the result only after the form and preferences are updated.
    super.processSendTaskResults(uuid, results);
  }

  private void getLessonState() {
    if (getActivity() != null) {
      lessonViewModel = ViewModelProviders.of(getActivity()).get(LessonViewModel.class);
    }
    // Observed with the activity as owner, not this fragment. The switch has only a default
    // branch, so each state returns without action.
    lessonViewModel.getState().observe(getActivity(), state -> {
      if (state == null) {
        return;
      }

      switch (state) {
        default:
          return;
      }
    });
  }

  private void loadLesson() {
    lessonLiveData = lessonViewModel.getLesson(getUserManager().getCurrentUserId(), lessonId);
    // Each emitted lesson fills the form and points the student lookup at that lesson's student.
    lessonLiveData.observe(this, lesson -> {
      if (lesson != null) {
        this.lesson = lesson;
        lessonForm.setLesson(lesson);

        this.studentId = lesson.getStudentUserId();

        // The student data in the shared view model is reset to null before loadStudent queries
        // the new student id.
        studentViewModel.setStudentData(null);
        loadStudent();
        lessonForm.setRateVisibility(true);
      }
    });
  }

  private void getStudentState() {
    if (getActivity() != null) {
      studentViewModel = ViewModelProviders.of(getActivity()).get(StudentViewModel.class);
    }
    studentViewModel.getState().observe(getActivity(), state -> {
      if (state == null) {
        return;
      }

      switch (state) {
        default:
          return;
      }
    });
  }

  private void loadStudent() {
    studentLiveData = studentViewModel.getStudent(getUserManager().getCurrentUserId(), studentId);
    studentLiveData.observe(this, student -> {
      if (student != null) {
        // A student the user already changed in the form is not overwritten by a later load; rate
        // and total are refreshed either way.
        if (!lessonForm.isStudentChanged()) {
          // Only set if no change
          lessonForm.setStudent(student);
        }
        lessonForm.updateDefaultRateView();
        lessonForm.updateTotalView();
      }
      // Runs on every emission, null included, so the progress view is reconciled whenever student
      // data changes.
      showHideProgress();
    });
  }

  /**
   * Set when the instance is built, so it exists before onCreateView hands it to the form.
   */
  private final LessonForm.StartActivityForResultListener startActivityForResultListener = this::startActivityForResult;

  @Override
  public void onMileageSet(int mileage) {
    lessonForm.setMileage(mileage);
  }

  @Override
  public void onLessonTypeSelected(int lessonType) {
    // Lesson type 1 means online; any other value sets the lesson offline.
    lessonForm.setOnline(lessonType == 1);
    lessonForm.setLessonTypeSelected(true);
  }

  @Override
  public void onLessonRepeatSet(int repeat) {
    lessonForm.setRepeat(repeat);
  }

  private boolean hasInternetConnection() {
    // A missing connectivity manager counts as no connection.
    return getConnectivityManager() != null && getConnectivityManager().isConnected(true);
  }
}
