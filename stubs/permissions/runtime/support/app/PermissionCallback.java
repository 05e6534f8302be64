// Stand-in for a runtime-permission helper library's PermissionCallback: the answer to askPermissions.
package permissions.runtime.support.app;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
