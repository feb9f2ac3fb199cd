/*
 * Hosts the two-step decline flow for a lesson request and returns the outcome to the caller as an
 * activity result. An intent with the decline action loads the option picker, and the picked
 * option comes back through onNegativeChoice. An option of type "NO_TEXT" finishes at once with
 * RESULT_DECLINED and the reason. Any other option switches to the write-response screen, whose
 * submission finishes with the stored reason plus the typed text. currentTag records which screen
 * is showing, so that Back on the text screen returns to the picker. All flow state is kept in the
 * saved-instance bundle.
 */
package com.dravano.tutorapp.presentation.requests.lesson.response;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.BaseActivity;

import java.util.ArrayList;

import timber.log.Timber;

public class LessonRequestResponseActivity extends BaseActivity
        implements LessonRequestNegativeResponseFragment.NegativeCallbacks,
        LessonRequestWriteResponseFragment.WriteCallbacks {

    /**
     * Result code set on both successful finishing paths, carrying the reason and, where
     * collected, the response text.
     */
    public static final int RESULT_DECLINED = 80;

    private static final String OUT_STUDENT = "student";
    private static final String OUT_REQUEST_EXPIRATION = "expiration_time";

    /**
     * Saved and restored so that onBackPressed still knows the text screen is showing after
     * recreation.
     */
    private static final String OUT_CURRENT_TAG = "tag";
    private static final String OUT_DECLINE_OPTIONS = "decline_options";
    private static final String OUT_DECLINE_REASON = "decline_reason";

    private static final String TAG_INTERESTED = "interested";
    private static final String TAG_DECLINE = "decline";
    private static final String TAG_DECLINE_TEXT = "decline_text";

    private Student student;
    private ArrayList<ThreadDeclineOption> declineOptions;
    private ThreadDeclineOption declineReason;
    private long requestExpirationTime;
    private String currentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_request_response);

        // Full width, height fitted to content. Touches outside the window do not finish the
        // activity, so only the flow itself or Back closes it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);

        if (savedInstanceState == null) {
            // A missing expiration extra becomes -1, which the picker fragment treats as no timer.
            student = (Student) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");
            requestExpirationTime = getIntent().getLongExtra("com.dravano.tutorapp.extra.REQUEST_EXPIRATION", -1);
            declineOptions = (ArrayList<ThreadDeclineOption>) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS");

            // reuse the action handling in onNewIntent
            onNewIntent(getIntent());
        } else {
            // Fragments are restored by the FragmentManager itself, so no fragment is loaded on
            // this path, only the fields.
            student = (Student) savedInstanceState.getSerializable(OUT_STUDENT);
            requestExpirationTime = savedInstanceState.getLong(OUT_REQUEST_EXPIRATION, -1);
            currentTag = savedInstanceState.getString(OUT_CURRENT_TAG, null);
            declineOptions = (ArrayList<ThreadDeclineOption>) savedInstanceState.getSerializable(OUT_DECLINE_OPTIONS);
            declineReason = (ThreadDeclineOption) savedInstanceState.getSerializable(OUT_DECLINE_REASON);
        }
    }

    /**
     * An intent with no action loads no fragment. Any action other than decline is logged and
     * finishes the activity. A later intent does not re-read student, expiry or options, so the
     * picker reuses the stored fields.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        Timber.d("Action: %s", action);
        switch (action) {
            case "com.dravano.tutorapp.intent.action.LESSON_REQUEST_DECLINE":
                loadDeclinePickerFragment();
                break;
            default:
                Timber.e("Unknown Action: %s", action);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * declineReason is saved so that onWriteResponseSubmitted can still return it after recreation
     * on the text screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(OUT_STUDENT, student);
        outState.putLong(OUT_REQUEST_EXPIRATION, requestExpirationTime);
        outState.putString(OUT_CURRENT_TAG, currentTag);
        outState.putSerializable(OUT_DECLINE_OPTIONS, declineOptions);
        outState.putSerializable(OUT_DECLINE_REASON, declineReason);
    }

    /**
     * From the text screen, Back builds a fresh picker, so the earlier selection is not kept.
     * Elsewhere, default Back finishes with the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (TAG_DECLINE_TEXT.equals(currentTag)) {
            loadDeclinePickerFragment();
        } else {
            super.onBackPressed();
        }
    }


    //region ----- Fragment Loader -----

    private void loadDeclinePickerFragment() {
        // replace swaps out whichever fragment is in the container, and setCustomAnimations(0, 0)
        // disables the transition animation.
        currentTag = TAG_DECLINE;
        FragmentManager fm = getSupportFragmentManager();
        LessonRequestNegativeResponseFragment fragment = LessonRequestNegativeResponseFragment.newInstance(student, requestExpirationTime, declineOptions);
        fm.beginTransaction().setCustomAnimations(0, 0).replace(R.id.container, fragment, currentTag).commit();
    }

    private void loadDeclineTextFragment() {
        currentTag = TAG_DECLINE_TEXT;
        FragmentManager fm = getSupportFragmentManager();
        // The text screen receives only the expiry, because the reason stays in this activity's
        // declineReason field.
        LessonRequestWriteResponseFragment fragment = LessonRequestWriteResponseFragment.newInstance(requestExpirationTime);
        fm.beginTransaction().setCustomAnimations(0, 0).replace(R.id.container, fragment, currentTag).commit();
    }

    /**
     * Only the exact type "NO_TEXT" ends the flow here. Any other type, including a null type,
     * leads to the text screen.
     */
    @Override
    public void onNegativeChoice(@NonNull ThreadDeclineOption declineReason) {
        this.declineReason = declineReason;

        if ("NO_TEXT".equals(declineReason.getType())) {
            // we are done
            Intent result = new Intent();
            result.putExtra("com.dravano.tutorapp.extra.REQUEST_DECLINE_REASON", this.declineReason);
            setResult(RESULT_DECLINED, result);

            finish();
        } else {
            // continue with the flow!
            loadDeclineTextFragment();
        }
    }

    /**
     * Returns the reason stored by onNegativeChoice together with the submitted text.
     */
    @Override
    public void onWriteResponseSubmitted(@NonNull String responseText) {
        // we are done
        Intent result = new Intent();
        result.putExtra("com.dravano.tutorapp.extra.REQUEST_DECLINE_REASON", declineReason);
        result.putExtra("com.dravano.tutorapp.extra.REQUEST_RESPONSE_STRING", responseText);
        setResult(RESULT_DECLINED, result);

        finish();
    }

    //endregion

}
