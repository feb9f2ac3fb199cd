/*
 * Stand-in for PermissionsDispatcher's @OnShowRationale (com.github.permissions-dispatcher), which
 * no registry here serves: the method explains the need and gets a PermissionRequest to go on with.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
