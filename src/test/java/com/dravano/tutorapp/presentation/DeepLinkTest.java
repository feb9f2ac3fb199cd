/*
 * After logging in, opens a web link and then the Schedule Lesson dynamic shortcut that the login
 * registered, each through DeepLinkActivity. For each, it checks that the target screen starts and
 * is not finishing. The open helper starts the link, drains the activities the link screen
 * started, and starts the first one whose component is the expected screen class.
 */
package com.dravano.tutorapp.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.dravano.tutorapp.presentation.lessons.ScheduleLessonActivity;
import com.dravano.tutorapp.presentation.students.StudentsActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A web link and the app shortcut the login adds open their screens through DeepLinkActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void webLinkAndScheduleShortcutOpenTheirScreens() {
        AppDriver.logIn();

        // An ACTION_VIEW intent for the students path, as the system sends when a link is tapped.
        Activity students = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tutorsite.example/tutor/students")),
                StudentsActivity.class);
        assertFalse(students.isFinishing());

        Intent shortcut = null;
        // Finds the shortcut by its id among the dynamic shortcuts; its intent is what the
        // launcher would fire.
        for (ShortcutInfo info : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("Schedule Lesson".equals(info.getId())) shortcut = info.getIntent();
        }
        assertNotNull("the login added no schedule shortcut", shortcut);
        Activity schedule = open(shortcut, ScheduleLessonActivity.class);
        assertFalse(schedule.isFinishing());
    }

    /** Starts the link as the system does, then the screen DeepLinkActivity sends it on to. */
    private static Activity open(Intent link, Class<? extends Activity> screen) {
        Activity deepLink = AppDriver.start(link);
        Intent next;
        // getNextStartedActivity removes each intent as it returns it, so the loop sees every
        // started intent once and skips those with no explicit component.
        while ((next = Shadows.shadowOf(deepLink).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return AppDriver.start(next);
            }
        }
        // Reached when no started intent names the screen class.
        throw new AssertionError(link.getData() + " did not open " + screen.getSimpleName());
    }
}
