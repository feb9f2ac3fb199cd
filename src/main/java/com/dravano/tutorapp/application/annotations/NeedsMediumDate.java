/*
 * Qualifier visible at runtime that separates one injected binding from same-typed alternatives.
 */
package com.dravano.tutorapp.application.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedsMediumDate {
}
