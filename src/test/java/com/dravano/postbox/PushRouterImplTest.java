/*
 * Builds a router with the app's scheme, five route patterns and a fallback; each route appends
 * its name and the URI to ran. The tests compare that log for a set of URIs. Patterns are tried
 * against the URI's authority and path together, so a segment after the word that is not digits
 * matches no pattern. A route that returns false from execute still runs, and the fallback then
 * runs for the same URI.
 */
package com.dravano.postbox;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * PushRouterImpl with the app's route table (PushModule): a push route URI runs the route whose
 * pattern matches its whole authority and path; anything else runs the fallback, and a URI of
 * another scheme runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRouterImplTest {

    /**
     * Entries read "name uri" in call order, so tests compare the whole sequence.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * handles becomes execute's return value; false tells the router the push was not handled.
     */
    private PushRouter.PushRoute route(final String name, final boolean handles) {
        return new PushRouter.PushRoute() {
            @Override
            public boolean execute(Uri pushData) {
                ran.add(name + " " + pushData);
                return handles;
            }
        };
    }

    /**
     * Each pattern allows the bare word, a trailing slash, or one run of digits optionally
     * followed by a slash; \\d++ is possessive, so the digits are never given back.
     */
    private PushRouter router(boolean lessonsHandled) {
        return new PushRouterImpl.Builder()
                .setScheme("dravano-tutor")
                .setFallbackRoute(route("fallback", true))
                .addRoute("home(/?)$", route("home", true))
                .addRoute("conversation_threads((/?)((\\d++)(/?)?)?)$", route("conversation", true))
                .addRoute("lessons((/?)((\\d++)(/?)?)?)$", route("lesson", lessonsHandled))
                .addRoute("jobs((/?)((\\d++)(/?)?)?)$", route("job", true))
                .addRoute("job_applications((/?)((\\d++)(/?)?)?)$", route("job_application", true))
                .create();
    }

    @Test
    public void pushRoutesRunTheMatchingRoute() {
        PushRouter router = router(true);
        router.route(Uri.parse("dravano-tutor://conversation_threads/42"));
        router.route(Uri.parse("dravano-tutor://job_applications/7/"));
        router.route(Uri.parse("dravano-tutor://jobs"));
        // "abc" is not digits, so lessons/abc matches no route and runs the fallback.
        router.route(Uri.parse("dravano-tutor://lessons/abc"));
        // The https scheme differs from the router's, so this URI runs nothing at all.
        router.route(Uri.parse("https://conversation_threads/42"));
        // A null URI runs only the fallback, logged as "fallback null".
        router.route(null);

        List<String> expected = new ArrayList<>();
        expected.add("conversation dravano-tutor://conversation_threads/42");
        expected.add("job_application dravano-tutor://job_applications/7/");
        expected.add("job dravano-tutor://jobs");
        expected.add("fallback dravano-tutor://lessons/abc");
        expected.add("fallback null");
        assertEquals(expected, ran);
    }

    @Test
    public void aRouteThatDoesNotHandleThePushFallsBack() {
        // The lesson route matches but returns false, so the fallback runs after it with the same
        // URI.
        router(false).route(Uri.parse("dravano-tutor://lessons/5"));

        List<String> expected = new ArrayList<>();
        expected.add("lesson dravano-tutor://lessons/5");
        expected.add("fallback dravano-tutor://lessons/5");
        assertEquals(expected, ran);
    }
}
