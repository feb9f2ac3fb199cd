/*
 * Lets the user view, edit, reset and store the base URLs of seven backend APIs. onCreate fills
 * each field from the injected ApiEndpoints, and onRestoreInstanceState then overwrites them with
 * text kept across recreation, so unsaved edits survive a rotation. The options menu either
 * refills every field with the string-resource defaults or runs saveEndpoints, which stores
 * nothing unless isValid accepts all seven fields. A successful save trims each value, writes it
 * to ApiEndpoints, posts an InvalidTokenEvent and closes the screen.
 */
package com.dravano.tutorapp.presentation.api;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Bus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.api.ApiEndpoints;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.config.ConfigManager;

import javax.inject.Inject;

public class ApiEndpointsActivity extends AppCompatActivity {
    @Inject
    ApiEndpoints apiEndpoints;
    @Inject
    ConfigManager configManager;
    @Inject
    Bus bus;

    /**
     * Wrappers that show the per-field "Invalid" error set by isValid; each pairs with the
     * EditText of the same name below.
     */
    private TextInputLayout coreLayout;
    private TextInputLayout userLayout;
    private TextInputLayout citizenLayout;
    private TextInputLayout messagingLayout;
    private TextInputLayout workflowLayout;
    private TextInputLayout promotionLayout;
    private TextInputLayout eventfulLayout;

    private EditText core;
    private EditText user;
    private EditText citizen;
    private EditText messaging;
    private EditText workflow;
    private EditText promotion;
    private EditText eventful;

