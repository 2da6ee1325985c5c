package app.telephony;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can place phone calls.
 */
public final class PhoneSupport {
    private PhoneSupport() {
    }

    public static boolean canMakeCalls(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
