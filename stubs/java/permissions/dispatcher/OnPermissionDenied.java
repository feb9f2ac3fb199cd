/*
 * Stand-in for PermissionsDispatcher's @OnPermissionDenied (com.github.permissions-dispatcher),
 * which no registry here serves: the method runs when the user denies these permissions.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
