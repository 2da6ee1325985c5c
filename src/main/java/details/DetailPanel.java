package details;

/**
 * A panel shown over a product detail, told when it shows and when the user cancels it.
 */
public interface DetailPanel {
    void onShow();

    void onCancel();
}
