/*
 * Hamcrest matchers for Espresso tests that check the label, value and action texts and the
 * required flag of an InputFieldView. Each text matcher turns the view's CharSequence into a
 * String and compares it with equals, so matching is exact and case-sensitive with no trimming. A
 * view of another type, or a null text, never matches. The int overloads look up a string resource
 * in the target app's context and delegate to the String versions.
 */
package com.dravano.base.espresso;

import android.view.View;

import androidx.test.InstrumentationRegistry;

import com.dravano.base.form.InputFieldView;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.TypeSafeMatcher;

public class InputFieldViewMatchers {
    /**
     * TypeSafeMatcher passes only non-null View values to matchesSafely; the instanceof check
     * still rejects views of other classes.
     */
    public static Matcher<View> hasLabelText(final String name) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputFieldView)) {
                    return false;
                }

                CharSequence text = ((InputFieldView) view).getLabel();
                if (text == null) {
                    return false;
                }

                String trimmedText = text.toString();
                return name.equals(trimmedText);
            }

            // Left empty, so a failed match reports no expected text in its message.
            @Override
            public void describeTo(Description description) {

            }
        };
    }

    public static Matcher<View> hasLabelText(final int resourceId) {
        // The resource is resolved once, when the matcher is built, not on each match.
        return hasLabelText(InstrumentationRegistry.getTargetContext().getString(resourceId));
    }

    public static Matcher<View> hasValueText(final String name) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputFieldView)) {
                    return false;
                }

                CharSequence text = ((InputFieldView) view).getValue();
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
                if (!(view instanceof InputFieldView)) {
                    return false;
                }

                CharSequence text = ((InputFieldView) view).getAction();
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
     * Matches when the view's isRequired equals the given flag, so isRequired(false) accepts an
     * optional field but never a view of another type.
     */
    public static Matcher<View> isRequired(final boolean required) {
        return new TypeSafeMatcher<View>() {

            @Override
            public boolean matchesSafely(View view) {
                if (!(view instanceof InputFieldView)) {
                    return false;
                }

                boolean actualRequired = ((InputFieldView) view).isRequired();
                return required == actualRequired;
            }

            @Override
            public void describeTo(Description description) {

            }
        };
    }
}
