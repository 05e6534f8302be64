// Stand-in for a runtime-permission helper library's PermissionActivity: collects permissions and
// asks the system only for those not yet granted, then answers the callback.
package permissions.runtime.support.app;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback permissionCallback;
    private int pendingRequestCode = -1;

    public void addPermission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void askPermissions(int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            return;
        }
        pendingRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != pendingRequestCode) {
            return;
        }
        pendingRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (permissionCallback != null) {
            if (granted) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
        }
    }
}
