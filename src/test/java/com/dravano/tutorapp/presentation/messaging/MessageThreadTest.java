/*
 * Exercises a message thread from the messaging module inside the tutor app, against the test
 * backend and its chat service. openChloesThread goes from home's messages tab into the seeded
 * conversation; the main test then runs read marking, a sent text, the other member's typing
 * indicator, a gallery picture and leaving, each checked by polling what the screens show. The
 * other member's side is driven from outside the app over raw HTTP: jwt gets a login token from
 * the citizen service, and post sends authorised empty POSTs to the radio and chat services. Two
 * more tests cover a leave the backend refuses and the schedule item while home is stopped.
 */
package com.dravano.tutorapp.presentation.messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dravano.messaging.presentation.thread.MessageThreadTypingView;
import com.dravano.messaging.presentation.view.MessageMineAttachmentView;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The tutor opens Chloe's conversation from the messages tab, reads it (the unread count
 * drops), answers with a text, sees Chloe typing and stop, sends a picture from the gallery, and
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadTest {

    /**
     * The seeded message the thread must show; openChloesThread waits for it to know the messages
     * have loaded.
     */
    private static final String CHLOE_SAID = "Can we move Sunday's lesson to 7pm?";
    /**
     * One OkHttp client shared by the helpers that act on the backend as other users.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void tutorReadsAnswersWithTextAndPictureSeesTypingAndLeaves() throws Exception {
        Activity home = AppDriver.logIn();
        // unread(home, 1) builds the exact plural string home shows for one unread conversation,
        // so the check matches the app's own wording.
        assertTrue("one unread", AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains(unread(home, 1)), 20000));
        Activity thread = openChloesThread(home);
        // Reading marks the conversation read on the backend: a fresh home counts no unread one.
        Activity again = AppDriver.start(new Intent(AppDriver.ACTION + "HOME"));
        assertTrue("read on the backend", AppDriver.idleUntil(() -> AppDriver.shownTexts(again).contains(unread(again, 0)), 20000));

        ((EditText) thread.findViewById(com.dravano.messaging.R.id.new_message)).setText("Sunday at 7 works.");
        thread.findViewById(com.dravano.messaging.R.id.send_message).performClick();
        // Polls until the sent text appears among the thread's shown texts.
        assertTrue("text sent", AppDriver.idleUntil(() -> AppDriver.shownTexts(thread).contains("Sunday at 7 works."), 20000));

        // Signals typing as the other member, with that member's own login and chat token, on the
        // direct channel this thread shows.
        typeAs("chloe@example.com", "x-chloe", "dm-101-202");
        assertTrue("typing shown", AppDriver.idleUntil(() -> shows(thread, MessageThreadTypingView.class), 20000));
        // The backend ends Chloe's typing 5 s after her last keystroke.
        assertTrue("typing ended", AppDriver.idleUntil(() -> !shows(thread, MessageThreadTypingView.class), 12000));

        // A picture from the gallery: the person grants storage and picks a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The png extension is mapped so the picked file resolves to image/png when the app
        // inspects it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // The base64 bytes are written to board.png in the cache directory; the gallery result
        // below points at this file.
        File picture = new File(thread.getCacheDir(), "board.png");
        Files.write(picture.toPath(), Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        thread.findViewById(com.dravano.messaging.R.id.add_attachment).performClick();
        // The attachment button opens a popup menu, and its click listener is called directly with
        // the gallery item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(
                popup.getMenu().findItem(com.dravano.messaging.R.id.action_add_from_gallery));
        AppDriver.idle(200);
        // The gallery pick was started for a result; its intent is read back so the result below
        // answers that same request.
        Intent pick = shadowOf(thread).peekNextStartedActivityForResult().intent;
        // RESULT_OK with the file's Uri as data plays the person choosing the picture.
        shadowOf(thread).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm dialog's positive button, the picture counts as sent once a
        // mine-attachment view shows in the thread.
        assertTrue("picture sent", AppDriver.idleUntil(() -> shows(thread, MessageMineAttachmentView.class), 20000));

        // Leaving asks for confirmation, which the newest dialog's positive button gives.
        shadowOf(thread).clickMenuItem(com.dravano.messaging.R.id.action_leave);
        AppDriver.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful leave finishes the thread screen; aRefusedLeaveKeepsTheConversationOpen
        // checks the opposite case.
        assertTrue("left", AppDriver.idleUntil(thread::isFinishing, 20000));
        // The home started after the read marking is reused for the final list check.
        again.findViewById(R.id.home_tab_messages).performClick();
        assertTrue("only Ben's conversation remains", AppDriver.idleUntil(() -> AppDriver.shownTexts(again).contains("Ben C.")
                && !AppDriver.shownTexts(again).contains("Chloe D."), 20000));
    }

    /** A leave the backend refuses (the tutor already left on another device) keeps the screen open. */
    @Test
    public void aRefusedLeaveKeepsTheConversationOpen() throws Exception {
        Activity thread = openChloesThread(AppDriver.logIn());
        // The tutor leaves the channel first through the backend's API, so the app's own leave
        // below is refused.
        post(backend.url("radio") + "v1/chat/channel/dm-101-202/leave", jwt(AppDriver.TUTOR, AppDriver.PASSWORD));

        shadowOf(thread).clickMenuItem(com.dravano.messaging.R.id.action_leave);
        AppDriver.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 3000 ms gives the refused request time to come back; the screen must still be open after
        // it.
        AppDriver.idle(3000);
        assertFalse(thread.isFinishing());
    }

    /** With Home stopped under the thread, as the system does, the thread's own "Schedule lesson" opens the form. */
    @Test
    public void theThreadsScheduleItemOpensTheFormWhileHomeIsStopped() {
        Activity home = AppDriver.logIn();
        Activity thread = openChloesThread(home);
        // Pausing and then stopping home by hand puts it in the state the system leaves it in
        // under the thread.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);

        thread.findViewById(com.dravano.messaging.R.id.add_attachment).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(
                popup.getMenu().findItem(com.dravano.messaging.R.id.action_schedule_lesson));
        // The schedule form must be started by the thread itself while home is stopped.
        assertNotNull(AppDriver.started(thread, "SCHEDULE_LESSON"));
    }

    /** Home's messages tab, then a tap on Chloe's row; her conversation's messages show. */
    private static Activity openChloesThread(Activity home) {
        // Opens the messages tab and waits for the conversation list to show the name.
        home.findViewById(R.id.home_tab_messages).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownText(home, "Chloe D.") != null, 20000));
        // The row takes taps on its content, around the name.
        ((View) AppDriver.shownText(home, "Chloe D.").getParent()).performClick();
        // Waits up to 10000 for the MESSAGE_THREAD screen that home started.
        Activity thread = AppDriver.follow(home, "MESSAGE_THREAD", 10000);
        assertTrue("messages shown", AppDriver.idleUntil(() -> AppDriver.shownTexts(thread).contains(CHLOE_SAID), 20000));
        return thread;
    }

    private static String unread(Activity home, int count) {
        // count both picks the plural form and fills the number, so 1 gives the one-unread wording
        // and 0 the none wording.
        return home.getResources().getQuantityString(R.plurals.home_unread_messages, count, count);
    }

    private static boolean shows(Activity activity, Class<?> type) {
        // Scans every shown view for an instance of the type; used for views with no text to
        // match, such as the typing indicator.
        for (View v : AppDriver.shownViews(activity)) if (type.isInstance(v)) return true;
        return false;
    }

    /** The other member types in the channel, through the backend's own API and chat service. */
    private void typeAs(String user, String password, String channel) throws Exception {
        // The chat service takes its own token, which the radio service issues in exchange for the
        // member's jwt.
        String chat = new JSONObject(post(backend.url("radio") + "v1/chat/token", jwt(user, password))).getString("token");
        // An empty POST to the channel's typing path is the typing signal.
        post(backend.url("chat") + "channels/" + channel + "/typing", chat);
    }

    private String jwt(String user, String password) throws Exception {
        // Logs in with the password grant on the citizen service's token endpoint and returns the
        // jwt field of its JSON reply.
        return new JSONObject(HTTP.newCall(new Request.Builder().url(backend.url("citizen") + "token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", user)
                        .add("password", password).build()).build()).execute().body().string()).getString("jwt");
    }

    private static String post(String url, String bearer) throws Exception {
        // Sends a POST with an empty body and the given bearer token, and returns the reply body
        // as text without checking the status code.
        return HTTP.newCall(new Request.Builder().url(url).header("Authorization", "Bearer " + bearer)
                .post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
    }
}
