package com.dravano.tutorapp.application.repository.tutorinitialdirectcontact;

import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.Thread;
import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.api.user.model.UserRoles;

import java.util.List;

import io.reactivex.Observable;

/**
 * Supplies what the lesson request screen shows: the request (initial direct contact) with its
 * thread and requester, the request's first messages and the ways to decline it.
 */
public interface TutorInitialDirectContactDataSource {

    /**
     * @param lessonRequestId the user id of whoever sent the request (the student); a request is
     *                        identified by tutor and requester.
     * @param role            the requester's UserRoles ordinal, e.g. UserRoles.STUDENT.ordinal().
     * @param tutorAccountId  the tutor's user id.
     */
    Observable<LessonRequestDetailsData> loadLessonRequestDetailsData(long lessonRequestId, int role, long tutorAccountId);

    /**
     * The messages the requester sent with the request, oldest first, in the thread message model.
     */
    Observable<List<Message>> loadInitialMessage(TutorInitialDirectContact tutorInitialDirectContact);

    /**
     * The decline options of the thread's invitation; empty when the thread has no invitation.
     */
    Observable<List<ThreadDeclineOption>> loadInitialThreadDeclineOption(long threadId);

    /**
     * The request, its conversation thread (null when the request has no message yet) and the
     * requester as the tutor's student (null when the tutor cannot see the student).
     */
    class LessonRequestDetailsData {
        private final TutorInitialDirectContact initialDirectContact;
        private final Thread thread;
        private final Student student;
        private final UserRoles role;

        public LessonRequestDetailsData(TutorInitialDirectContact initialDirectContact, Thread thread,
                                        Student student, UserRoles role) {
            this.initialDirectContact = initialDirectContact;
            this.thread = thread;
            this.student = student;
            this.role = role;
        }

        public TutorInitialDirectContact getInitialDirectContact() {
            return initialDirectContact;
        }

        public Thread getThread() {
            return thread;
        }

        public Student getStudent() {
            return student;
        }

        public UserRoles getRole() {
            return role;
        }

        @Override
        public String toString() {
            return "LessonRequestDetailsData{" +
                    "initialDirectContact=" + initialDirectContact +
                    ", thread=" + thread +
                    ", student=" + student +
                    ", role=" + role +
                    '}';
        }
    }
}
