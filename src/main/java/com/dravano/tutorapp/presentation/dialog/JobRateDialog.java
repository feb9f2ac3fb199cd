/*
 * Shows a one-button message dialog built on BaseDialogFragment. The title and dismissive button
 * are hidden, the message from the arguments is shown in an inflated TextView, and the button is
 * tinted when an activity is present and only closes the dialog. Dependency injection runs in
 * onCreate before the view is built.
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

public class JobRateDialog extends BaseDialogFragment {

    public static final String TAG = "JobRateDialog";
    public static final String KEY_MESSAGE = "key_extra_message";


    private TextView messageText;

    /**
     * Only the message and the button label are stored, since onCreateView hides the title and the
     * dismissive button.
     */
    public static JobRateDialog newInstance(String message, String affirmativeActionBtnText) {
        JobRateDialog jobRateDialog = new JobRateDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MESSAGE, message);
        arguments.putString("key_dialog_affirmative_action", affirmativeActionBtnText);
        jobRateDialog.setArguments(arguments);
        return jobRateDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        titleTextView.setVisibility(View.GONE);
        dismissiveActionBtn.setVisibility(View.GONE);
        // Reads back the message stored under KEY_MESSAGE; the inflated view is added to
        // contentView after the listener is set.
        if (getActivity() != null && getArguments() != null) {

            String messageText = getArguments().getString(KEY_MESSAGE);
            this.messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
            this.messageText.setText(messageText);
        }
        if (getActivity() != null) {
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
        }

        affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while attached to an activity; a click while detached does
                // nothing.
                if (getActivity() != null) {
                    dismiss();
                }
            }
        });

        contentView.addView(this.messageText);

        return rootView;
    }
}
