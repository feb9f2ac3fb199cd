package com.dravano.tutorapp.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.dravano.tutorapp.R;
import com.google.android.material.navigation.NavigationView;
import com.dravano.tutorapp.application.TutorApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a person and the host do: screens are opened by the intents the app sends,
 * resolved through the manifest, and the main looper runs while the app's background work and the
 * backend stand-in answer.
 */
public final class AppDriver {

    public static final String ACTION = "com.dravano.tutorapp.intent.action.";
    public static final String TUTOR = "tutor@example.com";
    public static final String PASSWORD = "tutor123";

    private AppDriver() {
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or the time is up; says which. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity the manifest gives the intent to, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent, info);
        try {
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity asked for with the given action, or null. Earlier ones are passed over. */
    public static Intent started(Activity from, String action) {
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if ((ACTION + action).equals(next.getAction()) || action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Waits for the activity to ask for the action, then starts that screen. */
    public static <T extends Activity> T follow(Activity from, String action, long timeoutMillis) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = started(from, action)) != null, timeoutMillis);
        assertNotNull(from.getLocalClassName() + " did not open " + action, next[0]);
        return start(next[0]);
    }

    /** The app's own object of the given type, as the graph injected it into the application. */
    public static <T> T graph(Class<T> type) {
        try {
            for (Field f : TutorApplication.class.getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return type.cast(f.get(RuntimeEnvironment.getApplication()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("the application holds no " + type);
    }

    /** The app's start: the launcher screen, the seeded tutor's name and password, and on to home. */
    public static <T extends Activity> T logIn() {
        Activity login = launch();
        typeCredentials(login, TUTOR, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        return follow(login, "HOME", 20000);
    }

    /** The screen the launcher icon opens. */
    public static <T extends Activity> T launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Types a user name and password into the login screen's fields. */
    public static void typeCredentials(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    /** Picks an item of the home screen's drawer, as a tap on it does. */
    public static void drawer(Activity home, int itemId) {
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        idle(200);
    }

    /**
     * A device with a fingerprint reader and one enrolled finger, and the biometric permission the
     * manifest asks for (granted at install on a device).
     */
    public static void enrollFingerprint() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.USE_BIOMETRIC,
                android.Manifest.permission.USE_FINGERPRINT);
        org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        TestKeyStore.install();
    }

    /** The first view under root that shows the text (a part of it), or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the activity's window out at a phone's size, as a frame would, and lists its views on show. */
    public static List<View> shownViews(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2400);
        ShadowLooper.idleMainLooper();
        List<View> shown = new ArrayList<>();
        collectShown(decor, shown);
        return shown;
    }

    /** The texts of the activity's text views on show. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View v : shownViews(activity)) {
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The view on show whose text is the given one, or null. */
    public static TextView shownText(Activity activity, String text) {
        for (View v : shownViews(activity)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        }
        return null;
    }

    /** Waits until the activity's screen shows the text; says whether it did. */
    public static boolean waitForText(Activity activity, String text, long timeoutMillis) {
        return idleUntil(() -> findText(activity.getWindow().getDecorView(), text) != null, timeoutMillis);
    }

    /**
     * Runs the work of a JobIntentService the app enqueues, as the system would; under Robolectric
     * the JobScheduler never runs it.
     */
    public static void runQueuedWork(Class<? extends JobIntentService> service, String action) {
        try {
            JobIntentService s = Robolectric.buildService(service).create().get();
            Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            handle.invoke(s, new Intent(action));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle(100);
    }

    private static void collectShown(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectShown(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
