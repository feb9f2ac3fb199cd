/*
 * Lets a user ask for a password reset and shows the answer. onCreate binds the views and, on a
 * fresh start only, prefills the saved user name. The send button calls send, which checks the
 * trimmed name, hides any earlier result, shows progress and starts a ForgotPasswordSendTask. When
 * the task's results come back to processSendTaskResults, progress is hidden and the result line
 * shows success, the first validation reason, or a general failure.
 */
package com.dravano.tutorapp.presentation.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dravano.api.base.model.ValidationError;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.sender.ForgotPasswordSendTask;
import com.dravano.tutorapp.presentation.BaseActivity;

import java.util.List;
import java.util.UUID;

/**
 * Answers the FORGOT_PASSWORD action of the login screen: takes the user name (the saved one is
 * prefilled), runs ForgotPasswordSendTask and shows what came back.
 */
public class ForgotPasswordActivity extends BaseActivity {

    private TextInputLayout usernameLayout;
    private TextInputEditText usernameField;
    private Button sendButton;
    private View progress;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setTitle(R.string.title_activity_forgot_password);

        usernameLayout = findViewById(R.id.forgot_password_username_layout);
        usernameField = findViewById(R.id.forgot_password_username);
        sendButton = findViewById(R.id.forgot_password_send);
        progress = findViewById(R.id.forgot_password_progress);
        resultView = findViewById(R.id.forgot_password_result);

        // Prefill only on first creation. On recreation the field restores its own text, and
        // appending here would add the name a second time.
        if (savedInstanceState == null) {
            String savedUsername = getPreferences().getSavedUsername();
            if (!TextUtils.isEmpty(savedUsername)) {
                usernameField.append(savedUsername);
            }
        }
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // getText can be null. Trimming makes a name of only spaces count as empty, so "  "
        // becomes "" and is rejected with the field error.
        String username = usernameField.getText() != null ? usernameField.getText().toString().trim() : "";
        if (username.isEmpty()) {
            usernameLayout.setError(getString(R.string.login_error_username_empty));
            return;
        }
        // Clears an error left from an earlier empty attempt once the name is valid.
        usernameLayout.setError(null);
        resultView.setVisibility(View.GONE);
        // Besides showing the spinner, this disables the send button, so a second tap cannot start
        // another task while one runs.
        showProgress(true);
        hideKeyboard();
        startSendTask(new ForgotPasswordSendTask(username));
    }

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        sendButton.setEnabled(!show);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
        showProgress(false);
        resultView.setVisibility(View.VISIBLE);
        if (results.getBoolean(ForgotPasswordSendTask.RESULT_SUCCESS, false)) {
            resultView.setText(R.string.forgot_password_sent);
            // Must come after showProgress(false), which has just re-enabled the button. After a
            // success the button stays disabled so the request is not sent again.
            sendButton.setEnabled(false);
        } else if (results.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {
            // Only the first error's reason is shown. A null or empty list, or an empty reason,
            // falls back to the general failure text.
            List<ValidationError> errors = (List<ValidationError>) results.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS");
            String reason = errors != null && !errors.isEmpty() ? errors.get(0).getReasonInvalid() : null;
            resultView.setText(TextUtils.isEmpty(reason) ? getString(R.string.forgot_password_failed) : reason);
        } else {
            resultView.setText(R.string.forgot_password_failed);
        }
    }
}
