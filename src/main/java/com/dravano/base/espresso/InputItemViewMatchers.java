/*
 * Espresso matchers that compare an InputItemView's label, value or action text, or its required
 * flag, with an expected value. A text matcher succeeds only when the view is an InputItemView,
 * the text is non-null and its String form equals the expected string exactly; surrounding spaces
 * are kept. Each int overload resolves a string resource through the instrumentation's target
 * context and builds the matching String matcher.
 */
package com.dravano.base.espresso;

import android.view.View;

import androidx.test.InstrumentationRegistry;

import com.dravano.base.form.InputItemView;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.TypeSafeMatcher;

public class InputItemViewMatchers {
    /**
     * matchesSafely receives only non-null values, but the instanceof test is what rules out views
     * that are not InputItemView.
     */
    public static Matcher<View> hasLabelText(final String name) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputItemView)) {
                    return false;
                }

                CharSequence text = ((InputItemView) view).getLabel();
                if (text == null) {
                    return false;
                }

                String trimmedText = text.toString();
                return name.equals(trimmedText);
            }

            // Adds nothing to the description, so Espresso's failure output names no expected
            // label.
            @Override
            public void describeTo(Description description) {

            }
        };
    }

    public static Matcher<View> hasLabelText(final int resourceId) {
        // getString runs when this method is called, so the test must call it with the
        // instrumentation already running.
        return hasLabelText(InstrumentationRegistry.getTargetContext().getString(resourceId));
    }

    public static Matcher<View> hasValueText(final String name) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputItemView)) {
                    return false;
                }

                CharSequence text = ((InputItemView) view).getValue();
                if (text == null) {
                    return false;
                }

                String trimmedText = text.toString();
                return name.equals(trimmedText);
            }

            @Override
            public void describeTo(Description description) {

            }
        };
    }

    public static Matcher<View> hasValueText(final int resourceId) {
        return hasValueText(InstrumentationRegistry.getTargetContext().getString(resourceId));
    }

    public static Matcher<View> hasActionText(final String name) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputItemView)) {
                    return false;
                }

                CharSequence text = ((InputItemView) view).getAction();
                if (text == null) {
                    return false;
                }

                String trimmedText = text.toString();
                return name.equals(trimmedText);
            }

            @Override
            public void describeTo(Description description) {

            }
        };
    }

    public static Matcher<View> hasActionText(final int resourceId) {
        return hasActionText(InstrumentationRegistry.getTargetContext().getString(resourceId));
    }

    /**
     * Compares the view's isRequired result with the flag, so both required and optional items can
     * be checked; a view of any other type gives false.
     */
    public static Matcher<View> isRequired(final boolean required) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputItemView)) {
                    return false;
                }

                boolean actualRequired = ((InputItemView) view).isRequired();
                return required == actualRequired;
            }

            @Override
            public void describeTo(Description description) {

            }
        };
    }
}
