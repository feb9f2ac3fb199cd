/*
 * Qualifier kept at runtime and shown in Javadoc, marking one of several same-typed injected
 * bindings.
 */
package com.dravano.tutorapp.application.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedsLongDate {
}
