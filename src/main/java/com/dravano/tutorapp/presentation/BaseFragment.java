/*
 * Base for the app's fragments. Services are injected in onCreate, and preferences and the bus are
 * watched only between onResume and onPause. Up to two send tasks are tracked. One UUID comes from
 * startSendTask and survives recreation through the saved state. The other arrives in a
 * StudentEditNoteDialogUUIDEvent and is kept only in memory. When either task completes, its
 * results go to processSendTaskResults, are released in SenderManager, and its UUID is cleared.
 * Keyboard calls are forwarded to the host when it is a BaseActivity.
 */
package com.dravano.tutorapp.presentation;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.SendTaskCompleteEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogUUIDEvent;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import java.util.UUID;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    /**
     * Bundle key for the UUID of the task started by startSendTask.
     */
    private static final String OUT_UUID = "uuid";

    @Inject
    Bus bus;
    @Inject
    Preferences preferences;
    @Inject
    TutorAnalytics analytics;
    @Inject
    TutorApi tutorApi;
    @Inject
    UserManager userManager;
    @Inject
    PushManager pushManager;
    @Inject
    SenderManager senderManager;
    @Inject
    MessagingApi messagingApi;
    @Inject
    ConnectivityManager connectivityManager;

    private UUID uuid;
    /**
     * UUID of a send task learned from a StudentEditNoteDialogUUIDEvent; it is not saved, so it is
     * lost if the fragment is recreated.
     */
    private UUID studentUUID;

    private DataSetObserver preferencesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onPreferencesChanged();
        }
    };

    /**
     * A completion matching uuid is handled first, otherwise one matching studentUUID. A null
     * field never matches, since equals(null) is false.
     */
    private final Object busEvents = new Object() {
        @Subscribe
        public void StudentEditNoteDialogUUIDEvent(StudentEditNoteDialogUUIDEvent event) {
            // A later event replaces any earlier UUID.
            studentUUID = event.getUuid();
        }

        @Subscribe
        public void sendTaskCompleteEventAvailable(SendTaskCompleteEvent event) {
            if (event.getUuid().equals(uuid)) {
                callProcessSendTaskResults(uuid, senderManager.getResults(uuid));
            } else if (event.getUuid().equals(studentUUID)) {
                callProcessSendTaskResults(studentUUID, senderManager.getResults(studentUUID));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored here rather than in onCreate; onResume then finds that task either still
        // pending or finished.
        if (savedInstanceState != null) {
            uuid = (UUID) savedInstanceState.getSerializable(OUT_UUID);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        preferences.registerObserver(preferencesObserver);
        // Only uuid is checked here. A studentUUID task that finishes while paused is matched only
        // through the bus, not on resume.
        if (uuid == null || senderManager.isPendingOrRunning(uuid)) {
            if (uuid != null && senderManager.isPendingOrRunning(uuid)) {
                sendTaskIsRunning(true);
            } else {
                sendTaskIsRunning(false);
            }
        } else {
            callProcessSendTaskResults(uuid, senderManager.getResults(uuid));
        }

        bus.register(busEvents);
    }

    @CallSuper
    @Override
    public void onPause() {
        bus.unregister(busEvents);
        preferences.unregisterObserver(preferencesObserver);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super; a null uuid is saved as null.
        outState.putSerializable(OUT_UUID, uuid);
        super.onSaveInstanceState(outState);
    }

    public void onPreferencesChanged() {
        // do nothing
    }

    /**
     * Subclass hook. It is called with true when a task starts or is still pending at resume, and
     * with false when none is outstanding or results arrive.
     */
    public void sendTaskIsRunning(boolean isRunning) {
        // do nothing
    }

    public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
        // do nothing
    }

    public Bus getBus() {
        return bus;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public TutorAnalytics getAnalytics() {
        return analytics;
    }

    public SenderManager getSenderManager() {
        return senderManager;
    }

    protected PushManager getPushManager() {
        return pushManager;
    }

    public TutorApi getTutorApi() {
        return tutorApi;
    }

    protected MessagingApi getMessagingApi() {
        return messagingApi;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    protected ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * Replaces any earlier uuid, so a completion for the previous task no longer matches unless it
     * equals studentUUID.
     */
    public UUID startSendTask(SenderManager.SendTask task) {
        sendTaskIsRunning(true);
        uuid = senderManager.send(task);
        return uuid;
    }

    /**
     * What is released depends on which field matches the uuid argument. If it is uuid, it is
     * released. If it is studentUUID, it is released and StudentEditNoteDialogEvent is posted. Only
     * the matching ids are cleared.
     */
    private void callProcessSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
        sendTaskIsRunning(false);
        processSendTaskResults(uuid, results);
        if (uuid.equals(this.uuid)) {
            senderManager.releaseResult(this.uuid);
        } else if (uuid.equals(this.studentUUID)) {
            senderManager.releaseResult(studentUUID);
            bus.post(new StudentEditNoteDialogEvent());
        }
        if (uuid.equals(this.uuid)) {
            this.uuid = null;
        }
        if (uuid.equals(studentUUID)) {
            studentUUID = null;
        }
    }

    /**
     * A null TextView is ignored. A non-null value is shown; null clears the text and sets GONE,
     * so the view takes no space.
     */
    protected void setInfoTextView(final TextView textView, final String value) {
        if (textView == null) {
            return;
        }

        if (value != null) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        // Does nothing when detached or when the host is not a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            base.hideKeyboard();
        }
    }

    public void showKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            base.showKeyboard();
        }
    }
}
