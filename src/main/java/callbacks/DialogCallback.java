package callbacks;

/**
 * How a dialog-led task ended: completed, dismissed by the user, or cancelled.
 */
public interface DialogCallback {
    void onComplete();

    void onDismiss();

    void onCancel();
}
