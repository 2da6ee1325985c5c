package app.notify;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the system lets the app show notifications.
 */
public final class NotificationStatus {
    private final boolean enabled;

    private NotificationStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public static NotificationStatus of(Context context) {
        return new NotificationStatus(NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    public boolean isEnabled() {
        return enabled;
    }
}
