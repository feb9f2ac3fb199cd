/*
 * Shows a one-button notice, for a student with no billing set up, using the BaseDialogFragment
 * frame. newInstance records the message and the button label in the arguments. onCreateView hides
 * the title and dismissive button, inflates a text view filled with the message and adds it to the
 * inherited content container. The affirmative button only closes the dialog.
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

public class StudentNoBillingDialog extends BaseDialogFragment {
  public static final String TAG = StudentNoBillingDialog.class.getSimpleName();
  private TextView messageText;
  public static final String KEY_MESSAGE = "key_extra_message";

  public static StudentNoBillingDialog newInstance(String message, String affirmativeAction) {
    StudentNoBillingDialog fragment = new StudentNoBillingDialog();
    Bundle arguments = new Bundle();
    arguments.putString(KEY_MESSAGE, message);
    // The label key is not read anywhere in this class; only the message key is read back.
    arguments.putString("key_dialog_affirmative_action", affirmativeAction);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs during onCreate, before onCreateView, so injected members exist when the view
    // is built.
    AppComponent.Injector.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inherited title, button and content fields are used only after the base view is created
    // by this call.
    View root = super.onCreateView(inflater, container, savedInstanceState);
    titleTextView.setVisibility(View.GONE);
    dismissiveActionBtn.setVisibility(View.GONE);
    // The message is inflated and filled only when the fragment is attached and its arguments are
    // present.
    if (getActivity() != null && getArguments() != null) {
      String messageContent = getArguments().getString(KEY_MESSAGE);
      messageText = (TextView) inflater.inflate(R.layout.dialog_content_text_view, container);
      messageText.setText(messageContent);
    }
    if (getActivity() != null) {
      // The button color is resolved from the activity, so it is applied only while attached.
      affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
    }
    affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A click after the fragment has detached does not dismiss anything.
        if (getActivity() != null) {
          dismiss();
        }
      }
    });
    // The message view is appended to the content container supplied by the base dialog.
    contentView.addView(messageText);
    return root;
  }
}
