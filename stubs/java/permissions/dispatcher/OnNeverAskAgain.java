/*
 * Stand-in for PermissionsDispatcher's @OnNeverAskAgain (com.github.permissions-dispatcher), which
 * no registry here serves: the method runs when the user denied and asked not to be asked again.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
