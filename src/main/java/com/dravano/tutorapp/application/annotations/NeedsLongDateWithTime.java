/*
 * javax.inject qualifier with runtime retention, used to choose between bindings of one type.
 */
package com.dravano.tutorapp.application.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedsLongDateWithTime {
}
