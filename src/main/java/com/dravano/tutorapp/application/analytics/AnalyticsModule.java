/*
 * Builds the app's analytics pipeline for dependency injection. It provides one TallyTimber
 * logger, one Tally that sends events to Segment (with Google Analytics attached), AppsFlyer and
 * that logger, and one TutorAnalytics built on top of them. All three providers are singletons, so
 * provideTally and provideTutorAnalytics receive the same TallyTimber object. Building
 * TutorAnalytics also registers an AppsFlyer install-conversion listener, which reports an install
 * at most once by using a flag kept in Preferences.
 */
package com.dravano.tutorapp.application.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.segment.analytics.Analytics;
import com.segment.analytics.android.integrations.google.analytics.GoogleAnalyticsIntegration;
import com.dravano.tally.Tally;
import com.dravano.tally.TallyCore;
import com.dravano.tally.integrations.appsflyer.AppsFlyer;
import com.dravano.tally.integrations.appsflyer.TallyAppsFlyer;
import com.dravano.tally.integrations.segment.TallySegment;
import com.dravano.tally.integrations.timber.TallyTimber;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.analytics.sprinkle.DeviceTypeSprinkle;
import com.dravano.tutorapp.application.analytics.sprinkle.VisitIdSprinkle;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.Provides;

import java.util.Map;

import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class AnalyticsModule {

  @Provides @Singleton public TallyTimber providesTallyTimber() {
    return new TallyTimber();
  }

  @Provides @Singleton
  public Tally provideTally(Context context, Preferences preferences, TallyTimber tallyTimber) {
    // The Segment client takes its write key from string resources and adds the Google Analytics
    // integration, so events reach Google Analytics through Segment.
    Analytics analytics = new Analytics.Builder(context, context.getString(R.string.analytics_write_key))
            .use(GoogleAnalyticsIntegration.FACTORY).build();
    TallySegment tallySegment = new TallySegment(analytics);
    Application application = (Application) context.getApplicationContext();
    // The AppsFlyer key is set on the shared default instance before TallyAppsFlyer wraps that
    // same instance.
    AppsFlyer.DEFAULT.setAppsFlyerKey(application,context.getString(R.string.appsflyer_key));
    TallyAppsFlyer tallyAppsFlyer = new TallyAppsFlyer(context,AppsFlyer.DEFAULT);
    // Adds visit-id and device-type data sources to the builder, then registers the three
    // analytics sinks.
    return new TallyCore.Builder()
            .addAdditionalData(new VisitIdSprinkle(preferences))
            .addAdditionalData(new DeviceTypeSprinkle())
            .addAnalytics(tallySegment)
            .addAnalytics(tallyAppsFlyer)
            .addAnalytics(tallyTimber).build();
  }


  @Provides @Singleton
  public TutorAnalytics provideTutorAnalytics(Context context, Tally tally, TallyTimber tallyTimber, Preferences preferences) {
    TutorAnalytics analytics = new TutorAnalyticsImpl(tally, tallyTimber);
    // The listener is registered on the shared default AppsFlyer instance each time this method
    // runs, which is once per component because of the singleton scope.
    AppsFlyer.DEFAULT.registerInstallConversionListener(new ConversionListener(preferences,analytics));
    return analytics;
  }

  private static class ConversionListener implements AppsFlyerConversionListener {

    private Preferences preferences;
    private TutorAnalytics analytics;

    ConversionListener(Preferences preferences, TutorAnalytics analytics) {
      this.preferences = preferences;
      this.analytics = analytics;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
      // The saved flag makes tracking happen once across launches: the first success reports the
      // install and sets the flag, and later successes only log. InstallWorker sets the same flag.
      if (!preferences.getInstallTracked()) {
        Timber.d("Tracking Install");
        analytics.trackAFInstall(map);
        preferences.setInstallTracked(true);
      } else {
        Timber.d("Install already tracked");
      }
    }

    @Override
    public void onConversionDataFail(String s) {
      // A failure leaves the flag unset, so a later success can still report the install.
      Timber.d("Install NOT tracked");
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {

    }

    @Override
    public void onAttributionFailure(String s) {

    }
  }
}
