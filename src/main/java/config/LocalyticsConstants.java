package config;

/**
 * Limits of the Localytics trackers.
 */
public final class LocalyticsConstants {
    /** Longest attribute value that Localytics keeps. */
    public static final int LOCALYTICS_MAX_LENGTH = 255;

    private LocalyticsConstants() {
    }
}
