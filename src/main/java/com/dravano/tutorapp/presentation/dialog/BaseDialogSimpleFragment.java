/*
 * Offers a lighter dialog with a title and two buttons whose texts come from the fragment
 * arguments. It has the same injection, bus and send-task handling as BaseDialogFragment, but no
 * content area or title-bar removal. Dependencies are injected in onCreate, and the bus subscriber
 * is registered only while the fragment is resumed. While registered, a StudentEditNoteDialogEvent
 * dismisses the SavingDialog, and startSendTask posts each new task's UUID on the same bus.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
 * Simple dialog fragment with a title and two action buttons, configured through its arguments.
 *
 * @see DialogFragment
 */
public class BaseDialogSimpleFragment extends DialogFragment {
    protected View rootView;
    protected TextView titleTextView;
    protected Button dismissiveActionBtn;
    protected Button affirmativeActionBtn;
    /**
     * Arguments used to pass values to the Fragment
     */
    protected static final String KEY_DIALOG_TITLE = "key_dialog_title";
    protected static final String KEY_DIALOG_DISMISSIVE_ACTION = "key_dialog_dismissive_action";
    protected static final String KEY_DIALOG_AFFIRMATIVE_ACTION = "key_dialog_affirmative_action";

    /**
     * Holds the id of the most recent task started here; each call overwrites it.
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
        // Must run before onResume, which registers with the injected bus.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.base_dialog_simple_view, container);

        titleTextView = (TextView) rootView.findViewById(R.id.title_dialog);
        // The dismissive and affirmative buttons map to the layout's first and second action
        // buttons.
        dismissiveActionBtn = (Button) rootView.findViewById(R.id.first_action_item_button);
        affirmativeActionBtn = (Button) rootView.findViewById(R.id.second_action_item_button);

        // Without arguments the views keep their layout texts, and a missing key sets null text;
        // no click listeners are attached here, so button behavior has to come from a subclass or
        // caller.
        if (getArguments() != null) {
            String title = getArguments().getString(KEY_DIALOG_TITLE);
            String dismissiveAction = getArguments().getString(KEY_DIALOG_DISMISSIVE_ACTION);
            String affirmativeAction = getArguments().getString(KEY_DIALOG_AFFIRMATIVE_ACTION);
            titleTextView.setText(title);
            affirmativeActionBtn.setText(affirmativeAction);
            dismissiveActionBtn.setText(dismissiveAction);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the subscriber is registered at most once at a
        // time.
        bus.register(busEvents);
    }

    @Override
    public void onPause() {
        bus.unregister(busEvents);
        super.onPause();
    }

    /**
     * Returns the UUID from SenderManager.send after posting it in a
     * StudentEditNoteDialogUUIDEvent.
     */
    public UUID startSendTask(SenderManager.SendTask task) {
        uuid = senderManager.send(task);

        bus.post(new StudentEditNoteDialogUUIDEvent(uuid));

        return uuid;
    }

    /**
     * The same field object is passed to register and unregister so Otto can match the two calls.
     */
    private final Object busEvents = new Object() {
        @Subscribe
        public void StudentEditNoteDialogEvent(StudentEditNoteDialogEvent event) {
            // Closes a SavingDialog found in this fragment's manager.
            SavingDialog.dismiss(getFragmentManager());
        }


    };
}
