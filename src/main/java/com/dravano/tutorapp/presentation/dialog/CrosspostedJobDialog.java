/*
 * Shows a single-button notice with a message about a crossposted job, built on
 * BaseDialogFragment's layout. newInstance stores the message and the action label in the
 * arguments. onCreateView hides the title and the dismissive button, adds a text view holding the
 * message to the content area, and makes the remaining button close the dialog.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;

public class CrosspostedJobDialog extends BaseDialogFragment
{
    public static final String TAG       = "CrosspostedJobDialog";
    public static final String KEY_MESSAGE = "key_extra_message";

    private TextView messageText;

    public static CrosspostedJobDialog newInstance(String message,
                                                   String actionTitle)
    {
        CrosspostedJobDialog dialog = new CrosspostedJobDialog();

        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString("key_dialog_affirmative_action", actionTitle);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, which the fragment lifecycle calls before onCreateView
        // builds the views.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the message and one action stay visible.
        titleTextView.setVisibility(View.GONE);
        dismissiveActionBtn.setVisibility(View.GONE);
        if (getActivity() != null && getArguments() != null) {
            String message = getArguments().getString(KEY_MESSAGE);
            messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
            messageText.setText(message);
        }

        if (getActivity() != null) {
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
        }
        // The click dismisses only while the fragment is attached to an activity.
        affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    dismiss();
                }
            }
        });
        contentView.addView(messageText);

        return view;
    }
}
