package app.host;

/**
 * The user's answer to a confirmation.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
