/*
 * Gathers what the lesson request screen shows from two services: the tutor service gives the
 * request and the requester as a student, and the messaging service gives the conversation thread.
 * loadLessonRequestDetailsData makes three blocking calls in order: first the request, then the
 * thread whose id comes from the request's messages, then the student. loadInitialMessage only
 * converts the messages the request already holds, and loadInitialThreadDeclineOption fetches the
 * thread again by id. Each answer received is reported to analytics as a success, or as an error
 * with its HTTP code.
 */
package com.dravano.tutorapp.application.repository.tutorinitialdirectcontact;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.MessageFile;
import com.dravano.api.messaging.model.Thread;
import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.api.tutor.model.TutorInitialDirectContactFile;
import com.dravano.api.tutor.model.TutorInitialDirectContactMessage;
import com.dravano.api.user.model.UserRoles;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Each load runs its blocking calls on whichever thread subscribes and emits once. The
 * constructor is package-private, so instances come from TutorInitialDirectContactModule.
 */
public class TutorInitialDirectContactDataSourceImpl implements TutorInitialDirectContactDataSource {

    private TutorAnalytics analytics;
    private TutorApi tutorApi;
    private MessagingApi messagingApi;

    TutorInitialDirectContactDataSourceImpl(TutorAnalytics analytics, TutorApi tutorApi, MessagingApi messagingApi) {
        this.analytics = analytics;
        this.tutorApi = tutorApi;
        this.messagingApi = messagingApi;
    }

    @Override
    public Observable<LessonRequestDetailsData> loadLessonRequestDetailsData(final long lessonRequestId, final int role,
                                                                              final long tutorAccountId) {
        return Observable.create(emitter -> {
            try {
                // The request itself is required; without it there is nothing to show.
                Response<TutorInitialDirectContact> response =
                        tutorApi.getInitialDirectContact(tutorAccountId, lessonRequestId).execute();
                // A null body on a successful answer is treated as an error too. The code tracked
                // is the answer's own, and any exception that processError throws ends in the
                // catch below.
                if (!response.isSuccessful() || response.body() == null) {
                    analytics.trackApiError("get_initial_direct_contact", Integer.toString(response.code()));
                    ErrorHelpers.processError(response);
                }
                analytics.trackApiSuccess("get_initial_direct_contact");
                TutorInitialDirectContact initialDirectContact = response.body();

                // findThreadId gives -1 when no message names a thread, and loadThread then
                // returns null without making a request. A thread or student answer that fails
                // leaves that field null instead of failing the load, but an IOException from
                // either call still ends in the catch.
                Thread thread = loadThread(findThreadId(initialDirectContact));
                Student student = loadStudent(tutorAccountId, lessonRequestId);

                // The role is an ordinal. A role of -1, or one equal to the number of UserRoles
                // values, gives UNKNOWN rather than an ArrayIndexOutOfBoundsException.
                emitter.onNext(new LessonRequestDetailsData(initialDirectContact, thread, student,
                        role >= 0 && role < UserRoles.values().length ? UserRoles.values()[role] : UserRoles.UNKNOWN));
                emitter.onComplete();
            } catch (Exception e) {
                Timber.e(e, "Failed to get the lesson request details");
                emitter.tryOnError(e);
            }
        });
    }

    @Override
    public Observable<List<Message>> loadInitialMessage(final TutorInitialDirectContact tutorInitialDirectContact) {
        return Observable.create(emitter -> {
            // No request is made; the messages already held by the request are converted in list
            // order.
            List<TutorInitialDirectContactMessage> contactMessages =
                    tutorInitialDirectContact != null ? tutorInitialDirectContact.getInitialDirectContactMessages() : null;
            List<Message> messages = new ArrayList<>();
            // A null request or a null message list yields an empty list, not an error.
            if (contactMessages != null) {
                for (TutorInitialDirectContactMessage contactMessage : contactMessages) {
                    messages.add(toMessage(contactMessage));
                }
            }
            emitter.onNext(messages);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<ThreadDeclineOption>> loadInitialThreadDeclineOption(final long threadId) {
        return Observable.create(emitter -> {
            try {
                Thread thread = loadThread(threadId);
                // loadThread gives null for a non-positive id as well as for an unsuccessful
                // answer, so both cases end with this error.
                if (thread == null) {
                    emitter.tryOnError(new Exception("Failed to get the thread " + threadId));
                    return;
                }
                // A missing invitation and a missing option list both give an empty list.
                List<ThreadDeclineOption> options = thread.getInvitation() != null
                        && thread.getInvitation().getDeclineOptions() != null
                        ? thread.getInvitation().getDeclineOptions() : Collections.emptyList();
                emitter.onNext(options);
                emitter.onComplete();
            } catch (Exception e) {
                Timber.e(e, "Failed to get the thread decline options");
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * The request's messages carry the conversation thread id; -1 when there is none.
     */
    private long findThreadId(TutorInitialDirectContact initialDirectContact) {
        List<TutorInitialDirectContactMessage> messages = initialDirectContact.getInitialDirectContactMessages();
        if (messages != null) {
            for (TutorInitialDirectContactMessage message : messages) {
                // The first non-null message with a positive thread id wins; a thread id of 0
                // counts as no thread.
                if (message != null && message.getThreadId() > 0) {
                    return message.getThreadId();
                }
            }
        }
        return -1;
    }

    /**
     * Null for a missing id or an unsuccessful answer.
     */
    private Thread loadThread(long threadId) throws Exception {
        // Skips the request for the -1 that findThreadId returns when no thread is found.
        if (threadId <= 0) {
            return null;
        }
        Response<Thread> response = messagingApi.getThread(threadId).execute();
        if (response.isSuccessful()) {
            analytics.trackApiSuccess("get_thread");
            // A successful answer with no body returns null and is still tracked as a success.
            return response.body();
        }
        analytics.trackApiError("get_thread", Integer.toString(response.code()));
        return null;
    }

    /**
     * A requester is not yet a visible student of the tutor, so hidden students are asked for too.
     */
    private Student loadStudent(long tutorId, long studentUserId) throws Exception {
        Response<List<Student>> response =
                tutorApi.getStudents(tutorId, Collections.singletonList(studentUserId), true).execute();
        // Only the first student in the answer is used.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            analytics.trackApiSuccess("get_students");
            return response.body().get(0);
        }
        // An empty list on a successful answer is also tracked as an error, with code 200 for
        // instance.
        analytics.trackApiError("get_students", Integer.toString(response.code()));
        return null;
    }

    private Message toMessage(TutorInitialDirectContactMessage contactMessage) {
        TutorInitialDirectContactFile file = contactMessage.getFile();
        // A message with a file becomes a file message, and its plain-text body is not passed on.
        // A message without a file becomes a text message.
        if (file != null) {
            return Message.createConversationMessageFile(contactMessage.getId(), contactMessage.getThreadId(),
                    contactMessage.getSenderUserId(), contactMessage.getRecipientUserIds(), contactMessage.getCreated(),
                    MessageFile.create(file.getId(), file.getSize(), file.getName(), file.getMime()));
        }
        return Message.createConversationMessageText(contactMessage.getId(), contactMessage.getThreadId(),
                contactMessage.getSenderUserId(), contactMessage.getRecipientUserIds(), contactMessage.getCreated(),
                contactMessage.getPlainTextBody());
    }
}
