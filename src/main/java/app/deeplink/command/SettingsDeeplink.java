/*
 * Handles the settings deeplink by resetting app state and analytics, and by closing the splash
 * activity when the link arrived there. When notifications are off, it also opens the system app
 * details page. The notification status is read before any reset, and the settings page is started
 * from the application context.
 */
package app.deeplink.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.analytics.Analytics2;
import app.context.AppContextHolder;
import config.AppReset;
import app.deeplink.Deeplink;
import app.notification.NotificationStatus;
import com.zennetor.android.library.enumerator.DeeplinkLocation;

public class SettingsDeeplink extends DeeplinkHandler {

    public SettingsDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // The status is read before AppReset.reset(), so the check below uses the state from
        // before the reset.
        boolean isEnabled = NotificationStatus.of(AppContextHolder.getContext()).isEnabled();
        AppReset.reset();
        Analytics2.getInstance().refresh();
        Analytics2.getInstance().setActive(false);
        if (deeplinkLocation == DeeplinkLocation.SplashScreen) {
            try {
                // A context that is not an Activity throws ClassCastException here, and the empty
                // catch swallows it, so only the finish is skipped.
                Activity activity = (Activity) context;
                if (activity != null) {
                    activity.finish();
                }
            } catch (Exception e) {

            }
        }
        // Notifications are off: open the app's system settings page
        if (!isEnabled) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.fromParts("package", AppContextHolder.getContext().getPackageName(), null);
            // NEW_TASK is required to start an activity from the application context. No-history
            // and exclude-from-recents keep the settings screen out of the back stack and the
            // recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setData(uri);
            AppContextHolder.getContext().startActivity(intent);
        }
    }
}
