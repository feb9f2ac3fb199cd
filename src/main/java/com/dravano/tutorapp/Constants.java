/*
 * Collects the string constants the app uses for action names and extra keys, in two nested
 * classes. Each value is a private prefix with the field's own name appended. ACTIONS values start
 * with the intent-action prefix and EXTRAS values with the extra prefix, so a suffix used in both,
 * such as STUDENT or CALENDAR_DAY, still gives two different strings. Every value is a
 * compile-time constant expression, so Java copies it into each class that reads it, and a changed
 * value reaches that class only after it is recompiled.
 */
package com.dravano.tutorapp;

public class Constants {

    /**
     * Holds only static fields. Each value is BASE followed by exactly the field's name, a pattern
     * a new entry should keep so each string maps back to its field.
     */
    public static class ACTIONS {
        /**
         * All actions share this prefix. For example, LOGIN is
         * "com.dravano.tutorapp.intent.action.LOGIN".
         */
        private static final String BASE = "com.dravano.tutorapp.intent.action.";

        /**
         * Concatenating two constants yields a constant that is interned like a literal, so two
         * references to LOGIN are the same object; a string built at run time still needs equals
         * to match it.
         */
        public static final String LOGIN = BASE + "LOGIN";

        public static final String HOME = BASE + "HOME";
        public static final String DASHBOARD = BASE + "DASHBOARD";
        public static final String TUTOR_ACCOUNT = BASE + "TUTOR_ACCOUNT";
        public static final String TUTOR_REFERRAL = BASE + "TUTOR_REFERRAL";
        public static final String TUTOR_PROFILE_IMAGE = BASE + "TUTOR_PROFILE_IMAGE";
        public static final String TUTOR_DEFAULT_RATE = BASE + "TUTOR_DEFAULT_RATE";
        public static final String TUTOR_TRAVEL_DISTANCE = BASE + "TUTOR_TRAVEL_DISTANCE";
        public static final String TUTOR_DAILY_AVAILABILITY = BASE + "TUTOR_DAILY_AVAILABILITY";
        public static final String TUTOR_WEEKLY_AVAILABILITY = BASE + "TUTOR_WEEKLY_AVAILABILITY";
        /**
         * REQUESTS and REQUEST_RATING differ from the EXTRAS keys with similar names only by
         * prefix: EXTRAS.REQUEST_RATING ends the same but begins with
         * "com.dravano.tutorapp.extra.".
         */
        public static final String REQUESTS = BASE + "REQUESTS";
        public static final String REQUEST_RATING = BASE + "REQUEST_RATING";
        public static final String STUDENTS = BASE + "STUDENTS";
        public static final String LESSONS = BASE + "LESSONS";
        public static final String LESSON = BASE + "LESSON";
        public static final String EDIT_LESSON = BASE + "EDIT_LESSON";
        public static final String SCHEDULE_LESSON = BASE + "SCHEDULE_LESSON";
        public static final String CALENDAR = BASE + "CALENDAR";
        /**
         * CALENDAR_DAY here gives "com.dravano.tutorapp.intent.action.CALENDAR_DAY", while
         * EXTRAS.CALENDAR_DAY gives "com.dravano.tutorapp.extra.CALENDAR_DAY". Both are plain
         * Strings, so passing one where the other is meant compiles but never matches.
         */
        public static final String CALENDAR_DAY = BASE + "CALENDAR_DAY";
        public static final String JOBS = BASE + "JOBS";
        public static final String JOB_APPLICATIONS = BASE + "JOB_APPLICATIONS";
        public static final String JOB_APPLICATION = BASE + "JOB_APPLICATION";
        /**
         * JOB_APPLICATION_ID is defined both as an action and as an extra key; the two are not
         * interchangeable because their prefixes differ.
         */
        public static final String JOB_APPLICATION_ID = BASE + "JOB_APPLICATION_ID";
        public static final String MESSAGE_THREAD = BASE + "MESSAGE_THREAD";

