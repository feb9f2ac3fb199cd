/*
 * Checks that the conversation list shows channels that were synced before the fragment existed.
 * The chat client is synced first; then the fragment is added to a bare activity. The test then
 * polls its RecyclerView until exactly two titled rows are bound. Titles are read from the
 * laid-out child views, so the asserted order is the on-screen order.
 */
package com.dravano.messaging.presentation.threads;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.messaging.MessagingTestGraph;
import com.dravano.messaging.R;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list (chat channels) of the tutor (101), hosted in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageThreadsFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * The chat client is synced at log-in, long before the list opens; the list must still show
     * the channels, one row per conversation with the other member's name, latest message first.
     */
    @Test
    public void listShowsTheChannelsOfAChatSyncedBeforeItOpened() throws Exception {
        final MessagingTestGraph graph = MessagingTestGraph.start(backend);
        graph.messaging.createClient(RuntimeEnvironment.getApplication(), null);
        // Waiting for subscribed channels before the fragment is created is the case under test:
        // the list has to show channels that are already present.
        MessagingTestGraph.await(() -> graph.messaging.getChatClient() != null
                && !graph.messaging.getChatClient().getChannels().getSubscribedChannels().isEmpty());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MessageThreadsFragment fragment = MessageThreadsFragment.newInstance(false, false);
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView threads = fragment.getView().findViewById(R.id.threads);
        List<String> titles = MessagingTestGraph.await(() -> {
            // Each poll measures and lays out the list and drains the main looper. This binds
            // adapter updates posted since the last poll into child views before they are read.
            threads.measure(1000, 2000);
            threads.layout(0, 0, 1000, 2000);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < threads.getChildCount(); i++) {
                TextView title = threads.getChildAt(i).findViewById(R.id.title);
                // Child views without a title view are skipped.
                if (title != null) shown.add(title.getText().toString());
            }
            // Returning null keeps await polling; only a count of exactly two ends it.
            return shown.size() == 2 ? shown : null;
        });
        assertEquals(Arrays.asList("Chloe D.", "Ben C."), titles);
    }
}