    /**
     * Bundle keys under which onSaveInstanceState keeps each field's current, untrimmed text.
     */
    private static final String OUT_CORE = "core";
    private static final String OUT_USER = "user";
    private static final String OUT_CITIZEN = "citizen";
    private static final String OUT_MESSAGING = "messaging";
    private static final String OUT_WORKFLOW = "workflow";
    private static final String OUT_PROMOTION = "promotion";
    private static final String OUT_EVENTFUL = "eventful";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_endpoints);

        // Injection has to happen before the setText calls below, which read from apiEndpoints.
        AppComponent.Injector.getComponent().inject(this);

        coreLayout = findViewById(R.id.api_core_layout);
        userLayout = findViewById(R.id.api_user_layout);
        citizenLayout = findViewById(R.id.api_citizen_layout);
        messagingLayout = findViewById(R.id.api_messaging_layout);
        workflowLayout = findViewById(R.id.api_wallet_layout);
        promotionLayout = findViewById(R.id.api_promotion_layout);
        eventfulLayout = findViewById(R.id.api_eventful_layout);

        core = findViewById(R.id.api_core);
        user = findViewById(R.id.api_user);
        citizen = findViewById(R.id.api_citizen);
        messaging = findViewById(R.id.api_messaging);
        workflow = findViewById(R.id.api_wallet);
        promotion = findViewById(R.id.api_promotion);
        eventful = findViewById(R.id.api_eventful);

        // Shows the currently stored URLs; on recreation, onRestoreInstanceState replaces these
        // with the saved edits.
        core.setText(apiEndpoints.getCoreApiUrl());
        user.setText(apiEndpoints.getUserApiUrl());
        citizen.setText(apiEndpoints.getCitizenApiUrl());
        messaging.setText(apiEndpoints.getMessagingApiUrl());
        workflow.setText(apiEndpoints.getWorkflowApiUrl());
        promotion.setText(apiEndpoints.getPromotionApiUrl());
        eventful.setText(apiEndpoints.getEventfulApiUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so saved text wins over the stored values; a missing key falls back
        // to the resource default, not to ApiEndpoints.
        core.setText(savedInstanceState.getString(OUT_CORE, getString(R.string.api_core_base_url)));
        user.setText(savedInstanceState.getString(OUT_USER, getString(R.string.api_user_base_url)));
        citizen.setText(savedInstanceState.getString(OUT_CITIZEN, getString(R.string.api_citizen_base_url)));
        messaging.setText(savedInstanceState.getString(OUT_MESSAGING, getString(R.string.api_messaging_base_url)));
        workflow.setText(savedInstanceState.getString(OUT_WORKFLOW, getString(R.string.api_workflow_base_url)));
        promotion.setText(savedInstanceState.getString(OUT_PROMOTION, getString(R.string.api_promotion_base_url)));
        eventful.setText(savedInstanceState.getString(OUT_EVENTFUL, getString(R.string.api_eventful_base_url)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Raw text is saved without trimming, so each edit comes back exactly as typed.
        outState.putString(OUT_CORE, core.getText().toString());
        outState.putString(OUT_USER, user.getText().toString());
        outState.putString(OUT_CITIZEN, citizen.getText().toString());
        outState.putString(OUT_MESSAGING, messaging.getText().toString());
        outState.putString(OUT_WORKFLOW, workflow.getText().toString());
        outState.putString(OUT_PROMOTION, promotion.getText().toString());
        outState.putString(OUT_EVENTFUL, eventful.getText().toString());

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_api_endpoints, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both actions consume the event by returning true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.defaults:
                applyDefaults();
                return true;
            case R.id.save:
                saveEndpoints();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only refills the fields; nothing is stored until the user chooses save.
     */
    private void applyDefaults() {
        core.setText(getString(R.string.api_core_base_url));
        user.setText(getString(R.string.api_user_base_url));
        citizen.setText(getString(R.string.api_citizen_base_url));
        messaging.setText(getString(R.string.api_messaging_base_url));
        workflow.setText(getString(R.string.api_workflow_base_url));
        promotion.setText(getString(R.string.api_promotion_base_url));
        eventful.setText(getString(R.string.api_eventful_base_url));
    }

    /**
     * On validation failure the activity stays open with errors shown on the bad fields.
     */
    private void saveEndpoints() {
        if (!isValid()) {
            return;
        }

        // Values are trimmed here just as in isValid, so the stored string is the one that passed
        // validation; spaces typed around a URL are dropped before both checking and storing.
        apiEndpoints.setCoreApiUrl(core.getText().toString().trim());
        apiEndpoints.setUserApiUrl(user.getText().toString().trim());
        apiEndpoints.setCitizenApiUrl(citizen.getText().toString().trim());
        apiEndpoints.setMessagingApiUrl(messaging.getText().toString().trim());
        apiEndpoints.setWorkflowApiUrl(workflow.getText().toString().trim());
        apiEndpoints.setPromotionApiUrl(promotion.getText().toString().trim());
        apiEndpoints.setEventfulApiUrl(eventful.getText().toString().trim());

        // The event carries false and is posted only after all seven setters have run.
        bus.post(new InvalidTokenEvent(false));
        finish();
    }

    /**
     * Every field is checked rather than stopping at the first failure, so all bad fields are
     * marked in one pass; the result is true only if none failed.
     */
    private boolean isValid() {
        boolean valid = true;

        // Clears errors from an earlier attempt first, so a field fixed since then no longer shows
        // "Invalid".
        coreLayout.setError(null);
        userLayout.setError(null);
        citizenLayout.setError(null);
        messagingLayout.setError(null);
        workflowLayout.setError(null);
        promotionLayout.setError(null);
        eventfulLayout.setError(null);

        if (!(URLUtil.isHttpsUrl(core.getText().toString().trim()) || URLUtil.isHttpUrl(core.getText().toString().trim()))) {
            coreLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(user.getText().toString().trim()) || URLUtil.isHttpUrl(user.getText().toString().trim()))) {
            userLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(citizen.getText().toString().trim()) || URLUtil.isHttpUrl(citizen.getText().toString().trim()))) {
            citizenLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(messaging.getText().toString().trim()) || URLUtil.isHttpUrl(messaging.getText().toString().trim()))) {
            messagingLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(workflow.getText().toString().trim()) || URLUtil.isHttpUrl(workflow.getText().toString().trim()))) {
            workflowLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(promotion.getText().toString().trim()) || URLUtil.isHttpUrl(promotion.getText().toString().trim()))) {
            promotionLayout.setError("Invalid");
            valid = false;
        }

        if (!(URLUtil.isHttpsUrl(eventful.getText().toString().trim()) || URLUtil.isHttpUrl(eventful.getText().toString().trim()))) {
            eventfulLayout.setError("Invalid");
            valid = false;
        }

        return valid;
    }
}
