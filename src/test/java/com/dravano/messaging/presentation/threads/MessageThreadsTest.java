/*
 * Runs the whole app from log-in through Home's messages tab and checks only text shown on screen.
 * The first test waits for the conversations to be listed. Another member then posts through the
 * backend's HTTP API so the message arrives as a live update. The test checks each contact still
 * has one row, then searches. The second test searches for a contact with no conversation, taps
 * the result and follows the thread screen it opens. Every wait has a 20-second limit, and each
 * failure message prints all visible texts.
 */
package com.dravano.messaging.presentation.threads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Home's messages tab lists the tutor's conversations from the chat service (the other
 * member's name and the last message), and Home's search narrows them to the matching contact.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void messagesTabListsTheConversationsAndHomeSearchNarrowsThem() throws Exception {
        Activity home = AppDriver.logIn();
        home.findViewById(R.id.home_tab_messages).performClick();

        // idleUntil returns whether the condition came true within the limit, so a timeout reaches
        // the assertion with the screen's texts attached.
        boolean listed = AppDriver.idleUntil(() -> AppDriver.shownTexts(home)
                .containsAll(Arrays.asList("Chloe D.", "Can we move Sunday's lesson to 7pm?", "Ben C.")), 20000);
        assertTrue("conversations listed: " + AppDriver.shownTexts(home), listed);

        // A new message from Chloe moves into her row; each conversation keeps one row.
        chloeSays("Or 7:30?");
        // Waits for the new message text itself before counting names.
        boolean updated = AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains("Or 7:30?"), 20000);
        List<String> names = AppDriver.shownTexts(home);
        // retainAll keeps every visible occurrence of the two names, so a doubled row would push
        // the count past two.
        names.retainAll(Arrays.asList("Chloe D.", "Ben C."));
        assertTrue("new message listed once: " + AppDriver.shownTexts(home), updated && names.size() == 2);

        search(home, "chloe");

        // A searched conversation shows under the contact's name, with its last message.
        boolean found = AppDriver.idleUntil(() -> AppDriver.shownTexts(home).containsAll(Arrays.asList("Chloe Diaz", "Or 7:30?"))
                && !AppDriver.shownTexts(home).contains("Ben C."), 20000);
        assertTrue("search shows Chloe only: " + AppDriver.shownTexts(home), found);
        // Searching must not have closed Home.
        assertFalse(home.isFinishing());
    }

    /** A searched contact without a conversation gets one on a tap, and it opens with that contact. */
    @Test
    public void tappingASearchedContactWithoutAConversationOpensANewOneWithThem() {
        Activity home = AppDriver.logIn();
        home.findViewById(R.id.home_tab_messages).performClick();
        // Waits for the list before searching, so the query runs on a loaded tab.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains("Ben C."), 20000));
        search(home, "emma");
        // shownText yields the matching text view, or null while none is on screen.
        boolean listed = AppDriver.idleUntil(() -> AppDriver.shownText(home, "Emma Fox") != null, 20000);
        assertTrue("Emma listed: " + AppDriver.shownTexts(home), listed);
        ((View) AppDriver.shownText(home, "Emma Fox").getParent()).performClick();

        // Takes the activity Home starts for the thread, waiting up to 20 seconds.
        Activity thread = AppDriver.follow(home, "MESSAGE_THREAD", 20000);
        // The new thread's screen shows the contact's short name.
        boolean titled = AppDriver.idleUntil(() -> AppDriver.shownTexts(thread).contains("Emma F."), 20000);
        assertTrue("thread with Emma: " + AppDriver.shownTexts(thread), titled);
    }

    /**
     * Finds the search item on the last Toolbar among the visible views.
     */
    private static void search(Activity home, String text) {
        MenuItem search = null;
        for (View v : AppDriver.shownViews(home)) {
            if (v instanceof Toolbar) search = ((Toolbar) v).getMenu().findItem(R.id.home_search);
        }
        // The item has to be expanded before its SearchView takes the query; passing true submits
        // it as a search.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(text, true);
    }

    /** Chloe writes in her conversation, through the backend's own API and chat service. */
    private void chloeSays(String body) throws Exception {
        // Acts as member 202 in three calls. A password grant to the citizen service returns a
        // jwt, and the jwt gets a chat token from the radio service. That token then posts the
        // message to channel dm-101-202; the response of that last call is only closed.
        OkHttpClient http = new OkHttpClient();
        String jwt = new JSONObject(http.newCall(new Request.Builder().url(backend.url("citizen") + "token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", "chloe@example.com")
                        .add("password", "x-chloe").build()).build()).execute().body().string()).getString("jwt");
        String chat = new JSONObject(http.newCall(new Request.Builder().url(backend.url("radio") + "v1/chat/token")
                .header("Authorization", "Bearer " + jwt).post(RequestBody.create(null, new byte[0])).build())
                .execute().body().string()).getString("token");
        http.newCall(new Request.Builder().url(backend.url("chat") + "channels/dm-101-202/messages")
                .header("Authorization", "Bearer " + chat).post(RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject().put("body", body).toString())).build()).execute().close();
    }
}
