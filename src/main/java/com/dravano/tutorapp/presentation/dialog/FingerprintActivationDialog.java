/*
 * Builds a two-button confirmation dialog on top of BaseDialogFragment. newInstance packs the
 * title, message and both button labels into the arguments and keeps the caller's callback in a
 * field. onCreateView adds a message TextView to the inherited content area and wires both
 * buttons; each button first notifies the callback, if one was given, and then dismisses the
 * dialog. onCreate runs dependency injection before the view is built.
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

public class FingerprintActivationDialog extends BaseDialogFragment {

    public static final String TAG = "FingerprintActivationDialog";
    public static final String KEY_MESSAGE = "key_extra_message";
    /**
     * Held only in this field and not in the arguments Bundle, so it is set only on instances made
     * through newInstance; both click handlers check it for null.
     */
    private FingerPrintActivationCallback fingerPrintActivationCallback;

    private TextView messageText;

    public static FingerprintActivationDialog newInstance(String title,
                                                  String message,
                                                  String dismissiveActionBtnText,
                                                  String affirmativeActionBtnText,
                                                  FingerPrintActivationCallback fingerPrintActivationCallback) {
        FingerprintActivationDialog fingerprintActivationDialog = new FingerprintActivationDialog();
        Bundle arguments = new Bundle();
        // The title and button labels go under literal keys, while the message uses KEY_MESSAGE,
        // which onCreateView reads back.
        arguments.putString("key_dialog_title", title);
        arguments.putString(KEY_MESSAGE, message);
        arguments.putString("key_dialog_affirmative_action", affirmativeActionBtnText);
        arguments.putString("key_dialog_dismissive_action", dismissiveActionBtnText);

        fingerprintActivationDialog.fingerPrintActivationCallback = fingerPrintActivationCallback;
        fingerprintActivationDialog.setArguments(arguments);
        return fingerprintActivationDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Without an activity or arguments, no message view is created and no button color or
        // listener is set, and the base view is returned as it is.
        if (getActivity() != null && getArguments() != null) {

            String messageText = getArguments().getString(KEY_MESSAGE);
            // Inflated with the container as parent and cast to TextView; it is added to
            // contentView at the end of this block.
            this.messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
            this.messageText.setText(messageText);

            dismissiveActionBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.dravano_orange_500));
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.dravano_orange_500));
            dismissiveActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before dismiss(), so the receiver hears of the press while
                    // the dialog is still showing.
                    if (fingerPrintActivationCallback != null) {
                        fingerPrintActivationCallback.dismissiveActionButtonPressed();
                    }
                    dismiss();
                }
            });
            affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fingerPrintActivationCallback != null) {
                        fingerPrintActivationCallback.affirmativeButtonPressed();
                    }
                    dismiss();
                }
            });
            contentView.addView(this.messageText);

        }
        return rootView;
    }

    /**
     * The caller implements this to learn which button was pressed; one method is called per
     * click, and dismissal follows it.
     */
    public interface FingerPrintActivationCallback {
        void dismissiveActionButtonPressed();
        void affirmativeButtonPressed();
    }

}
