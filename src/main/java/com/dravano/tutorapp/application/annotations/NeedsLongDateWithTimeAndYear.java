/*
 * A runtime-retained injection qualifier, letting the injector select this binding among others of
 * the same type.
 */
package com.dravano.tutorapp.application.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedsLongDateWithTimeAndYear {
}
