/*
 * Checks, requests and sorts Android runtime permissions. hasPermissions answers whether every
 * given permission is granted, and requestPermissions passes the array and request code to the
 * system dialog. The activity's own permission-result callback should pass its arguments to
 * onRequestPermissionsResult, which splits them into granted and denied lists for a receiver that
 * implements PermissionCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: whether all are granted, asking for them, and handing the answer to the
 * asker as the granted and denied lists.
 */
public class RuntimePermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission that is not granted; with no permissions given the loop is
     * skipped and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        // A receiver that does not implement the callbacks gets nothing.
        if (!(receiver instanceof PermissionCallbacks)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are read at the same index, so entry i of each describes
        // one permission.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Each callback fires only with a non-empty list, so a mixed answer calls both, granted
        // first.
        if (!granted.isEmpty()) {
            ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
    }
}
