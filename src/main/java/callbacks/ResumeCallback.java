package callbacks;

/**
 * Whether a screen is in the foreground.
 */
public interface ResumeCallback {
    boolean isActivityResumed();
}
