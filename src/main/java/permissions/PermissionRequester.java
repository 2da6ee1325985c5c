/*
 * Checks whether the app already holds one runtime permission. Only if it does not, it shows the
 * system request for that single permission under a fixed request code.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks the user for a runtime permission the app does not hold yet. */
public class PermissionRequester {
    /**
     * The activity's onRequestPermissionsResult receives this code together with the user's
     * answer.
     */
    private static final int REQUEST_CODE = 7001;
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
