/*
 * Lets a logged-in user write a message to support and send it through the tutor API, or open the
 * dialer with the support phone number. Choosing the send menu item calls sendMessage. It checks
 * connectivity, then checks that the body is not blank, shows a sending dialog and enqueues an
 * asynchronous request tagged with the current user id. The request's callbacks dismiss the dialog
 * and either close the screen or show an error toast. The body field is assigned in onCreate and
 * read later by sendMessage and isValid, so it must not be used before onCreate runs.
 */
package com.dravano.tutorapp.presentation.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravano.api.tutor.model.EmailSupport;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.dialog.NoInternetConnectivityDialog;
import com.dravano.tutorapp.presentation.dialog.SendingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EmailSupportActivity extends LoggedInActivity {

    /**
     * Message input; isValid trims its text before checking it, while sendMessage sends it
     * untrimmed.
     */
    private EditText body;

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_support);

        body = findViewById(R.id.body);

        TextView footer = findViewById(R.id.footer);
        // Inserts the support phone number string into the call-instructions text shown in the
        // footer.
        footer.setText(getString(R.string.email_support_call_instructions, getString(R.string.dravano_support_phone_number)));

        findViewById(R.id.call).setOnClickListener(onCallClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_email_support, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send action is handled here; every other menu item goes to the superclass.
        if (item.getItemId() != R.id.action_send) {
            return super.onOptionsItemSelected(item);
        }

        sendMessage();
        return true;
    }

    private void sendMessage() {

        // When offline, shows the no-connectivity dialog and sends nothing, without validating the
        // body first.
        if (!isOnline()) {
            NoInternetConnectivityDialog.show(getSupportFragmentManager());
            return;
        } else {
            if (!isValid()) {
                Timber.d("Message not valid!");
                return;
            }

            // Both callbacks dismiss this dialog; the screen closes only when the request
            // succeeds.
            SendingDialog.show(getSupportFragmentManager());

            String subject = getString(R.string.email_support_subject);
            String message = body.getText().toString();
            EmailSupport emailSupport = new EmailSupport(subject, message);

            // Any exception thrown synchronously while building or enqueueing the request is only
            // logged.
            try {
                getTutorApi().sendSupportEmail(getUserManager().getCurrentUserId(), emailSupport)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Retrofit treats statuses outside 200–299, such as 500, as
                                // unsuccessful; the screen stays open so the user can send again.
                                if (!response.isSuccessful()) {
                                    Timber.e("Failed emailing support, status %d", response.code());

                                    SendingDialog.dismiss(getSupportFragmentManager());
                                    Toast.makeText(getContext(), "Message could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Timber.d("Successfully emailed support");

                                SendingDialog.dismiss(getSupportFragmentManager());
                                // Closes the screen before the toast; the toast still uses this
                                // activity as its context.
                                finish();

                                Toast.makeText(getContext(), R.string.sent, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                Timber.e(t, "Failed emailing support");

                                SendingDialog.dismiss(getSupportFragmentManager());
                                Toast.makeText(getContext(), "Message could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        });
            } catch (Exception e) {
                Timber.e(e, "Failed to send Support Email!");
            }
        }
    }

    private boolean isValid() {
        boolean valid = true;

        String messageString = body.getText().toString().trim();

        // Trimming turns a whitespace-only body such as "   " into an empty string, so it fails
        // and the field shows the required-field error.
        if (TextUtils.isEmpty(messageString)) {
            body.setError(getString(R.string.email_support_error_required));
            valid = false;
        }

        return valid;
    }

    private final View.OnClickListener onCallClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The URI is "tel:1" followed by the support number resource; ACTION_DIAL only opens
            // the dialer and does not place the call.
            intent.setData(Uri.parse("tel:1" + getString(R.string.dravano_support_phone_number)));

            // The intent starts only when some app can handle it; otherwise a toast says calls are
            // unsupported.
            if(Utilities.canDeviceHandleIntent(EmailSupportActivity.this, intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(EmailSupportActivity.this, R.string.student_details_error_toast_phone_calls_unsupported, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Gives the anonymous Callback the activity as a Context, because inside that class "this" is
     * the Callback.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Returns false; this screen shows NoInternetConnectivityDialog itself from sendMessage.
     */
    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }

}
