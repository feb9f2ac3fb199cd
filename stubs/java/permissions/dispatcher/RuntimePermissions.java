/*
 * Stand-in for PermissionsDispatcher's annotations (com.github.permissions-dispatcher), which no
 * registry here serves. Marks a class whose *PermissionsDispatcher (written by hand in this tree,
 * as the annotation processor would) checks and requests its permissions.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
