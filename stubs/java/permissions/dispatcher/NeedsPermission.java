/*
 * Stand-in for PermissionsDispatcher's @NeedsPermission (com.github.permissions-dispatcher), which
 * no registry here serves: the method runs only once these permissions are granted.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();

    /** Above this SDK version the permission is not needed; 0 means always. */
    int maxSdkVersion() default 0;
}
