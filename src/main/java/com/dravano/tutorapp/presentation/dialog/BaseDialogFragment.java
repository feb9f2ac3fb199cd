/*
 * Provides a dialog layout with a title, a content area and two buttons whose texts come from the
 * fragment arguments, plus a helper for starting background send tasks. Dependencies are injected
 * in onCreate, views are found in onCreateView, and a bus subscriber is registered only between
 * onResume and onPause. While registered, a StudentEditNoteDialogEvent dismisses the SavingDialog,
 * and startSendTask announces each new task's UUID on the same bus.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogEvent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogUUIDEvent;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Base dialog fragment with a title, a content area and affirmative and dismissive action buttons,
 * configured through its arguments.
 *
 * @see DialogFragment
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView; subclasses can fill contentView with their own views.
     */
    protected View rootView;
    protected RelativeLayout actionsWrapperLayout;
    protected TextView titleTextView;
    protected Button dismissiveActionBtn;
    protected Button affirmativeActionBtn;
    protected LinearLayout contentView;

    /**
     * Arguments used to pass values to the Fragment
     */
    protected static final String KEY_DIALOG_TITLE = "key_dialog_title";
    protected static final String KEY_DIALOG_DISMISSIVE_ACTION = "key_dialog_dismissive_action";
    protected static final String KEY_DIALOG_AFFIRMATIVE_ACTION = "key_dialog_affirmative_action";
    protected static final String KEY_DIALOG_ADD_DISMISSIVE_ACTION = "key_add_dialog_dismissive_action";

    protected static final String ITEMS_RESTORED = "items_restored";

    /**
     * UUID of the most recent task started through startSendTask; each call overwrites it.
     */
    private UUID uuid;

    @Inject
    SenderManager senderManager;

    @Inject
    Bus bus;

    @Inject
    Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede onResume, which uses bus.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.base_dialog_view, container);
        // Removing the title bar must happen before the dialog content is set, which
        // DialogFragment does after onCreateView returns; the title is shown in titleTextView
        // instead.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        titleTextView = (TextView) rootView.findViewById(R.id.title_dialog);

        contentView = (LinearLayout) rootView.findViewById(R.id.dialog_content);

        affirmativeActionBtn = (Button) rootView.findViewById(R.id.btn_affirmative);
        actionsWrapperLayout = (RelativeLayout) rootView.findViewById(R.id.actions_wrapper_layout);
        dismissiveActionBtn = (Button) rootView.findViewById(R.id.btn_dismissive);

        /**
         * Check if item keys are retrieved and implement listeners
         */

        if (getArguments() != null) {
            String title = getArguments().getString(KEY_DIALOG_TITLE);
            String dismissiveAction = getArguments().getString(KEY_DIALOG_DISMISSIVE_ACTION);
            String affirmativeAction = getArguments().getString(KEY_DIALOG_AFFIRMATIVE_ACTION);
            // A missing string argument leaves the matching text null; the flag defaults to false.
            boolean addDismissiveAction = getArguments().getBoolean(KEY_DIALOG_ADD_DISMISSIVE_ACTION, false);

            titleTextView.setText(title);

            affirmativeActionBtn.setText(affirmativeAction);
            dismissiveActionBtn.setText(dismissiveAction);
            // Without the flag, the dismissive button still shows its text but gets no click
            // listener here; the affirmative button never gets one in this class.
            if (addDismissiveAction) {
                dismissiveActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused are not delivered to this
        // dialog.
        bus.register(busEvents);
    }

    @Override
    public void onPause() {
        bus.unregister(busEvents);
        super.onPause();
    }

    /**
     * Valid only after onCreateView; the layout must hold a RelativeLayout with this id, or the
     * cast fails.
     */
    public RelativeLayout getRootView() {
        RelativeLayout fragmentRootView = (RelativeLayout) rootView.findViewById(R.id.base_dialog_relative_layout);
        return fragmentRootView;
    }

    /**
     * Returns the id from SenderManager.send and also posts it in a
     * StudentEditNoteDialogUUIDEvent, so other subscribers can match later results to this task.
     */
    public UUID startSendTask(SenderManager.SendTask task) {
        uuid = senderManager.send(task);

        bus.post(new StudentEditNoteDialogUUIDEvent(uuid));

        return uuid;
    }

    /**
     * Does nothing here; subclasses can override it to handle a task's result bundle.
     */
    public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle bundle) {

    }

    /**
     * Kept in a field so register and unregister receive the same object.
     */
    private final Object busEvents = new Object() {
        @Subscribe
        public void StudentEditNoteDialogEvent(StudentEditNoteDialogEvent event) {
            // Uses this fragment's manager, so only a SavingDialog held there is closed.
            SavingDialog.dismiss(getFragmentManager());
        }


    };
}
