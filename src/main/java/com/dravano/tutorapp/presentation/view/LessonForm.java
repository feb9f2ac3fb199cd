/*
 * Collects the details of one tutoring lesson in an inflated form (student, subject, online or
 * in-person type, location, mileage, date, start and end time, repeat count, plan or review text)
 * into a working Lesson, and turns it into ScheduleLesson, SubmitLesson or an updated Lesson for
 * the caller. The host must call init() first, then setFragment, setStartActivityForResultListener
 * and either setLessonType or setLesson. Item taps open a picker activity through the listener,
 * whose result the host must pass back to onActivityResult, or a dialog whose choice reaches the
 * form through setters such as setMileage, setRepeat and setOnline. Date and clock times live in
 * separate int fields where -1 means unset, and the update methods copy them into the Lesson and
 * recompute the rate, duration and total summary. saveInstanceState and restoreInstanceState carry
 * the lesson, student, date, times and picker mode across recreation in a Bundle.
 */
package com.dravano.tutorapp.presentation.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonReminder;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.ScheduleLesson;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.api.tutor.model.Subject;
import com.dravano.api.tutor.model.SubmitLesson;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.base.form.InputFieldView;
import com.dravano.base.form.InputItemView;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsMediumDate;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsRfc3339;
import com.dravano.tutorapp.application.annotations.NeedsTime;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.dialog.LessonRepeatDialog;
import com.dravano.tutorapp.presentation.dialog.LessonTypeDialog;
import com.dravano.tutorapp.presentation.dialog.MileagePickerDialog;
import com.dravano.tutorapp.presentation.lessons.LessonCreateType;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class LessonForm extends LinearLayout {

    /**
     * Request codes sent with each launched picker intent; onActivityResult matches on them to
     * decide which lesson field the returned extra fills.
     */
    private static final int REQUEST_CODE_STUDENT = 101;
    private static final int REQUEST_CODE_SUBJECT = 102;
    private static final int REQUEST_CODE_LOCATION = 103;
    private static final int REQUEST_CODE_LESSON_PLAN = 104;
    private static final int REQUEST_CODE_LESSON_REVIEW = 105;

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState; each field must be written
     * and read under the same key.
     */
    private static final String OUT_STUDENT = "student";
    private static final String OUT_LESSON = "lesson";
    private static final String OUT_YEAR = "year";
    private static final String OUT_MONTH = "month";
    private static final String OUT_DAY = "day";
    private static final String OUT_START_HOUR_OF_DAY = "start_hour_of_day";
    private static final String OUT_START_MINUTE = "start_minute";
    private static final String OUT_END_HOUR_OF_DAY = "end_hour_of_day";
    private static final String OUT_END_MINUTE = "end_minute";
    private static final String OUT_SETTING_START_TIME = "setting_start_time";

    /**
     * Supplies the current tutor, whose online certification picks the hourly rate in getRate and
     * makes the lesson type required in isValidData.
     */
    @Inject
    UserManager userManager;
    /**
     * Formats both the per-hour rate and the lesson total.
     */
    @NeedsCurrency
    @Inject
    NumberFormat currencyFormat;
    /**
     * Used by formatDate for dates in the current year.
     */
    @NeedsMediumDate
    @Inject
    DateFormat dateFormat;
    /**
     * Used by formatDate for dates outside the current year.
     */
    @NeedsMediumDateWithYear
    @Inject
    DateFormat dateFormatWithYear;
    /**
     * Turns start and end times into the strings sent in ScheduleLesson and SubmitLesson.
     */
    @NeedsRfc3339
    @Inject
    DateFormat rfc3339Format;
    /**
     * Formats the start and end time items.
     */
    @NeedsTime
    @Inject
    DateFormat timeFormat;
    
    /**
     * Set false when the first student passed to setStudent matches the lesson's existing student,
     * and true when a different student replaces it; exposed through isStudentChanged.
     */
    private boolean isStudentChanged;
    private TextView formTitle;
    private InputItemView studentItem;
    private InputItemView subjectItem;
    private InputItemView lessonTypeItem;
    private InputItemView locationItem;
    private InputItemView mileageItem;
    private InputItemView dateItem;
    private InputItemView startTimeItem;
    private InputItemView endTimeItem;
    private InputItemView repeatItem;
    private InputFieldView lessonPlanItem;
    private InputFieldView lessonReviewItem;
    private TextView chargeTitle;
    private TextView chargeDescription;
    private TextView defaultRateValue;
    private TextView durationValue;
    private TextView totalValue;
    private TextView rateTitle;
    private TextView rateSubTitle;
    private TextView durationTitle;
    private TextView lessonTotalTitle;
    private ValidationManager validationManager;
    /**
     * Host fragment the lesson type, mileage and repeat dialogs are shown on; must be set before
     * those items are tapped.
     */
    private Fragment parent;
    private StartActivityForResultListener startActivityForResultListener;
    private Student student;
    private Lesson lesson;
    /**
     * Tells the shared time listener whether the open picker edits the start or the end; set by
     * pickStartTime or pickEndTime before the dialog shows, and saved with instance state so a
     * restored picker still writes to the right fields.
     */
    private boolean settingStartTime;
    /**
     * Date parts in Calendar form, so month is zero-based (0 is January); -1 in any of them means
     * no date has been chosen, as isDateSet checks.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Clock times in 24-hour form, -1 meaning unset; an end earlier in the day than the start is
     * read by getEndTime as falling on the next day.
     */
    private int startHourOfDay;
    private int startMinute;
    private int endHourOfDay;
    private int endMinute;
    /**
     * True when the lesson has a server id; in that mode the student can't be changed and the
     * repeat item is hidden.
     */
    private boolean edit;
    /**
     * Passed to the student picker as an extra.
     */
    private boolean fromScheduleLessonLessonForm;
    /**
     * One listener serves both time pickers; settingStartTime decides which pair of fields the
     * picked hour and minute go into.
     */
    private final TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Whichever time changed, both time items are redrawn afterwards, which also writes
            // both times into the lesson, and the summary is recomputed from the new duration.
            if (settingStartTime) {
                startHourOfDay = hourOfDay;
                startMinute = minute;
                int startMinutesIntoDay = calculateMinutesIntoDay(startHourOfDay, startMinute);
                int endMinutesIntoDay = calculateMinutesIntoDay(endHourOfDay, endMinute);
                if (startMinutesIntoDay >= endMinutesIntoDay) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day + 1, endHourOfDay, endMinute, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                }
            } else {
                endHourOfDay = hourOfDay;
                endMinute = minute;
                int startMinutesIntoDay = calculateMinutesIntoDay(startHourOfDay, startMinute);
                int endMinutesIntoDay = calculateMinutesIntoDay(endHourOfDay, endMinute);
                if (startMinutesIntoDay >= endMinutesIntoDay) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day + 1, endHourOfDay, endMinute, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                }
            }

            // update time view
            updateStartTimeView();
            updateEndTimeView();

            // update summary
            updateSummary();
        }

    };
    /**
     * Routes taps from every input item to its picker by view id; an id with no matching case is
     * ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.student_item:
                    pickStudent();
                    break;
                case R.id.subject_item:
                    pickSubject();
                    break;
                case R.id.lesson_type_item:
                    pickLessonType();
                    break;
                case R.id.location_item:
                    pickLocation();
                    break;
                case R.id.mileage_item:
                    pickMileage();
                    break;
                case R.id.date_item:
                    pickDate();
                    break;
                case R.id.start_time_item:
                    pickStartTime();
                    break;
                case R.id.end_time_item:
                    pickEndTime();
                    break;
                case R.id.repeat_item:
                    pickRepeat();
                    break;
                case R.id.lesson_plan_item:
                    pickLessonPlan();
                    break;
                case R.id.lesson_review_item:
                    pickLessonReview();
                    break;
            }
        }

    };

    public LessonForm(Context context) {
        this(context, null);
    }

    public LessonForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this view makes the child views exist right after construction, but the
     * fields that point to them stay null until init() runs.
     */
    public LessonForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.form_lesson_new, this);
    }
    
    /**
     * Must run before any other method: it injects the user manager and formatters, creates an
     * empty Lesson, marks every date and time part unset, finds the child views and attaches the
     * shared click listener.
     */
    public void init() {
        // setup dependency injection
        AppComponent.Injector.getComponent().inject(this);

        // setup lesson model
        lesson = new Lesson();
        edit = false;
        
        // setup date/time variables
        year = -1;
        month = -1;
        day = -1;
        startHourOfDay = -1;
        startMinute = -1;
        endHourOfDay = -1;
        endMinute = -1;

        // setup views
        formTitle = (TextView) findViewById(R.id.form_title);
        studentItem = (InputItemView) findViewById(R.id.student_item);
        subjectItem = (InputItemView) findViewById(R.id.subject_item);
        lessonTypeItem = (InputItemView) findViewById(R.id.lesson_type_item);
        locationItem = (InputItemView) findViewById(R.id.location_item);
        mileageItem = (InputItemView) findViewById(R.id.mileage_item);
        dateItem = (InputItemView) findViewById(R.id.date_item);
        startTimeItem = (InputItemView) findViewById(R.id.start_time_item);
        endTimeItem = (InputItemView) findViewById(R.id.end_time_item);
        repeatItem = (InputItemView) findViewById(R.id.repeat_item);
        lessonPlanItem = (InputFieldView) findViewById(R.id.lesson_plan_item);
        lessonReviewItem = (InputFieldView) findViewById(R.id.lesson_review_item);

        // attach view listeners
        studentItem.setOnClickListener(onClickListener);
        subjectItem.setOnClickListener(onClickListener);
        lessonTypeItem.setOnClickListener(onClickListener);
        locationItem.setOnClickListener(onClickListener);
        mileageItem.setOnClickListener(onClickListener);
        dateItem.setOnClickListener(onClickListener);
        startTimeItem.setOnClickListener(onClickListener);
        endTimeItem.setOnClickListener(onClickListener);
        repeatItem.setOnClickListener(onClickListener);
        lessonPlanItem.setOnClickListener(onClickListener);
        lessonReviewItem.setOnClickListener(onClickListener);
        
        //setup rate views
        chargeTitle = findViewById(R.id.charge_title);
        chargeDescription = findViewById(R.id.charge_description);
        defaultRateValue = findViewById(R.id.default_rate_value);
        durationValue = findViewById(R.id.duration_value);
        totalValue = findViewById(R.id.total_value);
        rateTitle = findViewById(R.id.rate_title);
        rateSubTitle = findViewById(R.id.rate_sub_title);
        durationTitle = findViewById(R.id.duration_title);
        lessonTotalTitle = findViewById(R.id.lesson_total_title);
         
        // setup validation manager
        TextView generalErrorText = (TextView) findViewById(R.id.general_error);
        // Errors with no matching field are shown in the general error text.
        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalErrorText)
                .create();
    }

    public void setStartActivityForResultListener(StartActivityForResultListener startActivityForResultListener) {
        this.startActivityForResultListener = startActivityForResultListener;
    }

    /**
     * Picks between scheduling a lesson (SCHEDULED) and submitting one (UNSUBMITTED); the status
     * then decides whether plan or review shows, whether subject is required, whether repeat shows
     * and which filter the student picker gets. It sets the status on the current lesson, so a
     * later setLesson replaces it with that lesson's own status.
     */
    public void setLessonType(LessonCreateType lessonType) {
        if (LessonCreateType.SCHEDULE.equals(lessonType)) {
            lesson.setLessonStatus(LessonStatus.SCHEDULED);
            formTitle.setText(R.string.schedule_lesson_title_schedule);
        } else {
            lesson.setLessonStatus(LessonStatus.UNSUBMITTED);
            formTitle.setText(R.string.schedule_lesson_title_submit);
        }
        updateLayout();
    }

    public void setFragment(Fragment fragment) {
        this.parent = fragment;
    }

    /**
     * Replaces the working lesson and treats it as an edit when it already has an id; the lesson
     * must carry start and end times because extractStartEndTime reads both.
     */
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
        edit = lesson.getId() != null;

        extractStartEndTime(lesson);

        updateLayout();
    }

    public void setFromScheduleLesson(boolean fromScheduleLessonLessonForm) {
        this.fromScheduleLessonLessonForm = fromScheduleLessonLessonForm;
    }

    /**
     * The charge block shows only when asked for, a lesson exists and both the lesson type and
     * student items hold a value; rateSubTitle is only hidden here, while getRate decides when it
     * becomes visible.
     */
    public void setRateVisibility(boolean visible){

        if (visible &&  lesson != null && !lessonTypeItem.getValue().isEmpty() && !studentItem.getValue().isEmpty())
        {
            chargeTitle.setVisibility(VISIBLE);
            chargeDescription.setVisibility(VISIBLE);
            defaultRateValue.setVisibility(VISIBLE);
            durationValue.setVisibility(VISIBLE);
            totalValue.setVisibility(VISIBLE);
            rateTitle.setVisibility(VISIBLE);
            durationTitle.setVisibility(VISIBLE);
            lessonTotalTitle.setVisibility(VISIBLE);
        }
        else
        {
            chargeTitle.setVisibility(GONE);
            chargeDescription.setVisibility(GONE);
            defaultRateValue.setVisibility(GONE);
            durationValue.setVisibility(GONE);
            totalValue.setVisibility(GONE);
            rateTitle.setVisibility(GONE);
            rateSubTitle.setVisibility(GONE);
            durationTitle.setVisibility(GONE);
            lessonTotalTitle.setVisibility(GONE);
        }
    }
    
    /**
     * Takes the date and start clock time from the lesson's start but only the clock time from its
     * end, so getEndTime later rebuilds the end on the start date, moving it to the next day when
     * it is earlier. Example: a lesson from 22:00 to 01:00 the next day keeps end fields 1 and 0,
     * and getEndTime puts them on day + 1.
     */
    private void extractStartEndTime(Lesson lesson) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(lesson.getStartTime());

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(lesson.getEndTime());

        year = startTime.get(Calendar.YEAR);
        month = startTime.get(Calendar.MONTH);
        day = startTime.get(Calendar.DAY_OF_MONTH);
        startHourOfDay = startTime.get(Calendar.HOUR_OF_DAY);
        startMinute = startTime.get(Calendar.MINUTE);
        endHourOfDay = endTime.get(Calendar.HOUR_OF_DAY);
        endMinute = endTime.get(Calendar.MINUTE);
    }

    /**
     * A first student whose id matches the lesson's student is adopted without counting as a
     * change; in edit mode that is the only effect. Otherwise, when no student is held or the id
     * differs, the student's name, id, relationship status, mileage and current hourly rate are
     * copied into the lesson, and the subject is prefilled from the most recent lesson only when
     * both its name and id exist. Picking the same student again changes nothing. The student's id
     * must be non-null, since equals is called on it.
     */
    public void setStudent(Student student) {
    
        if (this.student == null && student.getStudentUserId().equals(this.lesson.getStudentUserId()))
        {
            this.student = student;
            this.isStudentChanged = false;
        }
        
        if (edit) {
            return;
        }

        if (this.student == null || ! student.getStudentUserId().equals(this.lesson.getStudentUserId())){

            this.isStudentChanged = true;
            
            this.student = student;
                
            lesson.setStudentName(this.student.getStudentDisplayName());
            lesson.setStudentUserId(this.student.getStudentUserId());
            lesson.setStudentRelationshipStatus(student.getStudentRelationshipStatus());
            // A location belongs to a student, so the previous student's location is cleared.
            lesson.setLocation(null);
            lesson.setMileage(this.student.getMileage());
            lesson.setRatePerHour(this.student.getCurrentHourlyRate());
            if (this.student.getMostRecentLessonSubject() != null && this.student.getMostRecentLessonSubjectID() != null){
                lesson.setSubjectId(this.student.getMostRecentLessonSubjectID());
                lesson.setSubjectName(this.student.getMostRecentLessonSubject());
            }
            updateLayout();
        }
    }

    /**
     * Month is zero-based, as DatePickerDialog reports it. Only the date item is redrawn;
     * getStartTime and getEndTime read these fields directly, so they see the new date at once.
     */
    public void setDate(Integer year, Integer month, Integer day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateDateView();
    }

    /**
     * -1 clears the start time; any other value is epoch milliseconds of which only the local hour
     * and minute are kept, the date part being dropped. Example: a value at 14:30 local time sets
     * 14 and 30.
     */
    public void setStartTime(long milliseconds) {

        if (milliseconds == -1) {
            startHourOfDay = -1;
            startMinute = -1;
        } else {
            Date date = new Date(milliseconds);
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(date);

            startHourOfDay = startTime.get(Calendar.HOUR_OF_DAY);
            startMinute = startTime.get(Calendar.MINUTE);
        }

        updateStartTimeView();
    }

    /**
     * Same as setStartTime for the end: -1 clears it, otherwise only the local hour and minute are
     * kept.
     */
    public void setEndTime(long milliseconds) {

        if (milliseconds == -1) {
            endHourOfDay = -1;
            endMinute = -1;
        } else {
            Date date = new Date(milliseconds);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(date);

            endHourOfDay = endTime.get(Calendar.HOUR_OF_DAY);
            endMinute = endTime.get(Calendar.MINUTE);
        }

        updateEndTimeView();
    }

    /**
     * Redrawing the online view also recomputes the total, because getRate depends on whether the
     * lesson is online.
     */
    public void setOnline(boolean isOnline) {
        if (isOnline) {
            lesson.setOnline(true);
        } else {
            lesson.setOnline(false);
        }
        updateOnlineView();
    }

    /**
     * Shows or hides the charge block, then redraws the rate, which also lets getRate set the rate
     * labels for the chosen type.
     */
    public void setLessonTypeSelected(boolean isSelected) {
        setRateVisibility(isSelected);
        updateDefaultRateView();
    }

    /**
     * Whole miles become the lesson's BigDecimal mileage.
     */
    public void setMileage(int distanceInMiles) {
        lesson.setMileage(new BigDecimal(distanceInMiles));
        updateMileageView();
    }

    public void setLessonPlan(String lessonPlan) {
        lesson.setLessonPlan(lessonPlan);
        updateLessonPlan();
    }

    public void setLessonReview(String lessonReview) {
        lesson.setLessonReview(lessonReview);
        updateLessonReview();
    }

    /**
     * Stores the count of extra occurrences; createScheduleLesson adds one for the first lesson,
     * so 3 here sends 4.
     */
    public void setRepeat(int repeat) {
        lesson.setNumberOfOccurrences(repeat);
        updateRepeatView();
    }

    /**
     * The host must forward its results here; cancelled results are ignored and data must be
     * non-null on RESULT_OK. A picked location also replaces the mileage with that location's
     * distance, and a picked student shows the charge block when a lesson type is already chosen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_STUDENT) {
            if (resultCode == Activity.RESULT_OK) {
                Student student = (Student) data.getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");
                setStudent(student);
                if (! lessonTypeItem.getValue().isEmpty()){
                    setRateVisibility(true);
                }
            }
        } else if (requestCode == REQUEST_CODE_SUBJECT) {
            if (resultCode == Activity.RESULT_OK) {
                Subject subject = (Subject) data.getSerializableExtra("com.dravano.tutorapp.extra.SUBJECT");
                lesson.setSubjectId(subject.getId());
                lesson.setSubjectName(subject.getName());
                updateSubjectView();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                StudentLocation studentLocation = (StudentLocation) data.getSerializableExtra("com.dravano.tutorapp.extra.LOCATION");
                lesson.setLocation(studentLocation);
                lesson.setMileage(studentLocation.getDistanceInMiles());
                updateLocationView();
                updateMileageView();
            }
        } else if (requestCode == REQUEST_CODE_LESSON_PLAN) {
            if (resultCode == Activity.RESULT_OK) {
                String lessonPlan = data.getStringExtra("text");
                lesson.setLessonPlan(lessonPlan);
                updateLessonPlan();
            }
        } else if (requestCode == REQUEST_CODE_LESSON_REVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                String lessonReview = data.getStringExtra("text");
                lesson.setLessonReview(lessonReview);
                updateLessonReview();
            }
        }
    }

    /**
     * The text the plan and review fields currently hold is copied into the lesson first, so it is
     * saved with it; lesson and student are stored as Serializable values.
     */
    public Bundle saveInstanceState() {

        lesson.setLessonPlan(lessonPlanItem.getTutorValue());
        lesson.setLessonReview(lessonReviewItem.getTutorValue());

        Bundle state = new Bundle(8);
        state.putSerializable(OUT_STUDENT, student);
        state.putSerializable(OUT_LESSON, lesson);
        state.putInt(OUT_YEAR, year);
        state.putInt(OUT_MONTH, month);
        state.putInt(OUT_DAY, day);
        state.putInt(OUT_START_HOUR_OF_DAY, startHourOfDay);
        state.putInt(OUT_START_MINUTE, startMinute);
        state.putInt(OUT_END_HOUR_OF_DAY, endHourOfDay);
        state.putInt(OUT_END_MINUTE, endMinute);
        state.putBoolean(OUT_SETTING_START_TIME, settingStartTime);
        return state;
    }

    /**
     * Reverse of saveInstanceState; the bundle must come from it so the lesson is non-null, and
     * init() must have run since updateLayout touches the views. Edit mode is derived again from
     * the restored lesson's id.
     */
    public void restoreInstanceState(Bundle state) {
        student = (Student) state.getSerializable(OUT_STUDENT);
        lesson = (Lesson) state.getSerializable(OUT_LESSON);
        edit = lesson.getId() != null;
        year = state.getInt(OUT_YEAR);
        month = state.getInt(OUT_MONTH);
        day = state.getInt(OUT_DAY);
        startHourOfDay = state.getInt(OUT_START_HOUR_OF_DAY);
        startMinute = state.getInt(OUT_START_MINUTE);
        endHourOfDay = state.getInt(OUT_END_HOUR_OF_DAY);
        endMinute = state.getInt(OUT_END_MINUTE);
        settingStartTime = state.getBoolean(OUT_SETTING_START_TIME);

        updateLayout();
    }

    /**
     * Old errors are cleared first so only the new list is shown.
     */
    public void processValidationErrors(List<ValidationError> validationErrors) {
        validationManager.clearAndHideAllErrorFields();
        validationManager.processValidationErrors(validationErrors);
    }

    public void displayGenericError(String displayError) {
        validationManager.displayGenericError(displayError);
    }

    /**
     * Needs a chosen student: the student field stays null until setStudent or
     * restoreInstanceState fills it.
     */
    public String getStudentName() {
        return student.getStudentDisplayName();
    }

    public String getSubject() {
        return lesson.getSubjectName();
    }

    /**
     * Redraws every item from the lesson and the date and time fields. showHideFields runs first
     * so later steps such as updateRepeatView can still hide the repeat item for lessons that
     * aren't scheduled.
     */
    public void updateLayout() {
        showHideFields();
        updateStudentNameView();
        updateSubjectView();
        updateLocationView();
        updateDateView();
        updateStartTimeView();
        updateEndTimeView();
        updateOnlineView();
        updateMileageView();
        updateLessonPlan();
        updateLessonReview();
        updateRepeatView();
        updateSummary();
    }

    /**
     * Scheduled lessons show the plan, hide the review and make subject optional; any other status
     * shows the review and makes subject required. The repeat item is hidden in edit mode.
     */
    private void showHideFields() {
        if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus())) {
            lessonPlanItem.setVisibility(VISIBLE);
            lessonReviewItem.setVisibility(GONE);
            subjectItem.setRequired(false);
        } else {
            lessonPlanItem.setVisibility(GONE);
            lessonReviewItem.setVisibility(VISIBLE);
            subjectItem.setRequired(true);
        }

        // repeat
        if (edit) {
            repeatItem.setVisibility(GONE);
        } else {
            repeatItem.setVisibility(VISIBLE);
        }
    }

    /**
     * The rate is drawn before the total, and both call getRate, which also sets the rate labels.
     */
    private void updateSummary() {
        updateChargeDescription();
        updateDefaultRateView();
        updateDurationView();
        updateTotalView();
    }

    private void updateStudentNameView() {
        if (lesson.getStudentName() == null) {
            studentItem.setValue("");
        } else {
            studentItem.setValue(lesson.getStudentName());
        }
    }

    private void updateSubjectView() {
        if (lesson.getSubjectName() == null) {
            subjectItem.setValue("");
        } else {
            subjectItem.setValue(lesson.getSubjectName());
        }
    }

    private void updateLocationView() {
        if (lesson.getLocation() == null) {
            locationItem.setValue("");
        } else {
            locationItem.setValue(lesson.getLocation().getName());
        }
    }

    /**
     * Calendar.set with year, month and day keeps the current time of day, but only the date is
     * formatted.
     */
    private void updateDateView() {
        if (isDateSet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            Date date = calendar.getTime();
            String value = formatDate(date);
            dateItem.setValue(value);
        } else {
            dateItem.setValue("");
        }
    }

    /**
     * Besides showing the time, this writes the start into the lesson; hour and minute come from
     * the fields while seconds and milliseconds keep the current clock values, unlike getStartTime
     * which zeroes them.
     */
    private void updateStartTimeView() {
        if (isStartTimeSet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            calendar.set(Calendar.HOUR_OF_DAY, startHourOfDay);
            calendar.set(Calendar.MINUTE, startMinute);
            Date time = calendar.getTime();
            String value = timeFormat.format(time);
            startTimeItem.setValue(value);

            lesson.setStartTime(calendar.getTime());
        } else {
            startTimeItem.setValue("");
        }
    }

    /**
     * Writes the end into the lesson using the same year, month and day fields as the start.
     */
    private void updateEndTimeView() {
        if (isEndTimeSet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            calendar.set(Calendar.HOUR_OF_DAY, endHourOfDay);
            calendar.set(Calendar.MINUTE, endMinute);
            Date time = calendar.getTime();
            String value = timeFormat.format(time);
            endTimeItem.setValue(value);

            lesson.setEndTime(calendar.getTime());
        } else {
            endTimeItem.setValue("");
        }
    }

    /**
     * With no type chosen the value is cleared and location and mileage are shown as for
     * in-person; online hides both. The total is recomputed because the rate depends on the type.
     */
    private void updateOnlineView() {
        boolean isInPerson = false;
        if (lesson.getOnline() == null) {
            lessonTypeItem.setVisibility(VISIBLE);
            lessonTypeItem.setValue(null);
            isInPerson = true;
        } else if (lesson.getOnline()) {
            lessonTypeItem.setValue(getString(R.string.schedule_lesson_lesson_types_online));
            lessonTypeItem.setVisibility(VISIBLE);
        } else {
            lessonTypeItem.setValue(getString(R.string.schedule_lesson_lesson_types_in_person));
            lessonTypeItem.setVisibility(VISIBLE);
            isInPerson = true;
        }

        updateTotalView();

        lessonTypeItem.setOnClickListener(onClickListener);
        locationItem.setVisibility(isInPerson ? VISIBLE : GONE);
        mileageItem.setVisibility(isInPerson ? VISIBLE : GONE);
    }

    /**
     * Missing, zero or negative mileage shows blank; otherwise intValue drops the fraction, so
     * 12.7 miles shows as 12.
     */
    private void updateMileageView() {
        if (lesson.getMileage() == null || lesson.getMileage().intValue() <= 0) {
            mileageItem.setValue(null);
        } else {
            String mileage = getString(R.string.schedule_lesson_mileage_value, Integer.toString(lesson.getMileage().intValue()));
            mileageItem.setValue(mileage);
        }
    }

    private void updateLessonPlan() {
        //sets the lesson plan to not be required
        lessonPlanItem.setRequired(false);
        lessonPlanItem.setValue(lesson.getLessonPlan());
    }

    /**
     * The review is required only when the student asks for it. For unsubmitted lessons an empty
     * review is prefilled with the plan, so a plan of "Fractions" with no review shows "Fractions"
     * in the review item.
     */
    private void updateLessonReview() {
        if (student != null && Boolean.TRUE.equals(student.getLessonReviewIsRequired())){
            lessonReviewItem.setRequired(true);
        }else{
            lessonReviewItem.setRequired(false);
        }
        if (LessonStatus.UNSUBMITTED.equals(lesson.getLessonStatus())) {
            lessonReviewItem.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(lesson.getLessonReview())) {
                lessonReviewItem.setValue(lesson.getLessonPlan());
            } else {
                lessonReviewItem.setValue(lesson.getLessonReview());
            }
        }
    }

    /**
     * Repeat shows a value only for scheduled lessons with a positive count, and the item is
     * hidden for any other status.
     */
    private void updateRepeatView() {
        if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus())) {
            if (lesson.getNumberOfOccurrences() != null && lesson.getNumberOfOccurrences().intValue() > 0) {
                String repeat = getString(R.string.schedule_lesson_repeat_value, lesson.getNumberOfOccurrences().toString());
                repeatItem.setValue(repeat);
            } else {
                repeatItem.setValue(null);
            }
        } else {
            repeatItem.setVisibility(GONE);
        }
    }

    /**
     * A placeholder name is used until a student is chosen.
     */
    private void updateChargeDescription(){
        String studentName;
        if (student == null){
            studentName = getString(R.string.schedule_lesson_charge_description_empty_name);
        }else{
            studentName = student.getStudentDisplayName();
        }
        chargeDescription.setText(getString(R.string.schedule_lesson_charge_description, studentName));
    }

    /**
     * Public so the host can redraw the rate; getRate also updates the rate title and subtitle as
     * a side effect.
     */
    public void updateDefaultRateView() {
        defaultRateValue.setText(getString(R.string.schedule_lesson_rate_per_hour, currencyFormat.format(getRate())));
    }

    /**
     * Duration in milliseconds, zero when either time is missing; because getEndTime moves an
     * earlier end to the next day, 22:00 to 01:00 gives three hours.
     */
    private void updateDurationView(){
        long duration = getStartTime() != null && getEndTime() != null ?
                getEndTime().getTime() - getStartTime().getTime() :
                0;
        durationValue.setText(StringUtils.formatDuration(getContext(), duration));
    }

    /**
     * Total is hours times rate, with hours divided out to four significant digits rounding half
     * up. Example: 90 minutes is 5,400,000 ms / 3,600,000 = 1.5 hours, at a rate of 40 giving 60;
     * 20 minutes gives 0.3333 hours, at 45 giving 14.9985 before currency formatting. The review
     * requirement is applied again here with the same rule as updateLessonReview.
     */
    public void updateTotalView() {
        if (getStartTime() != null && getEndTime() != null) {
            MathContext mathContext = new MathContext(4, RoundingMode.HALF_UP);
            BigDecimal duration = new BigDecimal(getEndTime().getTime() - getStartTime().getTime());
            BigDecimal durationInHours = duration.divide(new BigDecimal(TimeUnit.HOURS.toMillis(1)), mathContext);
            BigDecimal total = durationInHours.multiply(getRate());
            totalValue.setText(currencyFormat.format(total));
        } else {
            long zero = 0;
            totalValue.setText(currencyFormat.format(zero));
        }
        if (student != null && Boolean.TRUE.equals(student.getLessonReviewIsRequired())){
            lessonReviewItem.setRequired(true);
        }else{
            lessonReviewItem.setRequired(false);
        }
    }

    /**
     * The rate depends on whether the lesson is online and whether the tutor is online certified:
     * online with a certified tutor uses the student's online rate, online without certification
     * uses the current rate and shows the subtitle, and in-person uses the current rate with the
     * in-person title. Zero is returned when the type is unset, there is no tutor or student, or
     * the needed rate is null; an online lesson for a certified tutor with no online rate also
     * gets zero, since no later branch matches it. On the zero path the labels are left as they
     * were.
     */
    private BigDecimal getRate() {
        Tutor mTutor = userManager.getCurrentTutor();

        //To maintain strict requirements using online rate only with Online Certification
        if (lesson != null && lesson.getOnline() != null && lesson.getOnline()  && mTutor != null && mTutor.isOnlineCertified()) {
            if (student != null && student.getOnlineHourlyRate() != null) {
                Timber.d("New pricing flow: STUDENT Lesson Online/Tutor Online Certified/getOnlineHourlyRate");
                rateTitle.setText(R.string.schedule_lesson_rate_label);
                rateSubTitle.setVisibility(View.GONE);
                return student.getOnlineHourlyRate();
            }
        }
        if (lesson != null && lesson.getOnline() != null && !lesson.getOnline() &&
                mTutor != null && !mTutor.isOnlineCertified()) {
            if (student != null && student.getCurrentHourlyRate() != null) {
                Timber.d("New pricing flow: STUDENT Lesson Online (In-Person)/Not Tutor Online Certified/getCurrentHourlyRate");
                rateSubTitle.setVisibility(View.GONE);
                rateTitle.setText(getString(R.string.schedule_lesson_rate_in_person));
                return student.getCurrentHourlyRate();
            }
        }

        if (lesson != null && lesson.getOnline() != null && lesson.getOnline()  && mTutor != null &&
                !mTutor.isOnlineCertified()) {
            if (student != null && student.getCurrentHourlyRate() != null) {
                Timber.d("New pricing flow: STUDENT Lesson Online/Not Tutor Online Certified/getCurrentHourlyRate");
                rateTitle.setText(R.string.schedule_lesson_rate_label);
                rateSubTitle.setVisibility(View.VISIBLE);
                return student.getCurrentHourlyRate();
            }
        }

        if (lesson != null && lesson.getOnline() != null && !lesson.getOnline()  && mTutor != null &&
                !mTutor.isOnlineCertified()) {
            if (student != null && student.getCurrentHourlyRate() != null) {
                Timber.d("New pricing flow: STUDENT Not Lesson Online (In-Person)/Not Tutor Online Certified/getCurrentHourlyRate");
                rateSubTitle.setVisibility(View.GONE);
                rateTitle.setText(getString(R.string.schedule_lesson_rate_in_person));
                return student.getCurrentHourlyRate();
            }
        }

        if (lesson != null && lesson.getOnline() != null && !lesson.getOnline()  && mTutor != null &&
                mTutor.isOnlineCertified()) {
            if (student != null && student.getCurrentHourlyRate() != null) {
                Timber.d("New pricing flow: STUDENT Not Lesson Online (In-Person)/Tutor Online Certified/getCurrentHourlyRate");
                rateSubTitle.setVisibility(View.GONE);
                rateTitle.setText(getString(R.string.schedule_lesson_rate_in_person));
                return student.getCurrentHourlyRate();
            }
        }
        return BigDecimal.ZERO;
    }
    
    
    /**
     * Built fresh from the fields on each call with seconds and milliseconds zeroed, so repeated
     * calls give equal dates; null when the date or start time is unset.
     */
    public Date getStartTime() {
        if (isDateSet() && isStartTimeSet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day, startHourOfDay, startMinute, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        } else {
            return null;
        }
    }


    /**
     * Null when the date or end time is unset. An end strictly earlier in the day than the start
     * moves to day + 1, and the lenient default Calendar rolls that over months, so January 31
     * becomes February 1. Example: start 23:30 is 1410 minutes and end 00:15 is 15, so the end
     * falls on the next day and the lesson lasts 45 minutes; equal times stay on the same day and
     * give zero.
     */
    public Date getEndTime() {
        if (isDateSet() && isEndTimeSet()) {
            Calendar calendar = Calendar.getInstance();

            // day plus 1 if end time is before start time
            int startMinutesIntoDay = calculateMinutesIntoDay(startHourOfDay, startMinute);
            int endMinutesIntoDay = calculateMinutesIntoDay(endHourOfDay, endMinute);
            if (endMinutesIntoDay < startMinutesIntoDay) {
                calendar.set(year, month, day + 1, endHourOfDay, endMinute, 0);
            } else {
                calendar.set(year, month, day, endHourOfDay, endMinute, 0);
            }
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();
        } else {
            return null;
        }
    }
    /**
     * Callers pass int fields, which box to non-null values; the null check returns zero. Example:
     * 14 and 30 give 870.
     */
    private int calculateMinutesIntoDay(Integer hours, Integer minutes) {
        if (hours == null || minutes == null) {
            return 0;
        }

        hours = hours * 60;
        return hours + minutes;
    }

    /**
     * Without a listener the request is dropped and no picker opens.
     */
    private void callStartActivityForResult(Intent intent, int requestCode) {
        if (startActivityForResultListener != null) {
            startActivityForResultListener.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The student can't be changed when editing; the filter extra sent depends on whether the
     * lesson is being scheduled or submitted.
     */
    private void pickStudent() {
        if (edit) {
            Timber.d("Can't Pick Student when Editing");
            return;
        }
        Timber.d("Picking Student");
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENTS_PICKER");
        intent.putExtra("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY", fromScheduleLessonLessonForm);
        if (LessonStatus.SCHEDULED.equals(lesson.getLessonStatus())) {
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SCHEDULE", true);
        } else {
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SUBMIT", true);
        }
        callStartActivityForResult(intent, REQUEST_CODE_STUDENT);
    }

    private void pickSubject() {
        Timber.d("Picking Subject");
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.SUBJECTS_PICKER");
        callStartActivityForResult(intent, REQUEST_CODE_SUBJECT);
    }

    /**
     * Shown on the parent fragment, which must have been set with setFragment.
     */
    private void pickLessonType() {
        Timber.d("Picking Lesson Type");
        LessonTypeDialog.show(parent);
    }

    /**
     * The location picker needs the student's id, so a student must be chosen first.
     */
    private void pickLocation() {
        if (lesson.getStudentUserId() == null) {
            Timber.d("Can't pick location without a student first");
            Toast.makeText(getContext(), R.string.schedule_lesson_error_select_student_first, Toast.LENGTH_SHORT).show();
        } else {
            Timber.d("Picking Location");
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.LOCATION_PICKER");
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", lesson.getStudentUserId());
            callStartActivityForResult(intent, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * The dialog opens at the current mileage in whole miles, or at zero when none is set.
     */
    private void pickMileage() {
        Timber.d("Picking Mileage");
        if (lesson != null && lesson.getMileage() != null) {
            MileagePickerDialog.show(parent, lesson.getMileage().intValue());
        } else {
            MileagePickerDialog.show(parent, 0);
        }
    }

    /**
     * Opens at the chosen date, or today when none is set; the picked date is stored through
     * setDate with a zero-based month.
     */
    private void pickDate() {
        Timber.d("Picking Date");
        Calendar today = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDate(year, monthOfYear, dayOfMonth);
            }
        }, isDateSet() ? year : today.get(Calendar.YEAR), isDateSet() ? month : today.get(Calendar.MONTH),
                isDateSet() ? day : today.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * The flag is set before the dialog opens so the shared listener writes the start fields. The
     * picker starts at the current start time, else the end time, else the current time.
     */
    private void pickStartTime() {
        Timber.d("Picking Start Time");
        settingStartTime = true;

        Calendar today = Calendar.getInstance();

        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());
        if (isStartTimeSet()) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, startHourOfDay, startMinute, is24HourFormat);
            timePickerDialog.show();
        } else if (isEndTimeSet()) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, endHourOfDay, endMinute, is24HourFormat);
            timePickerDialog.show();
        } else {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), is24HourFormat);
            timePickerDialog.show();
        }
    }

    /**
     * The flag is cleared so the shared listener writes the end fields; the picker starts at the
     * end time, else the start time, else the current time.
     */
    private void pickEndTime() {
        Timber.d("Picking End Time");
        settingStartTime = false;

        Calendar today = Calendar.getInstance();

        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());
        if (isEndTimeSet()) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, endHourOfDay, endMinute, is24HourFormat);
            timePickerDialog.show();
        } else if (isStartTimeSet()) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, startHourOfDay, startMinute, is24HourFormat);
            timePickerDialog.show();
        } else {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    onTimeSetListener, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), is24HourFormat);
            timePickerDialog.show();
        }
    }

    /**
     * Opens the text input screen with the current plan; the edited text returns under the "text"
     * extra and is handled in onActivityResult.
     */
    private void pickLessonPlan() {
        Timber.d("Picking Lesson Plan");
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.TEXT_INPUT");
        intent.putExtra("text", lesson.getLessonPlan());
        intent.putExtra("title", "Lesson Plan");
        intent.putExtra("hint", "Lesson Plan");
        callStartActivityForResult(intent, REQUEST_CODE_LESSON_PLAN);
    }

    /**
     * Marks the screen as a review and passes the student's required flag only when a student is
     * known.
     */
    private void pickLessonReview() {
        Timber.d("Picking Lesson Review");
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.TEXT_INPUT");
        intent.putExtra("text", lesson.getLessonReview());
        intent.putExtra("title", "Lesson Review");
        intent.putExtra("hint", "Lesson Review");
        intent.putExtra("lesson_review", true);
        if (student != null) {
            intent.putExtra("lesson_review_is_required", student.getLessonReviewIsRequired());
        }
        callStartActivityForResult(intent, REQUEST_CODE_LESSON_REVIEW);
    }

    /**
     * A date must be chosen first; the dialog starts from that date and the current count of extra
     * occurrences, zero when none is set. The Calendar is built before the check but only used
     * once the date is known to be set.
     */
    private void pickRepeat() {
        Timber.d("Picking Repeat");
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        if (!isDateSet()) {
            Toast.makeText(getContext(), R.string.schedule_lesson_error_select_start_time_first, Toast.LENGTH_SHORT).show();
        } else {
            int repeat = 0;
            if (lesson.getNumberOfOccurrences() != null){
                repeat = lesson.getNumberOfOccurrences().intValue();
            }
            LessonRepeatDialog.show(parent, date, repeat);
        }
    }

    /**
     * Needs both times set, so isValidData should pass first. Location and mileage are sent only
     * for in-person lessons, a blank plan is sent as null, and the occurrence count includes the
     * first lesson: none stored sends 1, 2 stored sends 3.
     */
    public ScheduleLesson createScheduleLesson() {
        Timber.d("Creating scheduled lesson");
        boolean online = isOnline();
        ScheduleLesson lessonModel = new ScheduleLesson();
        lessonModel.setStudentUserId(lesson.getStudentUserId());
        lessonModel.setSubjectId(lesson.getSubjectId());

        if (online) {
            lessonModel.setOnline(true);
        } else {
            lessonModel.setOnline(false);
            lessonModel.setLocation(lesson.getLocation());
            lessonModel.setMileage(lesson.getMileage());
        }

        lessonModel.setStartTime(rfc3339Format.format(getStartTime()));
        lessonModel.setEndTime(rfc3339Format.format(getEndTime()));
        lessonModel.setLessonPlan(sanitizePlanReview(lessonPlanItem.getTutorValue()));
        lessonModel.setRatePerHour(getRate());

        if (lesson.getNumberOfOccurrences() == null) {
            lessonModel.setNumberOfOccurrences(1);
        } else {
            lessonModel.setNumberOfOccurrences(lesson.getNumberOfOccurrences() + 1);
        }
        return lessonModel;
    }

    /**
     * Same shape as createScheduleLesson for a past lesson: sends the review instead of the plan
     * and no occurrence count, and also needs both times set.
     */
    public SubmitLesson createSubmitLesson() {
        Timber.d("Creating submit lesson");
        boolean online = isOnline();
        SubmitLesson lessonModel = new SubmitLesson();
        lessonModel.setStudentUserId(lesson.getStudentUserId());
        lessonModel.setSubjectId(lesson.getSubjectId());
        lessonModel.setStartTime(rfc3339Format.format(getStartTime()));
        lessonModel.setEndTime(rfc3339Format.format(getEndTime()));
        lessonModel.setLessonReview(sanitizePlanReview(lessonReviewItem.getTutorValue()));
        lessonModel.setRatePerHour(getRate());
        if (online) {
            lessonModel.setOnline(true);
        } else {
            lessonModel.setOnline(false);
            lessonModel.setMileage(lesson.getMileage());
            lessonModel.setLocation(lesson.getLocation());
        }

        return lessonModel;
    }

    /**
     * Updates and returns the same working lesson rather than a copy. Start time must be set
     * before getValidReminders, which reads it from the lesson. Online lessons drop mileage and
     * location.
     */
    public Lesson createLesson() {
        Timber.d("Creating lesson");
        boolean online = isOnline();
        String lessonPlan = lessonPlanItem.getTutorValue();
        lesson.setLessonPlan(sanitizePlanReview(lessonPlan));
        String lessonReview = lessonReviewItem.getTutorValue();
        lesson.setLessonReview(sanitizePlanReview(lessonReview));
        lesson.setStartTime(getStartTime());
        lesson.setEndTime(getEndTime());
        lesson.setLessonReminders(getValidReminders());


        if (online) {
            lesson.setOnline(true);
            lesson.setMileage(null);
            lesson.setLocation(null);
        } else {
            lesson.setOnline(false);
        }
        return lesson;
    }

    /**
     * Keeps only reminders that can still fire: one stays when its lead time is at most the time
     * left before the start. Example: with the lesson 30 minutes away, a one-hour reminder is
     * removed and a 15-minute one kept. The loop walks a copy so removing from the lesson's own
     * list doesn't disturb it, and that list is changed in place. The start time is read before
     * the empty check, so it must be non-null even with no reminders.
     */
    private List<LessonReminder> getValidReminders() {
        List<LessonReminder> reminders = lesson.getLessonReminders();
        long nowInMillis = Calendar.getInstance().getTime().getTime();
        long lessonStartTimeInMillis = lesson.getStartTime().getTime();

        if (reminders == null || reminders.size() == 0) {
            return reminders;
        }

        ArrayList<LessonReminder> cloneReminderList = new ArrayList<>(reminders);
        for (LessonReminder reminder : cloneReminderList) {
            if (reminder.getHowLongBeforeInMillis() > (lessonStartTimeInMillis - nowInMillis)) {
                reminders.remove(reminder);
            }
        }

        return reminders;
    }

    /**
     * An unset type counts as not online.
     */
    private boolean isOnline() {
        return lesson.getOnline() != null && lesson.getOnline();
    }

    /**
     * Checks that a student is chosen, a subject for submitted lessons, a lesson type for
     * certified tutors only, and both times. Each failing check requests focus, so the last
     * failure holds it; any failure returns false, and the collected errors are shown through the
     * validation manager.
     */
    public boolean isValidData() {
        clearFocus();

        boolean success = true;
        ValidationManager.ValidationErrorListBuilder validationErrors = new ValidationManager.ValidationErrorListBuilder();
        if (lesson.getStudentUserId() == null) {
            validationErrors.addError("Student", getString(R.string.schedule_lesson_error_student_required));
            studentItem.requestFocus();
            success = false;
        }
        if (LessonStatus.UNSUBMITTED.equals(lesson.getLessonStatus()) && lesson.getSubjectId() == null) {
            validationErrors.addError("Subject", getString(R.string.schedule_lesson_error_subject_required));
            subjectItem.requestFocus();
            success = false;
        }
        if (isOnlineCertified() &&  lesson.getOnline() == null) {
            validationErrors.addError("LessonType", getString(R.string.schedule_lesson_error_lesson_type_required));
            lessonTypeItem.requestFocus();
            success = false;
        }
        if (getStartTime() == null) {
            validationErrors.addError("StartTime", getString(R.string.schedule_lesson_error_start_time_required));
            startTimeItem.requestFocus();
            success = false;
        }
        if (getEndTime() == null) {
            validationErrors.addError("EndTime", getString(R.string.schedule_lesson_error_end_time_required));
            endTimeItem.requestFocus();
            success = false;
        }

        validationManager.processValidationErrors(validationErrors.create());

        return success;
    }

    /**
     * Null or whitespace-only text becomes null, otherwise the text is returned untrimmed, so "  "
     * gives null and " notes " stays as it is.
     */
    private String sanitizePlanReview(String planReview){
        if (planReview == null){
            return null;
        }else if (TextUtils.isEmpty(planReview.trim())){
            return null;
        }else{
            return planReview;
        }
    }

    private String getString(int stringResId) {
        return getContext().getString(stringResId);
    }

    private String getString(int stringResId, Object... args) {
        return getContext().getString(stringResId, args);
    }

    /**
     * Dates in the current year use the medium format without a year.
     */
    private String formatDate(Date date) {
        String formattedDate;
        if (DateUtils.isThisYear(date)) {
            formattedDate = dateFormat.format(date.getTime());
        } else {
            formattedDate = dateFormatWithYear.format(date.getTime());
        }
        return formattedDate;
    }

    /**
     * Each part is -1 from init until a date is chosen.
     */
    private boolean isDateSet() {
        return year != -1 && month != -1 && day != -1;
    }

    /**
     * Both parts are -1 from init or after setStartTime(-1).
     */
    private boolean isStartTimeSet() {
        return startHourOfDay != -1 && startMinute != -1;
    }

    /**
     * Both parts are -1 from init or after setEndTime(-1).
     */
    private boolean isEndTimeSet() {
        return endHourOfDay != -1 && endMinute != -1;
    }

    /**
     * A missing tutor counts as not certified.
     */
    private boolean isOnlineCertified() {
        Tutor mTutor = userManager.getCurrentTutor();
        return (mTutor != null && mTutor.isOnlineCertified());
    }

    /**
     * Reflects the last setStudent call.
     */
    public boolean isStudentChanged() {
        return isStudentChanged;
    }

    /**
     * The host implements this to launch the picker activities, and must pass their results back
     * to onActivityResult.
     */
    public interface StartActivityForResultListener {
        public abstract void startActivityForResult(Intent intent, int requestCode);
    }

}
