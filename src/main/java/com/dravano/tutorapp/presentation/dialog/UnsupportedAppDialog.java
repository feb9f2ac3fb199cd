/*
 * Tells the user the installed app is no longer supported and sends them to its store listing.
 * onCreate injects analytics and records that the dialog was seen. onCreateDialog builds a
 * one-button alert whose listener opens the listing with ACTION_VIEW. show removes any instance
 * under the same tag before adding a non-cancelable new one, so the button is the only way out.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import javax.inject.Inject;

import timber.log.Timber;

public class UnsupportedAppDialog extends DialogFragment
{
    public static final String FRAGMENT_TAG = "unsupported_app_dialog_frag";

    @Inject TutorAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection has to happen before the next line, otherwise analytics is still null.
        AppComponent.Injector.getComponent().inject(this);

        analytics.viewedUnsupportedAppDialog(106);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.login_unsupported_app_dialog_title);
        builder.setMessage(R.string.login_unsupported_app_dialog_message);
        // The negative slot holds the only button, and it is wired to the field listener declared
        // below.
        builder.setNegativeButton(R.string.button_go_to_store, onClickListener);

        return builder.create();
    }

    /**
     * The field is initialised while the fragment is constructed, so it is already set by the time
     * onCreateDialog passes it to the builder.
     */
    private final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int position)
        {
            try
            {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dravano.tutorapp&hl=en_US");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the intent, startActivity throws ActivityNotFoundException;
                // dismiss is then skipped and the catch shows a toast, leaving the dialog open.
                UnsupportedAppDialog.this.startActivity(intent);
                UnsupportedAppDialog.this.dismiss();
            }
            catch(Exception e)
            {
                Toast.makeText(UnsupportedAppDialog.this.getActivity(), "Unable to connect", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    };

    public static void show(FragmentManager fragmentManager)
    {
        // Removing an earlier instance first keeps at most one dialog under FRAGMENT_TAG.
        dismiss(fragmentManager);

        try
        {
            UnsupportedAppDialog dialog = new UnsupportedAppDialog();
            dialog.setCancelable(false);
            dialog.show(fragmentManager, FRAGMENT_TAG);
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an exception trying to show the unsupported app dialog!");
        }
    }

    private static void dismiss(FragmentManager fragmentManager)
    {
        try
        {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment dialog = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (dialog != null)
            {
                ft.remove(dialog);
            }
            // The commit runs even when nothing was found, in which case the transaction is empty.
            ft.commit();
            Timber.d("Closed.");
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an Exception trying to dismiss the unsupported app  dialog!");
        }
    }
}
