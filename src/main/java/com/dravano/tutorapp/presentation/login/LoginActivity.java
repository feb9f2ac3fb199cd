package com.dravano.tutorapp.presentation.login;

import android.content.Intent;
import android.os.Bundle;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.presentation.BaseActivity;

/**
 * The launcher, and the screen the LOGIN action (logout) opens. It hosts LoginFragment. A user who
 * is already logged in is sent on: to the screen a tapped push notification names, or else to
 * HOME. A push tapped while logged out only shows the login.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(LoginActivity.this);

        if (getUserManager().isLoggedIn()) {
            if (getPushManager().isIntentFromPush(getIntent())) {
                // The router starts the route's screens in a new task.
                getPushManager().processPushOpened(getIntent().getExtras());
            } else {
                startActivity(new Intent("com.dravano.tutorapp.intent.action.HOME"));
            }
            finish();
            return;
        }

        setContentView(R.layout.activity_login);

        // On recreation the fragment manager restores the fragment under FRAGMENT_TAG.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, LoginFragment.newInstance(), LoginFragment.FRAGMENT_TAG)
                    .commit();
        }
    }
}
