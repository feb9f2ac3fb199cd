/*
 * Hosts LessonRequestDetailsFragment for one request. The thread id comes from an extra, and the
 * student user id comes either from a plain extra or from a deep-link query value. The static
 * builder gives deep-link launches a back stack of the home screen's requests section beneath the
 * details screen.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.WebDeepLink;
import com.dravano.tutorapp.presentation.home.HomeActivity;

import timber.log.Timber;

public class LessonRequestDetailsActivity extends LoggedInActivity {

    // forces the navigation hierarchy to be Requests -> RequestsDetails
    @WebDeepLink({"/tutor/mail/ReplyAsInterested", "/tutor/messaging/ReplyAsInterested"})
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent intent = new Intent(context, LessonRequestDetailsActivity.class);
        Intent homeActivityIntent = new Intent(context, HomeActivity.class);
        homeActivityIntent.setAction("com.dravano.tutorapp.intent.action.REQUESTS");
        // NEW_TASK together with CLEAR_TASK makes the home intent start a fresh task, so the stack
        // holds exactly the home screen and then the details screen, in the order of the
        // addNextIntent calls.
        homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(homeActivityIntent);
        stackBuilder.addNextIntent(intent);
        return stackBuilder;
    }

    private static final String DEEP_LINK_QUERY_STUDENT_USER_ID = "StudentUserId";
    private static final String TAG_REQUEST_DETAILS = "request_details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_request_details);
        Intent intent = getIntent();
        // -1 marks an unknown id; it is kept when a deep-link value cannot be parsed.
        long relationshipUserId = -1;
        long threadId = intent.getLongExtra("com.dravano.tutorapp.extra.REQUEST_ID", -1);
        long studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
        // On a deep link the student user id arrives as string text. Long.parseLong throws on null
        // or non-numeric text, and the catch logs the failure and leaves -1.
        if(getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            Bundle queryParams = getIntent().getExtras();
            String queryParamStudentUserId = queryParams.getString(DEEP_LINK_QUERY_STUDENT_USER_ID);
            try {
                relationshipUserId = Long.parseLong(queryParamStudentUserId);
            } catch (Exception e) {
                Timber.e("Failed to parse the DeepLink query params");
            }
        } else {
            relationshipUserId = studentId;
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            LessonRequestDetailsFragment fragment = LessonRequestDetailsFragment.newInstance(threadId, relationshipUserId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, TAG_REQUEST_DETAILS)
                    .commit();
        }
    }

    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }
}
