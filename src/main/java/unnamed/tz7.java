package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: a tells whether all are granted, e asks for them, d hands the answer to
 * the asker as the granted (M) and denied (k) lists.
 */
public class tz7 {

    public interface a_2 {
        void M(int requestCode, List<String> perms);

        void k(int requestCode, List<String> perms);
    }

    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void e(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void d(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        if (!(receiver instanceof a_2)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            ((a_2) receiver).M(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            ((a_2) receiver).k(requestCode, denied);
        }
    }
}
