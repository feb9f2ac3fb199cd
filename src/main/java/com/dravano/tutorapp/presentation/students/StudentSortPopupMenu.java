/*
 * Popup for choosing the student list sort order and for toggling whether hidden students are
 * shown. The constructor injects the bus and preferences, inflates the layout, sets the toggle
 * from stored preferences and checks the radio button for the given sort. Each radio change posts
 * a StudentSortChangeEvent on the Otto bus, and each toggle change saves the preference and posts
 * a ShowHiddenStudentsChangedEvent. Both handlers then dismiss the popup.
 */
package com.dravano.tutorapp.presentation.students;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.ShowHiddenStudentsChangedEvent;
import com.dravano.tutorapp.application.bus.events.StudentSortChangeEvent;
import com.dravano.tutorapp.datastore.Preferences;

import javax.inject.Inject;

public class StudentSortPopupMenu
        extends PopupWindow
        implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @Inject
    Bus bus;

    @Inject
    Preferences preferences;

    private RadioButton rbNicknameOrFirstName;

    private RadioButton rbMostRecentEmail;

    private RadioButton rbMostRecentLesson;

    private RadioButton rbMostRecentEmailOrLesson;

    private SwitchCompat showHidden;

    /**
     * defaultSort must not be null, since init switches on it and a switch on a null enum throws.
     */
    public StudentSortPopupMenu(Context context, StudentSort defaultSort) {
        super(context, null, R.attr.popupMenuStyle);

        // Injection must come before the preferences read below, which would otherwise find the
        // field null.
        AppComponent.Injector.getComponent().inject(this);

        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_student_sort, null, false);

        final RadioGroup group =
                (RadioGroup) contentView.findViewById(R.id.student_sort_group);
        // The group listener is attached before init runs, so the setChecked call in init also
        // runs onCheckedChanged for defaultSort.
        group.setOnCheckedChangeListener(this);

        rbNicknameOrFirstName = contentView.findViewById(R.id.student_sort_student_nickname_or_first_name);
        rbMostRecentEmail = contentView.findViewById(R.id.student_sort_most_recent_email_exchanged);
        rbMostRecentLesson = contentView.findViewById(R.id.student_sort_most_recent_lesson_date);
        rbMostRecentEmailOrLesson = contentView.findViewById(R.id.student_sort_most_recent_email_or_lesson);
        showHidden = contentView.findViewById(R.id.show_hidden_toggle);

        // The toggle is set from preferences before its listener is attached, so restoring the
        // stored value neither saves nor posts anything.
        showHidden.setChecked(preferences.getShowHiddenStudents());
        showHidden.setOnCheckedChangeListener(this);

        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);

        init(defaultSort);

        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void init(StudentSort defaultSort) {
        switch (defaultSort) {
            case StudentNicknameOrFirstName:
                rbNicknameOrFirstName.setChecked(true);
                break;
            case MostRecentEmailExchanged:
                rbMostRecentEmail.setChecked(true);
                break;
            case MostRecentLessonDate:
                rbMostRecentLesson.setChecked(true);
                break;
            case MostRecentEmailOrLesson:
                rbMostRecentEmailOrLesson.setChecked(true);
                break;
            // Any sort not listed above checks the most-recent-email-or-lesson option.
            default:
                rbMostRecentEmailOrLesson.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to its sort value; an unknown id posts nothing but still
        // dismisses the popup.
        switch (checkedId) {
            case R.id.student_sort_most_recent_email_exchanged:
                bus.post(new StudentSortChangeEvent(StudentSort.MostRecentEmailExchanged));
                break;

            case R.id.student_sort_most_recent_email_or_lesson:
                bus.post(new StudentSortChangeEvent(StudentSort.MostRecentEmailOrLesson));
                break;

            case R.id.student_sort_most_recent_lesson_date:
                bus.post(new StudentSortChangeEvent(StudentSort.MostRecentLessonDate));
                break;

            case R.id.student_sort_student_nickname_or_first_name:
                bus.post(new StudentSortChangeEvent(StudentSort.StudentNicknameOrFirstName));
                break;

            default:
                break;
        }

        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is saved before the event is posted, so subscribers that read preferences
        // while handling it see the new value.
        preferences.saveShowHiddenStudents(isChecked);
        bus.post(new ShowHiddenStudentsChangedEvent(isChecked));

        dismiss();
    }
}
