package callbacks;

/**
 * What a product grid needs from its screen: a way to show an error.
 */
public interface GridCallback {
    void showError(String message);
}
