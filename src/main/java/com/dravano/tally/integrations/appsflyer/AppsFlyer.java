/*
 * Interface over the AppsFlyerLib singleton so callers can supply another implementation; DEFAULT
 * forwards each call to AppsFlyerLib.getInstance(). setAppsFlyerKey both initializes the SDK with
 * the key and starts it for the given application.
 */
package com.dravano.tally.integrations.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * Wraps AppsFlyerLib calls in an instantiable class.
 */
public interface AppsFlyer {

    AppsFlyer DEFAULT = new AppsFlyer() {
        @Override
        public void setAppsFlyerKey(Application application, String appsFlyerKey) {
            // The null second argument registers no conversion listener at init; one can be added
            // through registerInstallConversionListener.
            AppsFlyerLib.getInstance()
                    .init(appsFlyerKey, null, application);
            AppsFlyerLib.getInstance()
                    .start(application);
        }

        @Override
        public void registerInstallConversionListener(AppsFlyerConversionListener listener) {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

            // null is passed as the context argument, and only the listener is supplied.
            appsFlyer.registerConversionListener(null, listener);
        }

        @Override
        public void setCurrencyCode(String currencyCode) {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            appsFlyer.setCurrencyCode(currencyCode);
        }

        @Override
        public void sendTrackingWithEvent(Context context, String event, Map<String, Object> data) {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            // data is passed through as given, so a null map reaches logEvent as null.
            appsFlyer.logEvent(context, event, data);
        }

        @Override
        public void setAppUserId(String userId) {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            appsFlyer.setCustomerUserId(userId);
        }

        @Override
        public void setUserEmail(String email) {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            appsFlyer.setUserEmails(email);
        }
    };

    void setAppsFlyerKey(Application application, String appsFlyerKey);

    void registerInstallConversionListener(AppsFlyerConversionListener listener);

    void setCurrencyCode(String currencyCode);

    void sendTrackingWithEvent(Context context, String event, Map<String, Object> data);

    void setAppUserId(String userId);

    void setUserEmail(String email);
}
