/*
 * Shows a bottom sheet with a title, a countdown to an expiry time, and positive, negative and
 * spam buttons, each forwarding its tap to a RequestResponseCallback. The Builder collects the
 * title, expiry and callback, and create copies them into a new dialog through private setters
 * before it is shown. onViewCreated then binds those stored values to the inflated views. The
 * static show and dismiss methods locate the dialog by one fixed fragment tag, and both log and
 * swallow any exception.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.requests.view.RespondWithinTextView;

import java.util.Date;

import timber.log.Timber;

public class LessonRequestResponseDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Shared by the static show, dismiss and Builder.show, so dismiss finds a dialog shown by any
     * of them.
     */
    private static final String FRAGMENT_TAG = "lesson_request_response_dialog";

    /**
     * Title, expiry and callback are plain fields set only by Builder.create. They are read once
     * in onViewCreated or at click time.
     */
    private String title;
    private Date expireAt;
    private RequestResponseCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.view_interested_overlay_button_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.overlay_title);
        RespondWithinTextView timerView = view.findViewById(R.id.overlay_timer);
        View negativeButton = view.findViewById(R.id.negative_button);
        View positiveButton = view.findViewById(R.id.positive_button);
        View spamButton = view.findViewById(R.id.spam);

        titleView.setText(title);
        timerView.setExpiresAt(expireAt);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        spamButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Each branch checks for a null callback, so a dialog created without
     * one ignores taps. The dialog does not dismiss itself here, so closing it is left to the
     * callback or the caller.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_button:
                if (callback != null) {
                    callback.onNegativeClick();
                }
                break;
            case R.id.positive_button:
                if (callback != null) {
                    callback.onPositiveClick();
                }
                break;
            case R.id.spam:
                if (callback != null) {
                    callback.onSpamClick();
                }
                break;
        }
    }

    /**
     * These setters are private and reachable only from the nested Builder, which can access the
     * outer class's private members.
     */
    private void setTitle(String title) {
        this.title = title;
    }

    private void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    private void setCallback(RequestResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Removes any dialog already under FRAGMENT_TAG before adding a new one. The instance shown
     * here gets no title, expiry or callback.
     */
    public static void show(FragmentManager fragmentManager) {
        dismiss(fragmentManager);

        try {
            new LessonRequestResponseDialog().show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show Lesson Request Response dialog!");
        }
    }

    /**
     * Commits the transaction even when no fragment is found, and logs the closed message in both
     * cases. A failure such as committing after state is saved is logged, not thrown.
     */
    public static void dismiss(FragmentManager fragmentManager) {
        try {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) ft.remove(fragment);
            ft.commit();
            Timber.d("Lesson Request Response dialog Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss Lesson Request Response dialog!");
        }
    }

    /**
     * Receives exactly one call per tap on the matching button.
     */
    public interface RequestResponseCallback {
        void onNegativeClick();
        void onPositiveClick();
        void onSpamClick();
    }

    public static class Builder {

        String title;
        Context context;
        Date expiresAt;
        RequestResponseCallback callback;

        FragmentManager fragmentManager;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setExpiresAt(Date expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public Builder setCallback(RequestResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Copies whatever was set, without validation. Any value never set on the Builder stays
         * null on the dialog.
         */
        public LessonRequestResponseDialog create() {
            LessonRequestResponseDialog dialog = new LessonRequestResponseDialog();

            dialog.setTitle(title);
            dialog.setExpireAt(expiresAt);
            dialog.setCallback(callback);
            return dialog;
        }

        /**
         * Unlike the static show, this neither dismisses an existing dialog first nor catches
         * exceptions from showing.
         */
        public void show() {
            create().show(fragmentManager, FRAGMENT_TAG);
        }
    }
}
