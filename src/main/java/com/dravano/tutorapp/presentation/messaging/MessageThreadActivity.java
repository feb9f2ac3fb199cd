package com.dravano.tutorapp.presentation.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.events.ClickedOtherTutorsEvent;
import com.dravano.messaging.events.ConversationThreadLoadedEvent;
import com.dravano.messaging.events.GotoBillingEvent;
import com.dravano.messaging.events.OpenMessageThreadEvent;
import com.dravano.messaging.events.OpenMessageThreadsEvent;
import com.dravano.messaging.events.OpenTutorSearchEvent;
import com.dravano.messaging.events.ScheduleLessonRequest;
import com.dravano.messaging.presentation.thread.MessageThreadFragment;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.Constants;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.home.HomeActivity;

import javax.inject.Inject;

/**
 * Handles the MESSAGE_THREAD action: shows one conversation in MessageThreadFragment, found by the
 * legacy thread id of a push (extra THREAD_ID), by the chat channel id the threads list passes as
 * text under THREAD_ID, or by the student's user id (extra STUDENT_ID).
 * While it is in front it tells MessagingState which thread is on screen, so pushes for that
 * thread are held back.
 */
public class MessageThreadActivity extends LoggedInActivity {

    private static final String FRAGMENT_TAG = "MessageThreadFragment";

    @Inject
    PushManager pushManager;

    @Inject
    Messaging messaging;

    /**
     * The legacy id of the shown thread: from the push route, or from its channel once loaded; -1
     * until known.
     */
    private long legacyThreadId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
        setContentView(R.layout.activity_message_thread);

        // The fragment reads this toolbar for the other user's name and online state.
        Toolbar toolbar = (Toolbar) findViewById(R.id.message_thread_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        legacyThreadId = getIntent().getLongExtra(Constants.EXTRAS.THREAD_ID, -1);

        if (savedInstanceState == null) {
            MessageThreadFragment fragment;
            // The threads list passes a chat channel id, as text, under the same key.
            String channelId = getIntent().getStringExtra(Constants.EXTRAS.THREAD_ID);
            if (legacyThreadId > 0) {
                fragment = MessageThreadFragment.newInstanceByLegacyThreadId(legacyThreadId, false);
            } else if (channelId != null) {
                fragment = MessageThreadFragment.newInstanceByThreadId(channelId, false);
            } else {
                long studentId = getIntent().getLongExtra(Constants.EXTRAS.STUDENT_ID, -1);
                fragment = MessageThreadFragment.newInstanceByUserId(studentId, false);
            }
            showFragment(fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(busEvents);
        if (legacyThreadId > 0) {
            getMessagingState().setViewing(legacyThreadId);
        }
    }

    @Override
    protected void onPause() {
        getMessagingState().notViewing();
        getBus().unregister(busEvents);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(MessageThreadFragment fragment) {
        // The fragment's menu (leave the conversation) shows in this activity's toolbar.
        fragment.setHasOptionsMenu(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, FRAGMENT_TAG)
                .commit();
    }

    /** Back to the Home under this screen (singleTop), which shows the intent's tab. */
    private void showHome(Intent intent) {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private final Object busEvents = new Object() {

        /**
         * The channel of the shown thread is known once its messages are loaded. Pushes name the
         * legacy thread id, which the channel carries, so a thread opened by student is held back
         * too.
         */
        @Subscribe
        public void conversationThreadLoaded(ConversationThreadLoadedEvent event) {
            getMessagingState().setViewingChannel(event.getThreadId());
            long channelThreadId = messaging.getThreadIdChannelAttribute(messaging.getChannel(event.getThreadId()));
            if (channelThreadId > 0) {
                legacyThreadId = channelThreadId;
                getMessagingState().setViewing(legacyThreadId);
            }
        }

        /**
         * A thread opened by student had no channel yet; once it is joined, its channel is shown.
         */
        @Subscribe
        public void openMessageThread(OpenMessageThreadEvent event) {
            showFragment(MessageThreadFragment.newInstanceByThreadId(event.getThreadId(),
                    event.isBlockInvited()));
        }

        /*
         * The thread's own actions. Home answers them too, but only while it is started, and this
         * screen stops it; so they open the same screens here, and a tab of Home by Home's intent.
         */
        @Subscribe
        public void scheduleLesson(ScheduleLessonRequest event) {
            startActivity(HomeActivity.intentForScheduleLesson(event));
        }

        @Subscribe
        public void gotoBilling(GotoBillingEvent event) {
            startActivity(new Intent(Constants.ACTIONS.SIGN_UP_LESSON).putExtra("signUpLesson", true));
        }

        @Subscribe
        public void openTutorSearch(OpenTutorSearchEvent event) {
            showHome(HomeActivity.intentForJobsLink(MessageThreadActivity.this));
        }

        @Subscribe
        public void clickedOtherTutors(ClickedOtherTutorsEvent event) {
            showHome(HomeActivity.intentForJobsLink(MessageThreadActivity.this));
        }

        @Subscribe
        public void openMessageThreads(OpenMessageThreadsEvent event) {
            showHome(event.isArchived() ? new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREADS_ARCHIVED")
                    : HomeActivity.intentForMessagingLink(MessageThreadActivity.this));
        }
    };
}
