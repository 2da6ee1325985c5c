package callbacks;

/**
 * The user's answer to a data error: retry the load, or cancel.
 */
public interface DataErrorCallback {
    void onCancel();

    void onRetry();
}
