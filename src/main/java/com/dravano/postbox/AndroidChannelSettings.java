package com.dravano.postbox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Creates the Android notification channels (API 26 and up) listed in a JSON asset, e.g.
 * "notification_channels.json":
 * <pre>
 * {"channels": [{"id": "conversation_thread_new", "name": "Messages",
 *                "description": "New messages from students", "importance": "high"}]}
 * </pre>
 * importance is one of "min", "low", "default", "high"; a missing one means "default".
 * PusherPushManager posts a push of type T on channel "T_new", so each push type needs an entry.
 * Creating a channel that exists again only updates its name and description.
 */
class AndroidChannelSettings {

    private final Context context;
    private final String assetName;

    AndroidChannelSettings(@NonNull Context context, @NonNull String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * Creates every channel of the asset. Below API 26 there are no channels and nothing happens;
     * a missing or unreadable asset is logged and leaves the channels as they are.
     */
    void applyChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            JSONArray channels = new JSONObject(readAsset()).getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                NotificationChannel notificationChannel = new NotificationChannel(
                        channel.getString("id"),
                        channel.getString("name"),
                        importance(channel.optString("importance", "default")));
                notificationChannel.setDescription(channel.optString("description", null));
                manager.createNotificationChannel(notificationChannel);
            }
        } catch (IOException | JSONException e) {
            Timber.e(e, "Couldn't apply the notification channels of %s", assetName);
        }
    }

    private String readAsset() throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static int importance(String name) {
        switch (name) {
            case "min":
                return NotificationManager.IMPORTANCE_MIN;
            case "low":
                return NotificationManager.IMPORTANCE_LOW;
            case "high":
                return NotificationManager.IMPORTANCE_HIGH;
            default:
                return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }
}