        /**
         * Picker actions follow the same BASE-plus-name rule, so SUBJECTS_PICKER resolves to
         * "com.dravano.tutorapp.intent.action.SUBJECTS_PICKER".
         */
        public static final String SUBJECTS_PICKER = BASE + "SUBJECTS_PICKER";
        public static final String LOCATION_PICKER = BASE + "LOCATION_PICKER";
        public static final String STUDENTS_PICKER = BASE + "STUDENTS_PICKER";

        public static final String LESSON_REQUEST_DETAILS = BASE + "LESSON_REQUEST_DETAILS";
        public static final String LESSON_REQUEST_DECLINE = BASE + "LESSON_REQUEST_DECLINE";
        public static final String LESSON_REQUEST_INTERESTED = BASE + "LESSON_REQUEST_INTERESTED";

        public static final String SUBMIT_LESSON = BASE + "SUBMIT_LESSON";
        public static final String SIGN_UP_LESSON = BASE + "SIGN_UP_LESSON";

        public static final String JOBS_FILTER = BASE + "JOBS_FILTER";
        public static final String APPLY_TO_JOB = BASE + "APPLY_TO_JOB";

        public static final String MESSAGE_THREADS_ARCHIVED = BASE + "MESSAGE_THREADS_ARCHIVED";
        public static final String MESSAGE_THREADS_UNARCHIVED = BASE + "MESSAGE_THREADS_UNARCHIVED";

        public static final String STUDENT = BASE + "STUDENT";
        public static final String STUDENT_NOTE_ADD = BASE + "STUDENT_NOTE_ADD";
        public static final String STUDENT_NOTE_EDIT = BASE + "STUDENT_NOTE_EDIT";
        public static final String STUDENT_ADDRESS_ADD = BASE + "STUDENT_ADDRESS_ADD";
        public static final String STUDENT_ADDRESS_EDIT = BASE + "STUDENT_ADDRESS_EDIT";
        public static final String STUDENT_MATCH_DETAILS = BASE + "STUDENT_MATCH_DETAILS";

        public static final String STUDENT_DETAIL_EDIT = BASE + "STUDENT_DETAIL_EDIT";
        public static final String STUDENT_DATA_DELETE = BASE + "STUDENT_DATA_DELETE";
        public static final String EMAIL_SUPPORT = BASE + "EMAIL_SUPPORT";
        public static final String SETTINGS_FREQUENTLY_ASKED_QUESTIONS = BASE + "SETTINGS_FREQUENTLY_ASKED_QUESTIONS";
        public static final String SETTINGS = BASE + "SETTINGS";

        public static final String FORGOT_PASSWORD = BASE + "FORGOT_PASSWORD";

        public static final String TEXT_INPUT = BASE+ "TEXT_INPUT";

        /**
         * Marked deprecated, so any code that references it gets a compiler deprecation warning;
         * the string is still defined and keeps the usual BASE-plus-name value.
         */
        @Deprecated
        public static final String RATE_REVIEW_APP = BASE + "RATE_REVIEW_APP";
    }

    /**
     * Built the same way as ACTIONS but on a different private prefix, so names repeated across
     * the two classes never produce equal strings.
     */
    public static class EXTRAS {
        /**
         * The package prefix keeps these keys apart from extras set by the platform or other apps.
         * For example, JOB_ID is "com.dravano.tutorapp.extra.JOB_ID".
         */
        private static final String BASE = "com.dravano.tutorapp.extra.";

        public static final String CREATE_LESSON_TYPE = BASE + "CREATE_LESSON_TYPE";
        public static final String LESSON_STATUS = BASE + "LESSON_STATUS";

        public static final String START_TIME = BASE + "START_TIME";
        public static final String END_TIME = BASE + "END_TIME";
        public static final String JOB = BASE + "JOB";
        public static final String TUTOR = BASE + "TUTOR";
        public static final String LESSON_ID = BASE + "LESSON_ID";
        public static final String NOTE_ID = BASE + "NOTE_ID";
        public static final String NOTE = BASE + "NOTE";
        public static final String STUDENT = BASE + "STUDENT";
        public static final String LOCATION_ID = BASE + "LOCATION_ID";

