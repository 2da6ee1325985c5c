package player;

/**
 * Told when the player's close button is pressed.
 */
public interface CloseButtonListener {
    void onClose();
}
