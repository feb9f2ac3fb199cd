/*
 * Shows a one-button message dialog whose button opens the home URL from resources in a custom tab
 * and then closes. The title and dismissive button inherited from BaseDialogFragment are hidden,
 * and the message from the arguments goes into an inflated TextView. Dependency injection runs in
 * onCreate.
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
import com.dravano.tutorapp.application.utils.CustomTabsUtils;

public class ForceDirectDepositDialog extends BaseDialogFragment {

    public static final String TAG = "ForceDirectDepositDialog";
    public static final String KEY_MESSAGE = "key_extra_message";

    private TextView messageText;

    public static ForceDirectDepositDialog newInstance(String message, String affirmativeActionBtnText) {
        ForceDirectDepositDialog forceDirectDepositDialog = new ForceDirectDepositDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MESSAGE, message);
        // Only the message and the button label are stored; no title is passed, since onCreateView
        // hides the title view.
        arguments.putString("key_dialog_affirmative_action", affirmativeActionBtnText);
        forceDirectDepositDialog.setArguments(arguments);
        return forceDirectDepositDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // These are hidden before the null checks, so the base title and dismissive button are
        // hidden even when no activity or arguments are present.
        titleTextView.setVisibility(View.GONE);
        dismissiveActionBtn.setVisibility(View.GONE);
        if (getActivity() != null && getArguments() != null) {

            // Reads back the message that newInstance stored under KEY_MESSAGE.
            String messageText = getArguments().getString(KEY_MESSAGE);
            this.messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
            this.messageText.setText(messageText);
        }
        if (getActivity() != null) {
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
        }

        // The listener is set whatever the checks above found. A click launches the URL with the
        // application context only while the dialog is attached to an activity, but it dismisses
        // the dialog in every case.
        affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    CustomTabsUtils.launchSignUpUrl(getActivity().getApplicationContext(),
                            getResources().getString(R.string.dravano_home_url));
                }
                dismiss();
            }
        });

        contentView.addView(this.messageText);

        return rootView;
    }
}
