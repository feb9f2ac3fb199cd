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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J27: Home's messages tab lists the tutor's conversations from the chat service (the other
 * member's name and the last message), and Home's search narrows them to the matching contact.
 */
@RunWith(RobolectricTestRunner.class)
public class JobMessageThreadsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void messagesTabListsTheConversationsAndHomeSearchNarrowsThem() {
        Activity home = AppDriver.logIn();
        home.findViewById(R.id.home_tab_messages).performClick();

        boolean listed = AppDriver.idleUntil(() -> AppDriver.shownTexts(home)
                .containsAll(java.util.Arrays.asList("Chloe D.", "Can we move Sunday's lesson to 7pm?", "Ben C.")), 20000);
        assertTrue("conversations listed: " + AppDriver.shownTexts(home), listed);

        MenuItem search = null;
        for (View v : AppDriver.shownViews(home)) {
            if (v instanceof Toolbar) search = ((Toolbar) v).getMenu().findItem(R.id.home_search);
        }
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("chloe", true);

        // A searched conversation shows under the contact's name.
        boolean found = AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains("Chloe Diaz")
                && !AppDriver.shownTexts(home).contains("Ben C."), 20000);
        assertTrue("search shows Chloe only: " + AppDriver.shownTexts(home), found);
        assertFalse(home.isFinishing());
    }
}
