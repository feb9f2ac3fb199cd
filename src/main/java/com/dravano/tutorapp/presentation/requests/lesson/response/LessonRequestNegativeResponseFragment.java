/*
 * Lets the user pick one decline option for a lesson request from a list and send it. The Student
 * and the option list arrive as fragment arguments and are written back into saved state so they
 * survive recreation. The adapter is built in onActivityCreated, and its selection listener is
 * attached in onResume and removed in onPause. That listener enables the send button only while an
 * option is selected and the request has not expired. Sending passes the selection to a
 * NegativeCallbacks found on the parent fragment or the activity, and when the timer expires the
 * hosting activity finishes with RESULT_CANCELED.
 */
package com.dravano.tutorapp.presentation.requests.lesson.response;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.AbstractBaseTimerFragment;
import com.dravano.tutorapp.presentation.adapter.LessonRequestChooseResponseAdapter;
import com.dravano.tutorapp.presentation.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LessonRequestNegativeResponseFragment extends AbstractBaseTimerFragment implements View.OnClickListener {

    /**
     * Key under which onSaveInstanceState stores the student and onCreateView reads it back after
     * recreation.
     */
    private static final String OUT_STUDENT = "student";

    private RecyclerView responseList;
    private Button responseButton;

    private LessonRequestChooseResponseAdapter adapter;
    private Student student;

    /**
     * Bundle(1) is only a capacity hint, so the second entry still fits. The option list is copied
     * into an ArrayList because putSerializable needs a Serializable, and List alone is not one.
     */
    public static LessonRequestNegativeResponseFragment newInstance(Student student, long requestExpirationTime, List<ThreadDeclineOption> declineOptions) {

        Bundle bundle = new Bundle(1);
        bundle.putSerializable("com.dravano.tutorapp.extra.STUDENT", student);

        if (declineOptions != null) {
            bundle.putSerializable("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS", new ArrayList<>(declineOptions));
        }

        LessonRequestNegativeResponseFragment fragment = new LessonRequestNegativeResponseFragment();
        fragment.setArguments(bundle);

        // set expiration time
        if (requestExpirationTime > -1) {
            // A value of -1, the default the activity passes when no expiration extra exists, or
            // anything lower leaves the timer unset. For example, 0 is still set.
            fragment.setExpirationTime(requestExpirationTime);
        }

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lesson_request_choose_response, container, false);

        getActivity().setTitle(R.string.title_activity_lesson_request_choose_response);

        // On first creation the student comes from the arguments. After recreation it comes from
        // the OUT_STUDENT key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                student = (Student) arguments.getSerializable("com.dravano.tutorapp.extra.STUDENT");
            }
        } else {
            student = (Student) savedInstanceState.getSerializable(OUT_STUDENT);
        }

        responseList = (RecyclerView) view.findViewById(R.id.response_list);
        responseButton = (Button) view.findViewById(R.id.response_button);

        return view;
    }

    /**
     * The adapter is created in onActivityCreated, which runs before onResume, so it exists here.
     * This method only disables the button on expiry and never enables it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Don't allow the user to decline if the request has already expired.
        if (isExpired()) {
            responseButton.setEnabled(false);
        }

        adapter.addListener(onResponseSelected);
    }

    /**
     * The listener is detached so selection changes while paused do not touch the button.
     */
    @Override
    public void onPause() {

        // Remove listener from adapter while the fragment is paused
        adapter.removeListener();

        if (isExpired()) {
            responseButton.setEnabled(false);
        }

        super.onPause();
    }

    /**
     * The list comes from the arguments on first creation and from saved state afterwards. It may
     * be null when newInstance got no options, and it is handed to the adapter as is.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<ThreadDeclineOption> list;
        if (savedInstanceState == null) {
            list = (ArrayList<ThreadDeclineOption>) getArguments().getSerializable("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS");
        } else {
            list = (ArrayList<ThreadDeclineOption>) savedInstanceState.getSerializable("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS");
        }

        adapter = new LessonRequestChooseResponseAdapter(getActivity(), list);

        responseList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        responseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        responseList.setAdapter(adapter);
        responseList.setItemAnimator(new DefaultItemAnimator());

        responseButton.setOnClickListener(this);
    }

    /**
     * Copies the option list from the arguments under the same key that onActivityCreated reads on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(OUT_STUDENT, student);

        Bundle arguments = getArguments();
        if (arguments != null) {
            outState.putSerializable("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS",
                    arguments.getSerializable("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS"));
        }
    }

    /**
     * Only the send button is registered with this listener in onActivityCreated.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.response_button:
                Timber.d("Send response clicked!");
                handleResponseButtonClick();
                break;
        }
    }


    //region ---------- Impl ----------

    private LessonRequestChooseResponseAdapter.OnResponseSelected onResponseSelected = new LessonRequestChooseResponseAdapter.OnResponseSelected() {
        // Clearing the selection, reported as null, disables the button. A real selection enables
        // it only if the request has not expired.
        @Override
        public void onSelected(final ThreadDeclineOption declineOption) {
            if (declineOption == null) {
                responseButton.setEnabled(false);
            } else {
                responseButton.setEnabled(!isExpired());
            }
        }
    };

    /**
     * Finishes the whole host activity, not just this fragment, so the caller receives
     * RESULT_CANCELED instead of a decline.
     */
    @Override
    public void onTimeExpired() {
        responseButton.setEnabled(false);
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * With nothing selected, a toast is shown and no callback fires.
     */
    private void handleResponseButtonClick() {
        ThreadDeclineOption chosenDeclineOption = adapter.getSelection();
        if (chosenDeclineOption == null) {
            Toast.makeText(getActivity(), R.string.lesson_request_deny_error_toast, Toast.LENGTH_SHORT).show();
        } else {
            callOnNegativeChoice(chosenDeclineOption);
        }
    }

    /**
     * The parent fragment is checked before the activity. If neither implements NegativeCallbacks,
     * the choice is dropped without notice. LessonRequestResponseActivity is one implementer.
     */
    private void callOnNegativeChoice(@NonNull ThreadDeclineOption declineOption) {
        NegativeCallbacks callbacks = null;
        if (getParentFragment() instanceof NegativeCallbacks) {
            callbacks = (NegativeCallbacks) getParentFragment();
        } else if (getActivity() instanceof NegativeCallbacks) {
            callbacks = (NegativeCallbacks) getActivity();
        }

        if (callbacks == null) {
            return;
        }

        callbacks.onNegativeChoice(declineOption);
    }

    //endregion

    //region -------- Interface --------

    interface NegativeCallbacks {

        /**
         * Called when the user chooses a decline option.
         *
         * @param declineOption the option the user chose.
         */
        void onNegativeChoice(@NonNull ThreadDeclineOption declineOption);

    }

    //endregion

}
