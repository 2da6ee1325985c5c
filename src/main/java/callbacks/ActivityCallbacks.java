package callbacks;

/**
 * What the app's screens offer their parts: the bag badge, whether the screen is resumed, and
 * whether it is shown as a dialog.
 */
public interface ActivityCallbacks {
    void setBagItemCount(int bagItemCount);

    boolean isActivityResumed();

    boolean isDialog();
}
