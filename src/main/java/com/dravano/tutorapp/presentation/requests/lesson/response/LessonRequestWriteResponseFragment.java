package com.dravano.tutorapp.presentation.requests.lesson.response;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.AbstractBaseTimerFragment;

/**
 * The text step of declining a lesson request: the tutor writes a response to the student. Send is
 * enabled while there is text and the request has not expired; the text goes to the host's
 * WriteCallbacks.
 */
public class LessonRequestWriteResponseFragment extends AbstractBaseTimerFragment {

    private static final String OUT_RESPONSE = "response";

    private EditText responseField;
    private Button sendButton;

    /**
     * @param requestExpirationTime when the request expires, in ms; below 0 for none
     */
    public static LessonRequestWriteResponseFragment newInstance(long requestExpirationTime) {
        LessonRequestWriteResponseFragment fragment = new LessonRequestWriteResponseFragment();
        // Any negative value, such as the activity's default of -1, leaves no expiration set.
        if (requestExpirationTime > -1) {
            fragment.setExpirationTime(requestExpirationTime);
        }
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lesson_request_write_response, container, false);
        getActivity().setTitle(R.string.title_activity_lesson_request_write_response);

        responseField = view.findViewById(R.id.lesson_request_response_text);
        sendButton = view.findViewById(R.id.lesson_request_response_send);
        if (savedInstanceState != null) {
            responseField.setText(savedInstanceState.getString(OUT_RESPONSE));
        }
        responseField.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(v -> submit());
        updateSendButton();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSendButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (responseField != null) {
            outState.putString(OUT_RESPONSE, responseField.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        responseField.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    /**
     * On expiry the host activity finishes with RESULT_CANCELED, as the option picker does.
     */
    @Override
    public void onTimeExpired() {
        if (sendButton != null) {
            sendButton.setEnabled(false);
        }
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    private void updateSendButton() {
        sendButton.setEnabled(!TextUtils.isEmpty(responseField.getText().toString().trim()) && !isExpired());
    }

    private void submit() {
        String responseText = responseField.getText().toString().trim();
        if (TextUtils.isEmpty(responseText) || isExpired()) {
            return;
        }
        hideKeyboard();
        // A parent fragment takes precedence over the activity.
        WriteCallbacks callbacks = null;
        if (getParentFragment() instanceof WriteCallbacks) {
            callbacks = (WriteCallbacks) getParentFragment();
        } else if (getActivity() instanceof WriteCallbacks) {
            callbacks = (WriteCallbacks) getActivity();
        }
        if (callbacks != null) {
            callbacks.onWriteResponseSubmitted(responseText);
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

    public interface WriteCallbacks {

        /**
         * Called when the tutor sends the written response.
         *
         * @param responseText the response, trimmed and not empty.
         */
        void onWriteResponseSubmitted(@NonNull String responseText);
    }
}
