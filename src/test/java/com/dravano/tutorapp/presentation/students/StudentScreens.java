package com.dravano.tutorapp.presentation.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The student screens as a person reaches them: the drawer, the list's rows, and back again. */
final class StudentScreens {

    /** The screens opened here, by activity, so the one under a new screen can be paused and resumed. */
    private static final Map<Activity, ActivityController<Activity>> SCREENS = new HashMap<>();

    private StudentScreens() {
    }

    /** Logs in and opens the students list from the home drawer. */
    static ActivityController<Activity> openStudents() {
        Activity home = AppDriver.logIn();
        NavigationView drawer = home.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.students, 0);
        ActivityController<Activity> list = open(home, "STUDENTS");
        AppDriver.idleUntil(() -> !names(list.get()).isEmpty(), 8000);
        return list;
    }

    /** Taps the list's row of the student with this name and opens the screen it asks for. */
    static ActivityController<Activity> openStudent(Activity list, String name) {
        RecyclerView rv = list.findViewById(R.id.list);
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView row = rv.getChildAt(i).findViewById(R.id.name);
            if (row != null && name.equals(row.getText().toString())) rv.getChildAt(i).performClick();
        }
        return open(list, "STUDENT");
    }

    /**
     * Waits for the activity to ask for the action and starts that screen, keeping its controller.
     * The asking screen is paused first, as the system does, so only the new screen's fragments
     * take bus events.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open(Activity from, String action) {
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> (next[0] = AppDriver.started(from, action)) != null, 5000);
        assertNotNull(from.getLocalClassName() + " did not open " + action, next[0]);
        if (SCREENS.containsKey(from)) SCREENS.get(from).pause();
        else InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next[0], 0);
        assertNotNull("no activity answers " + next[0], info);
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(info.activityInfo.name);
            ActivityController<Activity> screen = Robolectric.buildActivity(type, new Intent(next[0])).setup();
            SCREENS.put(screen.get(), screen);
            AppDriver.idle(300);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back from a finished screen: the one under it gets the result and resumes, the finished one goes. */
    static void back(ActivityController<Activity> finished, ActivityController<Activity> under) {
        Activity done = finished.get();
        AppDriver.idleUntil(done::isFinishing, 8000);
        assertEquals(done.getLocalClassName() + " finished", true, done.isFinishing());
        finished.pause();
        Shadows.shadowOf(under.get()).receiveResult(new Intent(done.getIntent()).setComponent(null),
                Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        under.resume();
        finished.stop().destroy();
        SCREENS.remove(done);
        AppDriver.idle(300);
    }

    /** Waits for the list to show these names, in this order. */
    static void shows(Activity list, String... expected) {
        AppDriver.idleUntil(() -> names(list).equals(Arrays.asList(expected)), 8000);
        assertEquals(Arrays.asList(expected), names(list));
    }

    /** The names in the list's rows as it is laid out now. */
    static List<String> names(Activity list) {
        RecyclerView rv = list.findViewById(R.id.list);
        layOut(rv);
        return rv.getVisibility() == View.VISIBLE ? texts(rv, R.id.name) : new ArrayList<>();
    }

    /** The texts of the shown views with this id under the root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The first shown view with this id whose text is the given one. */
    static View withText(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
    }
}