        /**
         * These keys carry no type, so whatever stores a value under one of them and whatever
         * reads it back must agree on that value's type.
         */
        public static final String CALENDAR_YEAR = BASE + "CALENDAR_YEAR";
        public static final String CALENDAR_MONTH = BASE + "CALENDAR_MONTH";
        public static final String CALENDAR_DAY = BASE + "CALENDAR_DAY";
        public static final String DAY_OF_WEEK = BASE + "DAY_OF_WEEK";

        /**
         * Deprecated like ACTIONS.RATE_REVIEW_APP: references warn at compile time, but the key
         * still resolves to BASE followed by "REQUEST_ID".
         */
        @Deprecated
        public static final String REQUEST_ID = BASE + "REQUEST_ID";
        public static final String REQUEST_EXPIRATION = BASE + "REQUEST_EXPIRATION";
        public static final String REQUEST_TUTOR_VI = BASE + "REQUEST_TUTOR_VI";
        public static final String REQUEST_RESPONSE_STRING = BASE + "REQUEST_RESPONSE_STRING";
        public static final String REQUEST_RATING = BASE + "REQUEST_RATING";
        public static final String REQUEST_DECLINE_REASON = BASE + "REQUEST_DECLINE_REASON";
        public static final String REQUEST_DECLINE_OPTIONS = BASE + "REQUEST_DECLINE_OPTIONS";

        /**
         * STUDENT_ID and STUDENT_IDS differ by one letter and give distinct keys; using one where
         * the other is meant still compiles, since both are Strings.
         */
        public static final String STUDENT_ID = BASE + "STUDENT_ID";
        public static final String STUDENT_IDS = BASE + "STUDENT_IDS";
        public static final String STUDENT_FILTER_LESSON_SUBMIT = BASE + "STUDENT_FILTER_LESSON_SUBMIT";
        public static final String STUDENT_FILTER_LESSON_SCHEDULE = BASE + "STUDENT_FILTER_LESSON_SCHEDULE";
        public static final String FROM_LESSON_REQUEST = BASE + "FROM_LESSON_REQUEST";
        public static final String FROM_SCHEDULE_LESSON_ACTIVITY = BASE + "FROM_SCHEDULE_LESSON_ACTIVITY";

        public static final String VALIDATION_ERRORS = BASE + "VALIDATION_ERRORS";

        public static final String IS_ONLINE = BASE + "IS_ONLINE";
        public static final String IS_ONLINE_JOB = BASE + "IS_ONLINE_JOB";
        public static final String TWILIOTOKEN = BASE + "TWILIOTOKEN";
        public static final String THREAD_ID = BASE + "THREAD_ID";
        public static final String TOKEN = BASE + "TOKEN";
        public static final String SUBJECT = BASE + "SUBJECT";
        public static final String LOCATION = BASE + "LOCATION";
        public static final String MESSAGES = BASE + "MESSAGES";
        public static final String JOB_ID = BASE + "JOB_ID";
        public static final String JOB_APPLICATION = BASE + "JOB_APPLICATION";
        public static final String JOB_APPLICATION_ID = BASE + "JOB_APPLICATION_ID";
        public static final String JOB_LISTING_DETAILS = BASE + "JOB_LISTING_DETAILS";
        /**
         * The suffix is the field name exactly, V104 included, so the key is
         * "com.dravano.tutorapp.extra.JOB_STUDENT_INFORMATION_V104".
         */
        public static final String JOB_STUDENT_INFORMATION_V104 = BASE + "JOB_STUDENT_INFORMATION_V104";
        public static final String STUDENT_REVIEW = BASE + "STUDENT_REVIEW";
        public static final String STUDENT_SORT = BASE + "STUDENT_SORT";

        public static final String FROM_LESSON_EDIT = BASE + "FROM_LESSON_EDIT";

        /**
         * The three PUSH_NOTICE keys share a name stem but are separate keys, each BASE plus its
         * own field name.
         */
        public static final String PUSH_NOTICE_TYPE = BASE + "PUSH_NOTICE_TYPE";
        public static final String PUSH_NOTICE_URL = BASE + "PUSH_NOTICE_URL";
        public static final String PUSH_NOTICE_OBJECT_ID = BASE + "PUSH_NOTICE_OBJECT_ID";
        public static final String USER = BASE + "USER";
    }
}
