package app.host;

import dialogs.MessageDialog;

/**
 * What the app's screens offer the fragments they host: the bag badge, confirmations, message
 * dialogs and the offline notice.
 */
public interface HostCallbacks {
    void updateBagCount(int count);

    void confirmAction(ConfirmListener listener);

    void showMessageDialog(String tag, String title, String message, MessageDialog.DialogListener listener);

    void showNoConnection();
}
