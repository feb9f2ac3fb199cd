/*
 * Stand-in for Segment's Google Analytics integration
 * (com.segment.analytics.android.integrations:google-analytics), which no registry here serves.
 * Only FACTORY, which the app hands to Analytics.Builder.use. Segment creates the integration when
 * the project's settings enable "Google Analytics" with a mobileTrackingId; it then sends each
 * identify, screen and track call on to Google Analytics as a Measurement Protocol hit (the user
 * id set by identify rides along until reset).
 */
package com.segment.analytics.android.integrations.google.analytics;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.IdentifyPayload;
import com.segment.analytics.integrations.Integration;
import com.segment.analytics.integrations.ScreenPayload;
import com.segment.analytics.integrations.TrackPayload;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GoogleAnalyticsIntegration extends Integration<Void> {

    static final String KEY = "Google Analytics";
    static final String COLLECT_URL = "https://www.google-analytics.com/collect";

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            String trackingId = settings.getString("mobileTrackingId");
            // Without a tracking id there is nothing to send to; Segment then skips this integration.
            if (trackingId == null || trackingId.isEmpty()) {
                return null;
            }
            return new GoogleAnalyticsIntegration(trackingId, new OkHttpClient());
        }

        @Override
        public String key() {
            return KEY;
        }
    };

    private final String trackingId;
    private final OkHttpClient client;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile String userId;

    GoogleAnalyticsIntegration(String trackingId, OkHttpClient client) {
        this.trackingId = trackingId;
        this.client = client;
    }

    @Override
    public void identify(IdentifyPayload identify) {
        userId = identify.userId();
    }

    @Override
    public void screen(ScreenPayload screen) {
        FormBody.Builder hit = hit(screen.anonymousId(), "screenview");
        hit.add("cd", screen.event());
        send(hit);
    }

    @Override
    public void track(TrackPayload track) {
        Properties properties = track.properties();
        String category = properties.category();
        FormBody.Builder hit = hit(track.anonymousId(), "event");
        hit.add("ec", category == null || category.isEmpty() ? "All" : category);
        hit.add("ea", track.event());
        String label = properties.getString("label");
        if (label != null) {
            hit.add("el", label);
        }
        // Google Analytics takes a whole number as the event value.
        double value = properties.revenue() != 0 ? properties.revenue() : properties.value();
        if (value != 0) {
            hit.add("ev", Long.toString(Math.round(value)));
        }
        send(hit);
    }

    @Override
    public void reset() {
        userId = null;
    }

    private FormBody.Builder hit(String clientId, String type) {
        FormBody.Builder hit = new FormBody.Builder()
                .add("v", "1")
                .add("tid", trackingId)
                .add("cid", clientId == null ? "0" : clientId)
                .add("t", type);
        String uid = userId;
        if (uid != null) {
            hit.add("uid", uid);
        }
        return hit;
    }

    private void send(FormBody.Builder hit) {
        final Request request = new Request.Builder().url(COLLECT_URL).post(hit.build()).build();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    response.close();
                } catch (IOException e) {
                    // A hit that cannot be sent is dropped, as Google Analytics' own dispatcher
                    // drops hits it cannot deliver.
                }
            }
        });
    }
}
