/*
 * Keeps the nine service base URLs in memory. Each one is loaded once at construction from a
 * SharedPreferences file, and a bundled string resource is used when no value was saved. Getters
 * return the cached field and never touch preferences. Setters write the preference first and then
 * replace the field, so an override survives a restart and later getters see it at once. Each URL
 * has its own key, pull method, getter and setter, and the only state they share is the
 * preferences object.
 */
package com.dravano.tutorapp.application.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravano.tutorapp.R;

public class ApiEndpointsImpl implements ApiEndpoints {

    /**
     * Preference keys for the saved overrides. Renaming one leaves any value saved under the old
     * key unread, so that URL falls back to its resource default.
     */
    private static final String KEY_API_ACADEMY = "api_academy";
    private static final String KEY_API_CITIZEN = "api_citizen";
    private static final String KEY_API_CORE = "api_core";
    private static final String KEY_API_EVENTFUL = "api_eventful";
    private static final String KEY_API_MESSAGING = "api_messaging";
    private static final String KEY_API_PROMOTION = "api_promotion";
    private static final String KEY_API_USER = "api_user";
    private static final String KEY_API_WORKFLOW = "api_workflow";
    private static final String KEY_API_RADIO = "api_radio";

    /**
     * Used only to read the default URL string resources in the pull methods.
     */
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Cached URLs that the getters return. They are not final because each setter replaces its own
     * field.
     */
    private String core;
    private String user;
    private String academy;
    private String citizen;
    private String eventful;
    private String messaging;
    private String promotion;
    private String workflow;
    private String radio;

    /**
     * Package-private, so code outside this package gets instances only through ApiModule. All
     * nine values are read eagerly here. The order of the pull calls does not matter, since each
     * reads only its own key.
     */
    ApiEndpointsImpl(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;

        core = pullCoreApi();
        user = pullUserApi();
        citizen = pullCitizenApi();
        promotion = pullPromotionApi();
        eventful = pullEventfulApi();
        workflow = pullWorkflowApi();
        messaging = pullMessagingApi();
        academy = pullAcademyApi();
        radio = pullRadio();
    }

    @Override
    public String getCoreApiUrl() {
        return core;
    }

    @Override
    public void setCoreApiUrl(String core) {
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failures. Passing null removes the key, so the next construction falls
        // back to the resource default while this instance holds null.
        sharedPreferences.edit()
                .putString(KEY_API_CORE, core)
                .apply();

        // Only this cached field changes. Objects that ApiModule already built were handed the old
        // string and keep using it.
        this.core = core;
    }

    private String pullCoreApi() {
        return sharedPreferences.getString(KEY_API_CORE,
                context.getString(R.string.api_core_base_url));
    }

    @Override
    public String getUserApiUrl() {
        return user;
    }

    @Override
    public void setUserApiUrl(String user) {
        // Same write-then-cache order as setCoreApiUrl, applied to the user key.
        sharedPreferences.edit()
                .putString(KEY_API_USER, user)
                .apply();

        this.user = user;
    }

    private String pullUserApi() {
        // Falls back to R.string.api_user_base_url when no user override was saved.
        return sharedPreferences.getString(KEY_API_USER,
                context.getString(R.string.api_user_base_url));
    }

    @Override
    public String getCitizenApiUrl() {
        return citizen;
    }

    @Override
    public void setCitizenApiUrl(String citizen) {
        // Same write-then-cache order as setCoreApiUrl, applied to the citizen key.
        sharedPreferences.edit()
                .putString(KEY_API_CITIZEN, citizen)
                .apply();

        this.citizen = citizen;
    }

    private String pullCitizenApi() {
        return sharedPreferences.getString(KEY_API_CITIZEN,
                context.getString(R.string.api_citizen_base_url));
    }

    @Override
    public String getPromotionApiUrl() {
        return promotion;
    }

    @Override
    public void setPromotionApiUrl(String promotion) {
        sharedPreferences.edit()
                .putString(KEY_API_PROMOTION, promotion)
                .apply();

        this.promotion = promotion;
    }

    private String pullPromotionApi() {
        // Falls back to R.string.api_promotion_base_url when no promotion override was saved.
        return sharedPreferences.getString(KEY_API_PROMOTION,
                context.getString(R.string.api_promotion_base_url));
    }

    @Override
    public String getEventfulApiUrl() {
        return eventful;
    }

    @Override
    public void setEventfulApiUrl(String eventful) {
        sharedPreferences.edit()
                .putString(KEY_API_EVENTFUL, eventful)
                .apply();

        this.eventful = eventful;
    }

    private String pullEventfulApi() {
        return sharedPreferences.getString(KEY_API_EVENTFUL,
                context.getString(R.string.api_eventful_base_url));
    }

    @Override
    public String getWorkflowApiUrl() {
        return workflow;
    }

    @Override
    public void setWorkflowApiUrl(String workflow) {
        // Same write-then-cache order as setCoreApiUrl, applied to the workflow key.
        sharedPreferences.edit()
                .putString(KEY_API_WORKFLOW, workflow)
                .apply();

        this.workflow = workflow;
    }

    private String pullWorkflowApi() {
        return sharedPreferences.getString(KEY_API_WORKFLOW,
                context.getString(R.string.api_workflow_base_url));
    }

    @Override
    public String getMessagingApiUrl() {
        return messaging;
    }

    @Override
    public void setMessagingApiUrl(String messaging) {
        sharedPreferences.edit()
                .putString(KEY_API_MESSAGING, messaging)
                .apply();

        this.messaging = messaging;
    }

    private String pullMessagingApi() {
        // Falls back to R.string.api_messaging_base_url when no messaging override was saved.
        return sharedPreferences.getString(KEY_API_MESSAGING,
                context.getString(R.string.api_messaging_base_url));
    }

    @Override
    public String getAcademyApiUrl() {
        return academy;
    }

    @Override
    public void setAcademyApiUrl(String academy) {
        sharedPreferences.edit()
                .putString(KEY_API_ACADEMY, academy)
                .apply();

        this.academy = academy;
    }

    private String pullAcademyApi() {
        return sharedPreferences.getString(KEY_API_ACADEMY,
                context.getString(R.string.api_academy_base_url));
    }

    @Override
    public String getRadioApiUrl() {
        return radio;
    }

    @Override
    public void setRadioApiUrl(String radio) {
        // Same write-then-cache order as setCoreApiUrl, applied to the radio key.
        sharedPreferences.edit()
                .putString(KEY_API_RADIO, radio)
                .apply();

        this.radio = radio;
    }

    private String pullRadio() {
        // The default comes from the resource named api_radio_messaging_base_url.
        return sharedPreferences.getString(KEY_API_RADIO,
                context.getString(R.string.api_radio_messaging_base_url));
    }
}
