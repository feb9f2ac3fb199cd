/*
 * Abstract fragment base that fills its shared messaging members in onCreate from the component
 * returned by MessagingComponent.Injector, then exposes most of them through getters and offers
 * hideKeyboard. The fields stay null until this onCreate has run, so a subclass must call
 * super.onCreate before touching them.
 */
package com.dravano.messaging.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.UserManager;

import javax.inject.Inject;

/**
 * Base for the messaging fragments: injects the shared messaging members from the messaging
 * component when created.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Package-visible rather than private so that the members injector in this package can assign
     * the fields directly.
     */
    @Inject
    Bus bus;
    @Inject
    UserManager userManager;
    @Inject
    MessagingAnalytics analytics;
    @Inject
    Messaging messaging;
    @Inject
    DownloaderConfig downloaderConfig;
    @Inject
    MessagingPreferences messagingPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so any use of these fields in a subclass's onCreate
        // must come after its call to super.
        MessagingComponent.Injector.getComponent().inject(this);
    }

    public Bus getBus() {
        return bus;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public MessagingAnalytics getAnalytics() {
        return analytics;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public DownloaderConfig getDownloaderConfig() {
        return downloaderConfig;
    }

    /**
     * Does nothing while detached.
     */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view's window token still identifies the window, so the
        // keyboard can still be hidden.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case nothing is hidden. Passing flag 0 hides
        // the keyboard however it was shown.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
