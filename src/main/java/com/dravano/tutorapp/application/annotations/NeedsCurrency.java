/*
 * A javax.inject qualifier kept at runtime, so same-typed bindings can be told apart at injection.
 */
package com.dravano.tutorapp.application.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedsCurrency {

}
