/*
 * Shows a notice with a title, a black message and a single orange button that closes it, built on
 * BaseDialogFragment's layout. newInstance puts the title, message and action label in the
 * arguments. onCreateView adds the message view and configures the buttons only when the fragment
 * is attached and has arguments; otherwise it returns the base view unchanged.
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

public class FingerPrintTooManyAttemptsDialog extends BaseDialogFragment {
    public static final String TAG = "FingerPrintTooManyAttemptsDialog";
    public static final String KEY_MESSAGE = "key_extra_message";

    private TextView messageText;


    public static FingerPrintTooManyAttemptsDialog newInstance(String title,
                                                           String message,
                                                           String actionTitle) {
        FingerPrintTooManyAttemptsDialog dialog = new FingerPrintTooManyAttemptsDialog();

        Bundle args = new Bundle();
        args.putString("key_dialog_title", title);
        args.putString(KEY_MESSAGE, message);
        args.putString("key_dialog_affirmative_action", actionTitle);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, which the fragment lifecycle calls before onCreateView.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null && getArguments() != null) {
            String message = getArguments().getString(KEY_MESSAGE);
            titleTextView.setTextColor(getResources().getColor(R.color.black));
            messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
            messageText.setText(message);
            messageText.setTextColor(getResources().getColor(R.color.black));
            // Hiding the dismissive button leaves the affirmative one as the single action, and
            // that button only dismisses.
            dismissiveActionBtn.setVisibility(View.GONE);
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
            affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // This sits inside the guard, so the message view is added only when it was created
            // here.
            contentView.addView(messageText);
        }


        return view;
    }
}
