/*
 * Stand-in for PermissionsDispatcher's PermissionRequest (com.github.permissions-dispatcher),
 * which no registry here serves: handed to an @OnShowRationale method, which calls proceed() to
 * ask for the permissions or cancel() to give up (the @OnPermissionDenied method then runs).
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
