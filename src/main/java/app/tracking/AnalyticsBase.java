/*
 * Sets the common contract that the tracking interfaces extend, covering setup, customer and store
 * identity, sessions, event logging, properties and stopping.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

import com.zennetor.android.library.models.bo.CustomerBO;

public interface AnalyticsBase {
    /**
     * Implementations report enabled unless they override this.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void setDebug(boolean debug) {
    }

    void initialize(Context context);

    void setStoreId(String p0);

    void setCustomer(CustomerBO p0);

    void start(Context p0);

    void setProperty(String p0, String p1);

    void startSession(Context p0, String p1);

    void attachApplication(Application application);

    void logEvent(Context context, String eventName, String eventValue);

    void stop(Context p0);
}
