package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.messaging.model.ThreadDeclineReason;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseSourceType;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseType;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.RefreshEventInside;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Answers a lesson request (an initial direct contact) for the current tutor. Without a decline
 * reason the answer is "interested"; with one, the request is declined with that reason, and the
 * request's thread is declined too. The optional text is the tutor's written response, as
 * LessonRequestResponseActivity returns it (REQUEST_DECLINE_REASON, REQUEST_RESPONSE_STRING).
 */
public class LessonRequestResponseSendTask implements SenderManager.SendTask {

    @Inject TutorApi tutorApi;
    @Inject MessagingApi messagingApi;
    @Inject Bus bus;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;

    private final long threadId;
    private final long studentUserId;
    private final ThreadDeclineOption declineReason;
    private final String responseText;

    /**
     * @param threadId      the request's conversation thread
     * @param studentUserId the user who sent the request
     * @param declineReason null to answer "interested"; otherwise the chosen decline option
     * @param responseText  the tutor's written response, or null
     */
    public LessonRequestResponseSendTask(long threadId, long studentUserId,
                                         @Nullable ThreadDeclineOption declineReason,
                                         @Nullable String responseText) {
        AppComponent.Injector.getComponent().inject(this);
        this.threadId = threadId;
        this.studentUserId = studentUserId;
        this.declineReason = declineReason;
        this.responseText = responseText;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        boolean interested = declineReason == null;
        try {
            TutorInitialDirectContact response = new TutorInitialDirectContact.Builder()
                    .setTutorUserId(userManager.getCurrentUserId())
                    .setStudentUserId(studentUserId)
                    .setDateTutorResponded(new Date())
                    .setResponseType(interested ? TutorInitialDirectContactResponseType.Interested
                            : findResponseType(declineReason.getCode()))
                    .setResponseSourceType(TutorInitialDirectContactResponseSourceType.DirectContact)
                    .setResponseText(responseText)
                    .build();

            Response<Void> contactResponse =
                    tutorApi.addInitialDirectContacts(userManager.getCurrentUserId(), response).execute();
            if (!contactResponse.isSuccessful()) {
                ErrorHelpers.processError(contactResponse);
            }

            if (!interested) {
                Response<Void> declineResponse = messagingApi.declineThread(threadId,
                        ThreadDeclineReason.createReason(declineReason.getCode(), responseText)).execute();
                if (!declineResponse.isSuccessful()) {
                    ErrorHelpers.processError(declineResponse);
                }
                analytics.trackLessonRequestRespondedToDecline(threadId, declineReason.getCode());
            } else {
                analytics.trackLessonRequestRespondedToInterested(threadId);
            }

            bundle.putBoolean("success", true);
            // The requests list and the thread are no longer current.
            bus.post(new RefreshEventInside());
        } catch (ValidationException e) {
            Timber.e(e, "Failed to respond to the lesson request!");
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
            analytics.trackApiError("lesson_request_response", "validation_error");
        } catch (Exception e) {
            Timber.e(e, "Failed to respond to the lesson request!");
            analytics.trackApiError("lesson_request_response", e.getMessage());
        }
        return bundle;
    }

    /**
     * Decline codes come from the server; a code naming a response type (any case) maps to it, a
     * spam code to Spam, anything else to Other.
     */
    private static TutorInitialDirectContactResponseType findResponseType(String code) {
        if (code != null) {
            for (TutorInitialDirectContactResponseType type : TutorInitialDirectContactResponseType.values()) {
                if (type.name().equalsIgnoreCase(code)) {
                    return type;
                }
            }
            if (code.toLowerCase().contains("spam")) {
                return TutorInitialDirectContactResponseType.Spam;
            }
        }
        return TutorInitialDirectContactResponseType.Other;
    }
}
